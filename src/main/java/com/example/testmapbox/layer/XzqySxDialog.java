/*
 * Drives a three-level drill-down picker over region lists loaded from bundled JSON by
 * DiejiaHelper.parseShowJsonStream. Level 1 is the province file, and levels 2 and 3 are district
 * files named by the parent's adcode. Choices live in DiejiaHelper's static guo, sheng, shi and qu
 * fields, so they outlive the dialog, and initAdapter reopens at the deepest level already chosen.
 * One adapter is reused throughout. Its level field decides what a row tap stores, whether the
 * list advances, and which breadcrumb updateTextColor highlights. Tapping a breadcrumb clears the
 * deeper choices and reloads a shallower list.
 */
package com.example.testmapbox.layer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.XzqySxDialogBinding;
import com.example.testmapbox.base.BaseBottomSheetDialog;

import java.util.List;

/**
 * 行政区域筛选
 */
public class XzqySxDialog extends BaseBottomSheetDialog {
    private XzqySxDialogBinding mBinding;
    private Context mContext;
    /**
     * A single adapter serves all three levels; only its data and its level field are swapped.
     */
    private DiejiaXzqyAdapter mDiejiaXzqyAdapter;

    public XzqySxDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        mBinding = XzqySxDialogBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mContext = context;

        // Only closes the dialog, because selections were already written to DiejiaHelper as rows
        // were tapped.
        mBinding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Resets sheng, shi and qu but leaves guo alone; showShengList then points guo at the
        // first province row, since sheng is now null.
        mBinding.tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DiejiaHelper.shi = null;
                DiejiaHelper.qu = null;
                DiejiaHelper.sheng = null;

                mBinding.tvSelectShen.setText("");
                mBinding.tvSelectQu.setText("");
                mBinding.tvSelectShi.setText("");

                mBinding.tvSelectGuo.setTextColor(mContext.getResources().getColor(R.color.color_3A5BFF));
                showShengList();

                updateTextColor();

            }
        });

        mBinding.tvSelectShen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Acts only once a province exists. It drops the city and district picks and
                // returns to the province list with sheng still marked.
                if(DiejiaHelper.sheng != null){
                    DiejiaHelper.shi = null;
                    DiejiaHelper.qu = null;

                    mBinding.tvSelectQu.setText("");
                    mBinding.tvSelectShi.setText("");
                    showShengList();

                    updateTextColor();
                }

            }
        });

        mBinding.tvSelectShi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clears only qu and reloads the city list for the current sheng, keeping shi
                // marked.
                if(DiejiaHelper.shi != null){
                    DiejiaHelper.qu = null;
                    mBinding.tvSelectQu.setText("");
                    showShiList();
                    updateTextColor();
                }

            }
        });


        mBinding.listXzqy.setLayoutManager(new LinearLayoutManager(context));

        mDiejiaXzqyAdapter = initAdapter(context);
        mDiejiaXzqyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // level is read before any list reload, so the tapped row is interpreted for the
                // list the user actually saw.
                DieJiaBean.PropertiesBean data = mDiejiaXzqyAdapter.getData().get(position);

                if(mDiejiaXzqyAdapter.level == 3){
                    DiejiaHelper.qu = data;
                    mBinding.tvSelectQu.setText("/" + data.name);
                }else if(mDiejiaXzqyAdapter.level == 2){
                    DiejiaHelper.shi = data;
                    mBinding.tvSelectShi.setText("/" + data.name);
                }else if(mDiejiaXzqyAdapter.level == 1){
                    // Picking the "全国" row clears sheng, so updateTextColor highlights the first
                    // breadcrumb and the list stays at level 1.
                    if(TextUtils.equals(data.name, "全国")){
                        DiejiaHelper.guo = data;
                        DiejiaHelper.sheng = null;
                        mBinding.tvSelectGuo.setText(data.name);
                    }else {
                        DiejiaHelper.sheng = data;
                        // guo is taken from row 0 of the level-1 list that is showing, and the
                        // first breadcrumb shows that row's name.
                        DiejiaHelper.guo = mDiejiaXzqyAdapter.getData().get(0);
                        mBinding.tvSelectGuo.setText(mDiejiaXzqyAdapter.getData().get(0).name);
                        mBinding.tvSelectShen.setText("/" + data.name);
                    }
                }

                // This marks rows in the current list before it may be replaced. At level 3, and
                // for "全国" or "全选", this is the only visible change.
                notifyClickItem(data);
                // A city advances to its district list. The "全选" row stays at level 2, leaving shi
                // pointing at that synthetic row.
                if(mDiejiaXzqyAdapter.level == 2 && !TextUtils.equals(data.name, "全选")){
                    showQuList();
                }else if(mDiejiaXzqyAdapter.level == 1){
                    if(!TextUtils.equals(data.name, "全国")){
                        showShiList();
                    }
                }
                // Runs after any list switch, because the colour chosen depends on the adapter's
                // new level.
                updateTextColor();
            }
        });
        mBinding.listXzqy.setAdapter(mDiejiaXzqyAdapter);
    }

    /**
     * Exactly one breadcrumb turns blue: qu at level 3, shi at level 2, and at level 1 sheng if a
     * province is chosen, otherwise guo. Any other level value leaves the colours unchanged.
     */
    private void updateTextColor(){
        int blueColor = mContext.getResources().getColor(R.color.color_3A5BFF);
        int blackColor = mContext.getResources().getColor(com.kwad.sdk.R.color.black);
        if(mDiejiaXzqyAdapter.level == 1){

            if(DiejiaHelper.sheng != null){
                mBinding.tvSelectGuo.setTextColor(blackColor);
                mBinding.tvSelectShen.setTextColor(blueColor);
                mBinding.tvSelectShi.setTextColor(blackColor);
                mBinding.tvSelectQu.setTextColor(blackColor);
            }else {
                mBinding.tvSelectShen.setTextColor(blackColor);
                mBinding.tvSelectGuo.setTextColor(blueColor);
                mBinding.tvSelectShi.setTextColor(blackColor);
                mBinding.tvSelectQu.setTextColor(blackColor);
            }

        }else if(mDiejiaXzqyAdapter.level == 2){
            mBinding.tvSelectShen.setTextColor(blackColor);
            mBinding.tvSelectGuo.setTextColor(blackColor);
            mBinding.tvSelectShi.setTextColor(blueColor);
            mBinding.tvSelectQu.setTextColor(blackColor);
        }else if(mDiejiaXzqyAdapter.level == 3){
            mBinding.tvSelectShen.setTextColor(blackColor);
            mBinding.tvSelectGuo.setTextColor(blackColor);
            mBinding.tvSelectShi.setTextColor(blackColor);
            mBinding.tvSelectQu.setTextColor(blueColor);
        }

    }

    /**
     * Loads the province list and pre-marks at most one row. The marked row is the one whose name
     * equals sheng's, or row 0 when no province is chosen, and that row is also stored as guo. An
     * empty list leaves guo untouched.
     */
    private void showShengList() {

        mDiejiaXzqyAdapter.level = 1;
        List<DieJiaBean.PropertiesBean> lists = DiejiaHelper.parseShowJsonStream(mContext, "json_diejia/province/100000.json");

        if(DiejiaHelper.sheng != null){
            for (DieJiaBean.PropertiesBean sheng : lists) {

                if(TextUtils.equals(sheng.name, DiejiaHelper.sheng.name)){
                    sheng.isSelect = true;
                    break;
                }
            }
        }else {
            if(!lists.isEmpty()){
                DiejiaHelper.guo = lists.get(0);
                lists.get(0).isSelect = true;
            }
        }

        // The adapter's existing data list is refilled in place, and notifyDataSetChanged redraws
        // every row because any position may now hold a different region.
        mDiejiaXzqyAdapter.getData().clear();
        mDiejiaXzqyAdapter.getData().addAll(lists);
        mDiejiaXzqyAdapter.notifyDataSetChanged();

    }

    /**
     * Builds the level-2 list from the district file named by sheng's adcode; for example, adcode
     * 123456 loads json_diejia/district/123456.json. A synthetic "全选" row carrying the province
     * adcode as its parent goes in at index 0. It is marked when no city is chosen; otherwise the
     * row whose name equals shi's is marked.
     */
    private void showShiList() {

        mDiejiaXzqyAdapter.level = 2;

        List<DieJiaBean.PropertiesBean> lists = DiejiaHelper.parseShowJsonStream(mContext, "json_diejia/district/"+ DiejiaHelper.sheng.adcode +".json");

        DieJiaBean.PropertiesBean selectAllRow = new DieJiaBean.PropertiesBean();
        selectAllRow.name = "全选";
        selectAllRow.parent = new DieJiaBean.PropertiesBean.ParentBean();
        selectAllRow.parent.adcode = DiejiaHelper.sheng.adcode;
        selectAllRow.isSelect = DiejiaHelper.shi == null;
        lists.add(0,selectAllRow);

        if(DiejiaHelper.shi != null){
            for (DieJiaBean.PropertiesBean liste : lists) {
                if(TextUtils.equals(liste.name, DiejiaHelper.shi.name)){
                    liste.isSelect = true;
                    break;
                }
            }
        }

        mDiejiaXzqyAdapter.getData().clear();
        mDiejiaXzqyAdapter.getData().addAll(lists);
        mDiejiaXzqyAdapter.notifyDataSetChanged();


    }

    /**
     * Same shape as showShiList one level down. Districts come from the file named by shi's
     * adcode, the "全选" row carries shi's adcode as its parent, and that row is marked only when qu
     * is null.
     */
    private void showQuList() {

        mDiejiaXzqyAdapter.level = 3;
        List<DieJiaBean.PropertiesBean> lists = DiejiaHelper.parseShowJsonStream(mContext, "json_diejia/district/"+ DiejiaHelper.shi.adcode +".json");

        DieJiaBean.PropertiesBean selectAllRow = new DieJiaBean.PropertiesBean();
        selectAllRow.name = "全选";
        selectAllRow.parent = new DieJiaBean.PropertiesBean.ParentBean();
        selectAllRow.parent.adcode = DiejiaHelper.shi.adcode;
        selectAllRow.isSelect = DiejiaHelper.qu == null;
        lists.add(0,selectAllRow);

        if(DiejiaHelper.qu != null){
            for (DieJiaBean.PropertiesBean liste : lists) {
                if(TextUtils.equals(liste.name, DiejiaHelper.qu.name)){
                    liste.isSelect = true;
                    break;
                }
            }
        }

        mDiejiaXzqyAdapter.getData().clear();
        mDiejiaXzqyAdapter.getData().addAll(lists);
        mDiejiaXzqyAdapter.notifyDataSetChanged();

    }


    /**
     * Chooses the starting level from the deepest non-null selection: qu gives level 3, shi gives
     * level 2, and otherwise level 1. It builds the matching list with the same loading and
     * marking steps the show methods use.
     */
    private DiejiaXzqyAdapter initAdapter(Context context) {
        List<DieJiaBean.PropertiesBean> lists;
        int level;

        // The level-3 branch reads shi's adcode, so it relies on shi being set whenever qu is.
        if(DiejiaHelper.qu != null){
            level = 3;
            List<DieJiaBean.PropertiesBean> list = DiejiaHelper.parseShowJsonStream(context, "json_diejia/district/"+ DiejiaHelper.shi.adcode +".json");

            DieJiaBean.PropertiesBean selectAllRow = new DieJiaBean.PropertiesBean();
            selectAllRow.name = "全选";
            selectAllRow.parent = new DieJiaBean.PropertiesBean.ParentBean();
            selectAllRow.parent.adcode = DiejiaHelper.shi.adcode;
            list.add(0,selectAllRow);

            for (DieJiaBean.PropertiesBean l : list) {
                if(TextUtils.equals(l.name, DiejiaHelper.qu.name)){
                    l.isSelect = true;
                    break;
                }
            }

            lists = list;
        }else if(DiejiaHelper.shi != null){
            level = 2;
            List<DieJiaBean.PropertiesBean> list = DiejiaHelper.parseShowJsonStream(context, "json_diejia/district/"+ DiejiaHelper.sheng.adcode +".json");

            DieJiaBean.PropertiesBean selectAllRow = new DieJiaBean.PropertiesBean();
            selectAllRow.name = "全选";
            selectAllRow.parent = new DieJiaBean.PropertiesBean.ParentBean();
            selectAllRow.parent.adcode = DiejiaHelper.sheng.adcode;
            list.add(0,selectAllRow);

            for (DieJiaBean.PropertiesBean l : list) {
                if(TextUtils.equals(l.name, DiejiaHelper.shi.name)){
                    l.isSelect = true;
                    break;
                }
            }
            lists = list;
        }else {
            level = 1;
            List<DieJiaBean.PropertiesBean> list = DiejiaHelper.parseShowJsonStream(context, "json_diejia/province/100000.json");

            if(DiejiaHelper.sheng != null){
                for (DieJiaBean.PropertiesBean item : list) {
                    if(TextUtils.equals(item.name, DiejiaHelper.sheng.name)){
                        item.isSelect = true;
                        break;
                    }
                }
            }else {
                if(!list.isEmpty()){
                    DiejiaHelper.guo = list.get(0);
                    list.get(0).isSelect = true;
                }
            }

            lists = list;
        }

        // The adapter starts with this list and level; later navigation refills this same instance
        // instead of creating a new one.
        return new DiejiaXzqyAdapter(lists, level);
    }

    /**
     * Marks every row whose name equals the tapped row's and unmarks any other marked row. It then
     * redraws only the touched positions, keeping the last index of each kind. Example: with rows
     * ["全选" marked, A, B], tapping B clears index 0 and sets index 2, so only items 0 and 2 are
     * redrawn.
     */
    private void notifyClickItem(DieJiaBean.PropertiesBean data) {
        int changePos1 = -1;
        int changePos2 = -1;
        for (int i = 0; i < mDiejiaXzqyAdapter.getData().size(); i++) {
            if(TextUtils.equals(data.name, mDiejiaXzqyAdapter.getData().get(i).name)){
                mDiejiaXzqyAdapter.getData().get(i).isSelect = true;
                changePos2 = i;
            }else if(mDiejiaXzqyAdapter.getData().get(i).isSelect){
                mDiejiaXzqyAdapter.getData().get(i).isSelect = false;
                changePos1 = i;
            }
        }

        if(changePos1 != -1){
            mDiejiaXzqyAdapter.notifyItemChanged(changePos1);
        }

        if(changePos2 != -1){
            mDiejiaXzqyAdapter.notifyItemChanged(changePos2);
        }

    }
}

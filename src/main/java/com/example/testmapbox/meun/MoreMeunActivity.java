/*
 * Lets the user view and arrange the home menu. The screen has a draggable grid of chosen entries,
 * a grid of recommended entries (every entry from MenuConUtils.initAllData that is not already
 * chosen), pickers for icon style and icon size, and a list of other settings. onCreate reads
 * display flags from the launching intent and loads the lists. After that it builds the adapters
 * and pickers, and onResume reloads the chosen list so edits made in MoreMeunTwoActivity appear on
 * return. Drags and setting toggles are posted on the default EventBus. Leaving through the back
 * icon or the back key saves the chosen names and the selected setting names through
 * MapSharePreUtils.
 */
package com.example.testmapbox.meun;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.example.findmapbox.databinding.ActivityMoreMenuBinding;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.base.BaseActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置菜单
 */
public class MoreMeunActivity extends BaseActivity {

    /**
     * Created in onCreate before any other method uses it; onResume checks it for null before
     * touching the size buttons.
     */
    private ActivityMoreMenuBinding mBinding;

    //设置为选择状态的list
    private ArrayList<MenuConfigBean> myMenuConfigBeans=new ArrayList<>();
    //所有的list
    private ArrayList<MenuConfigBean> allMenuConfigBeans=new ArrayList<>();


    //推荐的list
    private ArrayList<MenuConfigBean> recommendMenuConfigBeans=new ArrayList<>();

    //我的菜单
    private MyMenuTwoAdapter myMenuTwoAdapter;
    //推荐菜单
    private RecommendMenuTwoAdapter recommendMenuTwoAdapter;

    //其他设置
    private ArrayList<MenuOtherBean> menuOtherBeanArrayList=new ArrayList<>();
    private OtherConfigAdapter mOtherConfigAdapter;

    /**
     * These four flags are read from the intent in onCreate and are used only by
     * initRecommondMeunData, to pre-select matching recommended entries each time that list is
     * rebuilt.
     */
    private int contourVisualFlag;
    private boolean isShowHangpai;
    private boolean isShuixi;
    private boolean isShowCommentPic;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding= ActivityMoreMenuBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Persists before navigating, so MainActivity reads the current order: names
                // joined by commas, then only the selected setting names.
                MapSharePreUtils.saveMyMeunData(MoreMeunActivity.this,getSavaString(myMenuConfigBeans));
                MapSharePreUtils.saveOtherMeunData(MoreMeunActivity.this,getOhterSavaString(menuOtherBeanArrayList));
                startActivity(new Intent(MoreMeunActivity.this,MainActivity.class));
                finish();
            }
        });

        // A missing extra gives 0 or false, so nothing is pre-selected unless the caller passes
        // these keys.
        contourVisualFlag=getIntent().getIntExtra("contourVisualFlag",0);
        isShowHangpai=getIntent().getBooleanExtra("isShowHangpai",false);
        isShuixi=getIntent().getBooleanExtra("isShuixi",false);
        isShowCommentPic=getIntent().getBooleanExtra("isShowCommentPic",false);

        // Order matters: the recommended list is "all minus mine", so initMyMeunData must fill
        // both source lists first. The adapters are still null here, so initMyMeunData does not
        // rebuild recommendations itself and the explicit call follows.
        initMyMeunData();
        initRecommondMeunData();
        initOtherConfig();

        myMenuTwoAdapter =new MyMenuTwoAdapter(myMenuConfigBeans);
        // Column count comes from the width in dp; for example, 360dp gives 5 columns and 320dp
        // gives 4.
        int w=getResources().getConfiguration().screenWidthDp;
        int row=5;//一行显示多少个
       if(w<350){
           row=4;//窄屏最多显示4个
       }
        mBinding.myMenuList.setLayoutManager(new GridLayoutManager(this, row));
        myMenuTwoAdapter.getDraggableModule().setDragEnabled(true);
        myMenuTwoAdapter.getDraggableModule().setOnItemDragListener(new OnItemDragListener() {
            // Kept between callbacks because onItemDragEnd only receives the final position.
            private int mStartPos;

            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                //当item拖动开始时触发
                //viewHolder:拖动的item
                //pos:拖动item的坐标
                mStartPos = pos;
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                //当item拖动过程中触发
                //source:拖动的item
                //from:拖动item原来的坐标
                //target:当前拖动到的item
                //to：拖动到target的坐标
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                //当item拖动结束时触发
                //viewHolder:拖动的item
                //pos:拖动item的坐标
                MenuConfigEvent menuConfigEvent=new MenuConfigEvent();
                // Type 2 is the code posted after a drag; MoreMeunTwoActivity posts 0 when an
                // entry is added to my menu and 1 when one is removed.
                menuConfigEvent.type=2;
                menuConfigEvent.mStartPos=mStartPos;
                menuConfigEvent.mEndPos=pos;
                EventBus.getDefault().post(menuConfigEvent);
            }
        });



        myMenuTwoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
            }
        });
        mBinding.myMenuList.setAdapter(myMenuTwoAdapter);



        recommendMenuTwoAdapter = new RecommendMenuTwoAdapter(recommendMenuConfigBeans);
        // The recommended grid always uses 5 columns, whatever the screen width.
        mBinding.redMenuList.setLayoutManager(new GridLayoutManager(this, 5));
        recommendMenuTwoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                Log.d("更多菜单","="+recommendMenuConfigBeans.get(i).name);
                // Opens MainActivity with the tapped entry's name as "menuName". This activity is
                // not finished, so it stays on the back stack.
                Intent intent = new Intent(MoreMeunActivity.this, MainActivity.class);
                intent.putExtra("menuName", recommendMenuConfigBeans.get(i).name);
                startActivity(intent);
            }
        });

        mBinding.redMenuList.setAdapter(recommendMenuTwoAdapter);

        // 初始化图标样式选择器（新版 / 简约）
        initIconStylePicker();
        // 按当前图标样式绑定页面
        MoreIconStyleBinder.bindMoreActivity(this);

        // 初始化图标尺寸选择器（小 / 中 / 大）
        initIconSizePicker();

        mBinding.listConfig.setLayoutManager(new LinearLayoutManager(this));
        // initOtherConfig has already replaced menuOtherBeanArrayList, so the adapter is bound to
        // the loaded list.
        mOtherConfigAdapter = new OtherConfigAdapter(menuOtherBeanArrayList, new OtherConfigAdapter.OtherConfigCheckCallBck() {
            @Override
            public void onCheckConfig(MenuOtherBean otherBean) {
                // On each toggle the single entry's visibility is stored first, then the whole
                // selected-name list is saved, and last the changed bean is broadcast.
                MenuConUtils.saveHomeEntryVisibility(MoreMeunActivity.this, otherBean.name, otherBean.isSelected);
                MapSharePreUtils.saveOtherMeunData(MoreMeunActivity.this,getOhterSavaString(menuOtherBeanArrayList));
                OtherConfigEvent otherConfigEvent=new OtherConfigEvent();
                otherConfigEvent.menuOtherBean=otherBean;
                EventBus.getDefault().post(otherConfigEvent);
            }
        });
        mBinding.listConfig.setAdapter(mOtherConfigAdapter);

        mBinding.bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user comes back from the edit screen, onResume reloads my menu from
                // storage and shows the edits.
                startActivity(new Intent(MoreMeunActivity.this,MoreMeunTwoActivity.class));
            }
        });



    }

    /**
     * 初始化图标样式选择器（新版 / 简约）
     */
    private void initIconStylePicker() {
        // Highlights the stored style before the listeners are attached, so the buttons match
        // storage when the screen opens.
        updateIconStyleSelection(MapSharePreUtils.getMoreIconStyle(this));
        mBinding.iconStyleClassic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIconStyle(0);
            }
        });
        mBinding.iconStyleLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIconStyle(1);
            }
        });
    }

    /**
     * 切换图标样式：持久化并刷新菜单图标
     */
    private void selectIconStyle(int style) {
        // The style is saved before the adapters are refreshed, because convert reads the stored
        // style when it chooses each icon.
        MapSharePreUtils.saveMoreIconStyle(this, style);
        updateIconStyleSelection(style);
        if (myMenuTwoAdapter != null) {
            myMenuTwoAdapter.notifyDataSetChanged();
        }
        if (recommendMenuTwoAdapter != null) {
            recommendMenuTwoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新两个按钮的选中态
     */
    private void updateIconStyleSelection(int style) {
        // Only 1 counts as light; any other value, such as 0, highlights the classic button.
        boolean isLight = style == 1;
        mBinding.iconStyleClassic.setSelected(!isLight);
        mBinding.iconStyleLight.setSelected(isLight);
    }

    /**
     * 初始化图标尺寸选择器（小 / 中 / 大）
     */
    private void initIconSizePicker() {
        updateIconSizeSelection(IconSizeManager.getSize(this));
        mBinding.iconSizeSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIconSize(0);
            }
        });
        mBinding.iconSizeMedium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIconSize(1);
            }
        });
        mBinding.iconSizeLarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIconSize(2);
            }
        });
    }

    /** 切换图标尺寸：持久化并刷新列表 */
    private void selectIconSize(int size) {
        IconSizeManager.setSize(this, size);
        // Reads the size back from IconSizeManager, so the highlighted button shows the value it
        // reports rather than the raw argument.
        updateIconSizeSelection(IconSizeManager.getSize(this));
        if (myMenuTwoAdapter != null) {
            myMenuTwoAdapter.notifyDataSetChanged();
        }
        if (recommendMenuTwoAdapter != null) {
            recommendMenuTwoAdapter.notifyDataSetChanged();
        }
    }

    /** 刷新三档尺寸按钮的选中态 */
    private void updateIconSizeSelection(int size) {
        // Exactly one button is highlighted for 0, 1 or 2; for example, 1 marks only medium. Any
        // other value leaves none highlighted.
        mBinding.iconSizeSmall.setSelected(size == 0);
        mBinding.iconSizeMedium.setSelected(size == 1);
        mBinding.iconSizeLarge.setSelected(size == 2);
    }

    //初始化设置项
    private void initOtherConfig() {
        // Replaces the list reference, so it must run before mOtherConfigAdapter is built at the
        // end of onCreate; otherwise the adapter would keep the old empty list.
        menuOtherBeanArrayList= MenuConUtils.getOtherList(this);

    }

    //初始化我的菜单
    private void initMyMeunData(){
        // Refills my menu in place, since the adapter holds this list. On the call from onCreate
        // the adapters are still null, so the rebuild and notify calls below are skipped.
        myMenuConfigBeans.clear();
        myMenuConfigBeans.addAll(MenuConUtils.getDefaultList(MoreMeunActivity.this,false));
        // A fresh list on each call means the isSelected flags set by initRecommondMeunData land
        // on new objects, not on ones shown earlier.
        allMenuConfigBeans=MenuConUtils.initAllData(false);
        //更新待添加的数据
        if (recommendMenuTwoAdapter!=null) {
            // Cleared first because initRecommondMeunData only appends; without the clear, each
            // onResume would duplicate the entries.
            recommendMenuConfigBeans.clear();
            initRecommondMeunData();
            recommendMenuTwoAdapter.notifyDataSetChanged();
        }
        //更新我的菜单
        if (myMenuTwoAdapter!=null) {
            myMenuTwoAdapter.notifyDataSetChanged();
        }
    }


    //初始化推荐菜单
    private void initRecommondMeunData(){
        // Membership uses contains, so matching depends on MenuConfigBean's equals. Flags are only
        // ever set to true here. For example, with isShuixi true and "shuixi" not in my menu, that
        // entry is added pre-selected; if "shuixi" is already in my menu, it is skipped and left
        // unflagged.
        for (int i=0;i<allMenuConfigBeans.size();i++){
            if(!myMenuConfigBeans.contains(allMenuConfigBeans.get(i))){
                //点评照片
                if(allMenuConfigBeans.get(i).name.equals("zhaopian")){
                    if(isShowCommentPic){
                        allMenuConfigBeans.get(i).isSelected=true;//默认选中
                    }
                }
                //挂牌
                if(allMenuConfigBeans.get(i).name.equals("hangpai")){
                    if(isShowHangpai){
                        allMenuConfigBeans.get(i).isSelected=true;//默认选中
                    }
                }
                //水系
                if(allMenuConfigBeans.get(i).name.equals("shuixi")){
                    if(isShuixi){
                        allMenuConfigBeans.get(i).isSelected=true;//默认选中
                    }
                }
                //等高线设置
                if(allMenuConfigBeans.get(i).name.equals("denggaoxian")){
                    // Only the value 1 pre-selects the "denggaoxian" entry; 0 or any other number
                    // leaves it as loaded.
                    if(contourVisualFlag==1){
                        allMenuConfigBeans.get(i).isSelected=true;//默认选中
                    }
                }
                recommendMenuConfigBeans.add(allMenuConfigBeans.get(i));
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate. The adapters exist by then, so the recommended
        // list is cleared and rebuilt a second time.
        initMyMeunData();//更新一下数据
        // 返回页面时同步更新尺寸选中态
        if (mBinding != null) {
            updateIconSizeSelection(IconSizeManager.getSize(this));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Saves the same two strings as the back icon but does not start MainActivity; it relies
        // on the default back navigation.
        MapSharePreUtils.saveMyMeunData(MoreMeunActivity.this,getSavaString(myMenuConfigBeans));
        MapSharePreUtils.saveOtherMeunData(MoreMeunActivity.this,getOhterSavaString(menuOtherBeanArrayList));
    }

    public String getSavaString(ArrayList<MenuConfigBean> myMenuConfigBeans){
        // Returns an empty string for a null or empty list. Otherwise names are joined with commas
        // between them, e.g. "a", "b", "c" gives "a,b,c".
        if(myMenuConfigBeans==null||myMenuConfigBeans.size()==0){
            return "";
        }
        StringBuilder s=new StringBuilder();
        for (int i=0;i<myMenuConfigBeans.size();i++){
            String saveStr=myMenuConfigBeans.get(i).name;
            s.append(saveStr);

            if(i!=myMenuConfigBeans.size()-1){
                s.append(",");
            }

        }
        return s.toString();
    }

    public String getOhterSavaString(ArrayList<MenuOtherBean> menuOtherBeanArrayList){
        if(menuOtherBeanArrayList==null||menuOtherBeanArrayList.isEmpty()){
            return "";
        }
        StringBuilder s=new StringBuilder();
        for (int i=0;i<menuOtherBeanArrayList.size();i++){
            MenuOtherBean menuOtherBean=menuOtherBeanArrayList.get(i);
            // Only selected entries are written, each followed by a comma. For example, with "a"
            // and "c" selected out of three, the result is "a,c,"; with none selected, it is
            // empty.
            if(menuOtherBean.isSelected){
                s.append(menuOtherBean.name);
                s.append(",");
            }
        }
        return s.toString();
    }
}

/*
 * Bottom sheet that shows the directory entries as a single-choice list and reports the checked
 * one through SelectDrawDirCallBack. The checked state lives in each bean's isSelected, so the
 * choice stays on the shared beans and appears again when the list is reopened with them. setData
 * needs mBinding, which initView creates, and the adapter it builds is what the row taps and OK
 * read.
 */
package com.example.testmapbox.draw;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.findmapbox.databinding.DialogDrawDirListBinding;
import com.example.testmapbox.base.BaseBottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class DrawDirListDialog extends BaseBottomSheetDialog {


    private DialogDrawDirListBinding mBinding;

    /**
     * Must be set before OK is tapped; the click calls it without a null check.
     */
    public SelectDrawDirCallBack mSelectDrawDirCallBack;
    private DrawDirListAdapter drawDirListAdapter;

    public DrawDirListDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        mBinding = DialogDrawDirListBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawDirBean.DataBean mSelectData = getSelectData();
                mSelectDrawDirCallBack.selectDrawDir(mSelectData);
               dismiss();
            }
        });
        mBinding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mBinding.listDir.setLayoutManager(new LinearLayoutManager(context));

    }

    /**
     * Builds a fresh adapter over the given list on every call and attaches the tap handler that
     * moves the check.
     */
    public void setData(ArrayList<DrawDirBean.DataBean> list){
        drawDirListAdapter = new DrawDirListAdapter(list);
        drawDirListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                updateTextStyleView(position);
            }
        });
        mBinding.listDir.setAdapter(drawDirListAdapter);
    }

    /**
     * Returns the first entry whose isSelected is true, or null when none is checked.
     */
    private DrawDirBean.DataBean getSelectData() {
       for(int i=0;i<drawDirListAdapter.getData().size();i++){
           DrawDirBean.DataBean bean = drawDirListAdapter.getData().get(i);
           if(bean.isSelected){
               return bean;
           }
       }
        return null;
    }

    /**
     * Keeps exactly one row checked. For example, with row 0 checked and a tap on row 2, row 0 is
     * cleared and redrawn, then row 2 is checked and redrawn. Tapping the checked row clears it
     * and sets it again, so it stays checked.
     */
    private void updateTextStyleView(int position) {
        List<DrawDirBean.DataBean> data= drawDirListAdapter.getData();
        int selectPostion = -1;
        for(int i=0;i<data.size();i++){
            DrawDirBean.DataBean dataBean = data.get(i);
            if(dataBean.isSelected){
                selectPostion = i;
                dataBean.isSelected = false;
                break;
            }
        }
        if(selectPostion!=-1){
            drawDirListAdapter.notifyItemChanged(selectPostion);

        }

        data.get(position).isSelected = true;
        drawDirListAdapter.notifyItemChanged(position);
    }

    public interface SelectDrawDirCallBack{
        void selectDrawDir(DrawDirBean.DataBean mSelectData);
    }
}

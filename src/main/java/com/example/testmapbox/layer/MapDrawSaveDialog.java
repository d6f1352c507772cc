/*
 * Bottom-sheet dialog listing the children of a KejinListBean and sending taps back through
 * IMapLayerSave. A tap on a row's save button calls saveMapDraw, and a tap elsewhere on the row
 * calls clickMapDraw, each with the item at that position. initView sets up the layout and the
 * close button; the constructor then builds the list and needs mBinding already assigned by that
 * point.
 */
package com.example.testmapbox.layer;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.MapLayerSaveDialogBinding;
import com.example.testmapbox.base.BaseBottomSheetDialog;
import com.example.testmapbox.draw.KejianChildData;
import com.example.testmapbox.draw.KejinListBean;

public class MapDrawSaveDialog extends BaseBottomSheetDialog {
    /**
     * Assigned only in initView. Because it has no initializer, a value set while the superclass
     * constructor runs is not reset afterwards.
     */
    private MapLayerSaveDialogBinding mBinding;
    private MapSaveDrawAdapter mSaveDrawAdapter;

    private IMapLayerSave mIMapLayerSave;
    private KejinListBean mKejinListBean;

    public interface IMapLayerSave {
        void saveMapDraw(KejianChildData bean);

        void clickMapDraw(KejianChildData bean);
    }

    public MapDrawSaveDialog(@NonNull Context context, KejinListBean data, IMapLayerSave mIMapLayerSave) {
        super(context);
        this.mKejinListBean = data;
        this.mIMapLayerSave = mIMapLayerSave;
        // With no data or no children, the constructor stops here: no adapter is attached, so the
        // list stays empty and only the close button works.
        if (mKejinListBean == null || mKejinListBean.children == null) return;
        mSaveDrawAdapter = new MapSaveDrawAdapter(mKejinListBean.children);
        // Registers tv_save for child clicks, so taps on it go to the child listener below instead
        // of the row listener.
        mSaveDrawAdapter.addChildClickViewIds(R.id.tv_save);

        mSaveDrawAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                KejianChildData bean = mSaveDrawAdapter.getItem(position);
                mIMapLayerSave.saveMapDraw(bean);
            }
        });

        mSaveDrawAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                KejianChildData bean = mSaveDrawAdapter.getItem(position);
                mIMapLayerSave.clickMapDraw(bean);
            }
        });

        mBinding.listLayer.setLayoutManager(new LinearLayoutManager(context));
        mBinding.listLayer.setAdapter(mSaveDrawAdapter);
    }

    @Override
    protected void initView(Context context) {
        mBinding = MapLayerSaveDialogBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

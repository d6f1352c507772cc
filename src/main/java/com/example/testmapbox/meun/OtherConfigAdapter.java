/*
 * Binds each MenuOtherBean to a row holding a title and a switch. Switch changes are written back
 * into the bean and reported through the callback given to the constructor. When
 * VersionUtils.IS_HIDE_VR is set, the rows for two named entries are collapsed to zero size, but
 * the entries stay in the data.
 */
package com.example.testmapbox.meun;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.auth.VersionUtils;

import java.util.List;

public class OtherConfigAdapter extends BaseQuickAdapter<MenuOtherBean, BaseViewHolder> {
    /**
     * Receives every toggle the user makes. It is dereferenced without a null check, so the
     * constructor argument must be non-null.
     */
    private  OtherConfigCheckCallBck mOtherConfigCheckCallBck;
    public OtherConfigAdapter(@Nullable List<MenuOtherBean> data, OtherConfigCheckCallBck mOtherConfigCheckCallBck) {
        super(R.layout.item_meun_other_config, data);
        this.mOtherConfigCheckCallBck = mOtherConfigCheckCallBck;
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuOtherBean item) {
        helper.setText(R.id.tv_title,item.showName);
        SwitchCompat mSwitch = (SwitchCompat) helper.getView(R.id.d_switch);
        // Rows are recycled, so the old listener is removed before setChecked. Otherwise
        // setChecked would fire the previous item's listener and overwrite that item with this
        // item's state.
        mSwitch.setOnCheckedChangeListener(null);
        mSwitch.setChecked(item.isSelected);
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The bean is updated before the callback runs, so the receiver already sees the
                // new isSelected value.
                item.isSelected=isChecked;
                mOtherConfigCheckCallBck.onCheckConfig(item);
            }
        });
        //隐藏VR时 VR景区、地图圈取消显示
        if (VersionUtils.IS_HIDE_VR){
            if(TextUtils.equals(item.name,MenuConUtils.VR_JING_QU)||TextUtils.equals(item.name,MenuConUtils.DI_TU_QUAN)) {
                ViewGroup.LayoutParams layoutParams = helper.getView(R.id.ll_root).getLayoutParams();
                layoutParams.height = 0;
                layoutParams.width = 0;
            }else {
                // The full size is restored in every branch that is not hidden, because a recycled
                // row may still carry the zero width and height left by a hidden entry.
                ViewGroup.LayoutParams layoutParams = helper.getView(R.id.ll_root).getLayoutParams();
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
        }else {
            ViewGroup.LayoutParams layoutParams = helper.getView(R.id.ll_root).getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
    }

    interface  OtherConfigCheckCallBck{
        void onCheckConfig(MenuOtherBean item);
    }
}

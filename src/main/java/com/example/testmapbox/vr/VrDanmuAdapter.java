/*
 * Fills each item_vr_danmu row from a VrDanmuBean: the avatar URL is loaded with Glide into a
 * circle-cropped head image, and the content string goes into the text view.
 */
package com.example.testmapbox.vr;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.MapApplication;

import java.util.List;

public class VrDanmuAdapter extends BaseQuickAdapter<VrDanmuBean,BaseViewHolder> {
    public VrDanmuAdapter(@Nullable List<VrDanmuBean> data) {
        super(R.layout.item_vr_danmu,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, VrDanmuBean vrDanmuBean) {
        // Glide is bound to the application instance, so image loads are not tied to any screen's
        // lifecycle.
        RequestBuilder<Drawable> load = Glide.with(MapApplication.getInstances())
                .load(vrDanmuBean.getAvatar());
        RequestOptions requestOptions = new RequestOptions();
        // When the avatar model is null, the fallback shows the default head image.
        load.apply(requestOptions.circleCropTransform())
                .fallback(R.mipmap.ic_head_default)
                .into((ImageView)holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_content,vrDanmuBean.getContent());
    }
}

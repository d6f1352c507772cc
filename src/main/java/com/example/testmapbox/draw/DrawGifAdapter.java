/*
 * Binds each item of a list of pictures and GIFs to item_draw_gif. Glide loads the item content
 * into iv_gif and tv_name shows the title.
 */
package com.example.testmapbox.draw;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.MapApplication;

import java.util.List;

/**
 * @类描述 绘图选择上传gif 适配器
 */
public class DrawGifAdapter extends BaseQuickAdapter<DrawGifBean.DataBean, BaseViewHolder> {
    public DrawGifAdapter(List<DrawGifBean.DataBean> data) {
        super(R.layout.item_draw_gif, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrawGifBean.DataBean item) {
        // Only an ext equal to "gif" decodes as an animated GIF. A null or any other ext falls
        // through to a plain image load.
        if (TextUtils.equals("gif", item.ext)) {
            Glide.with(MapApplication.getInstances()).asGif().load(item.content).into((ImageView) helper.getView(R.id.iv_gif));
        } else {
            Glide.with(MapApplication.getInstances()).load(item.content).into((ImageView) helper.getView(R.id.iv_gif));
        }
        helper.setText(R.id.tv_name, item.title);
    }
}

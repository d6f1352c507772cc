/*
 * Binds a mixed list of luopan style rows for a RecyclerView: each MapLuopanBean's type picks one
 * of four registered layouts, and convert fills the chosen row from that bean. The constructor's
 * fullPageStyle flag chooses between full and compact layouts for three of the types. It is also
 * read during binding to decide how built-in rows show their isNeed state.
 */
package com.example.testmapbox.luopan;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.MapApplication;

import java.util.ArrayList;

public class MyStyleLuopanAdapter extends BaseMultiItemQuickAdapter<MapLuopanBean, BaseViewHolder> {
    private final boolean fullPageStyle;

    public MyStyleLuopanAdapter(ArrayList<MapLuopanBean> data) {
        this(data, false);
    }

    public MyStyleLuopanAdapter(ArrayList<MapLuopanBean> data, boolean fullPageStyle) {
        super(data);
        this.fullPageStyle = fullPageStyle;
        // Three types get a full or compact layout depending on the flag; the import type below
        // uses the same layout either way.
        addItemType(MapLuopanBean.TYPE_BUILT_IN, fullPageStyle ? R.layout.item_default_luopan : R.layout.item_default_luopan_compact);
        addItemType(MapLuopanBean.TYPE_CUSTOM, fullPageStyle ? R.layout.item_my_style_luopan : R.layout.item_my_style_luopan_compact);
        addItemType(MapLuopanBean.TYPE_SECTION, fullPageStyle ? R.layout.item_luopan_text : R.layout.item_luopan_text_compact);
        // Import rows have no case in convert, so nothing in them is bound per item.
        addItemType(MapLuopanBean.TYPE_IMPORT, R.layout.item_import_luopan);
    }

    @Override
    protected void convert(BaseViewHolder helper, MapLuopanBean data) {
        switch (data.type) {
            case MapLuopanBean.TYPE_CUSTOM: {
                ImageView imageView = helper.getView(R.id.iv_default_luopan);
                // Custom rows load their image from the bean's file path, while built-in rows load
                // a resource id.
                Glide.with(MapApplication.getInstances()).load(data.filePath).into(imageView);
                // An empty name falls back to fixed text for both the accessibility description
                // and the visible label.
                imageView.setContentDescription(TextUtils.isEmpty(data.name) ? "自定义罗盘" : data.name);
                // Passing false to setGone keeps the delete control visible on custom rows.
                helper.setGone(R.id.iv_delete, false);
                helper.setText(R.id.tv_name, TextUtils.isEmpty(data.name) ? "未命名罗盘" : data.name);
            }
            break;
            case MapLuopanBean.TYPE_BUILT_IN: {
                // Full-page rows switch between a muted and a normal card drawable by isNeed,
                // while compact rows set a flat grey or white color. Every branch sets a
                // background, so a recycled view never keeps the previous item's background.
                if (fullPageStyle) {
                    helper.getView(R.id.ll_luopan).setBackgroundResource(data.isNeed
                            ? R.drawable.bg_luopan_style_card_muted
                            : R.drawable.bg_luopan_style_card);
                } else if (data.isNeed) {
                    helper.setBackgroundColor(R.id.ll_luopan, MapApplication.getInstances()
                            .getResources().getColor(R.color.color_eeeeee));
                } else {
                    helper.setBackgroundColor(R.id.ll_luopan, MapApplication.getInstances()
                            .getResources().getColor(com.kwad.sdk.R.color.white));
                }
                ImageView imageView = helper.getView(R.id.iv_default_luopan);
                Glide.with(MapApplication.getInstances()).load(data.resId).into(imageView);
                imageView.setContentDescription(TextUtils.isEmpty(data.name) ? "罗盘样式" : data.name);
                // Built-in rows show an empty label, not a placeholder, when the name is empty.
                helper.setText(R.id.tv_name, TextUtils.isEmpty(data.name) ? "" : data.name);
            }
            break;
            case MapLuopanBean.TYPE_SECTION: {
                helper.setText(R.id.tv_name, TextUtils.isEmpty(data.name) ? "" : data.name);
            }
            break;
        }
    }
}

/*
 * Binds BuyMapBean rows into a grid of purchasable layers. Each row gets a thumbnail, a name, a
 * buy label, and a selected or unselected name background. Unlike LayerAdapter, it applies no
 * access policy, and the bundled VIP asset is used only as the fallback image when picture is
 * empty.
 */
package com.example.testmapbox.layer;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.ScreenUtils;

import java.util.List;

public class LayerBuyAdapter extends BaseQuickAdapter<BuyMapBean, BaseViewHolder> {

    private int height;

    public LayerBuyAdapter(List<BuyMapBean> data, int height) {
        super(R.layout.item_buy_layer, data);
        this.height = height;
    }

    /**
     * Set by the caller to mark the selected row. It is compared with each item's id as text, and
     * changing it does not refresh the list by itself.
     */
    public String currentMapId;

    @Override
    protected void convert(BaseViewHolder helper, BuyMapBean item) {
        ImageView ivLayer = helper.getView(R.id.iv_layer);
        ViewGroup.LayoutParams layoutParams = ivLayer.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = height;
        RequestOptions requestOptions = new RequestOptions();
        requestOptions = requestOptions.transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dip2px(MapApplication.getInstances(),10)));
        // A null or empty picture falls back to the bundled asset image.
        if (TextUtils.isEmpty(item.picture)){
            Glide.with(MapApplication.getInstances()).load("file:///android_asset/vip_layer_satellite.png").apply(requestOptions).into(ivLayer);
        }else {
            Glide.with(MapApplication.getInstances()).load(item.picture).apply(requestOptions).into(ivLayer);
        }
        // The buy label is shown only when is_buy is 0; any other value hides it.
        helper.setGone(R.id.tv_buy,item.is_buy != 0);
        TextView tvView = helper.getView(R.id.tv_layer_name);
        tvView.setText(item.map_name);
        // item.id is turned into text with +"", so currentMapId must hold that exact text; for
        // example, id 42 matches "42".
        if (TextUtils.equals(currentMapId,item.id+"")){
            tvView.setBackgroundResource(R.drawable.layer_code_bg);
        }else {
            tvView.setBackgroundResource(R.drawable.layer_code_bg_unsel);
        }
    }
}

/*
 * Binds MapCodeEntity rows into the layer picker grid. For each row it picks the thumbnail, the
 * VIP badge, the name and the selected or unselected background from LayerAccessPolicy. The
 * vipMember flag decides masking, and setVipMember rebinds every row when that flag changes.
 * currentMapId is a public field the caller sets to mark the selected layer; the adapter does not
 * refresh itself when it changes. Every thumbnail request uses the same center-crop plus 10dp
 * rounded-corner transform.
 */
package com.example.testmapbox.layer;

import android.text.TextUtils;
import android.view.View;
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
import com.example.testmapbox.greendao.MapCodeEntity;

import java.util.List;

public class LayerAdapter extends BaseQuickAdapter<MapCodeEntity, BaseViewHolder> {

    /**
     * Pixel height applied to every thumbnail view, supplied by the caller.
     */
    private int height;
    private boolean vipMember;
    /**
     * Static map image URL used when a layer has no picture. The mapbox_access_token string
     * resource is appended to it at bind time.
     */
    private static final String DEFAULT_LAYER_THUMBNAIL_BASE =
            "https://api.mapbox.com/styles/v1/mapbox/streets-v12/static/117.1235,36.2602,12,10,3/400x200?access_token=";
    private static final String MASKED_LAYER_THUMBNAIL = "file:///android_asset/vip_layer_satellite.png";
    public String currentMapId;

    public LayerAdapter(List<MapCodeEntity> data, int height) {
        this(data, height, false);
    }

    public LayerAdapter(List<MapCodeEntity> data, int height, boolean vipMember) {
        super(R.layout.item_layer, data);
        this.height = height;
        this.vipMember = vipMember;
    }

    public void setVipMember(boolean vipMember) {
        // Returning early on an unchanged value avoids a full rebind of every row.
        if (this.vipMember == vipMember) {
            return;
        }
        this.vipMember = vipMember;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MapCodeEntity item) {
        ImageView ivLayer = helper.getView(R.id.iv_layer);
        ImageView ivVipBadge = helper.getView(R.id.iv_layer_vip_badge);

        ViewGroup.LayoutParams layoutParams = ivLayer.getLayoutParams();
        // Each row's thumbnail fills the parent width and uses the caller's fixed height.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = height;

        RequestOptions requestOptions = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dip2px(MapApplication.getInstances(), 10)));
        boolean vipExclusive = LayerAccessPolicy.isVipExclusive(item);
        boolean masked = LayerAccessPolicy.shouldMask(item, vipMember);
        // The badge depends only on VIP-only status, so a member still sees it while the image and
        // the name stay unmasked.
        ivVipBadge.setVisibility(vipExclusive ? View.VISIBLE : View.GONE);

        // A masked row always shows the bundled asset, whatever its picture is. An unmasked row
        // uses picture, or the static map image when picture is null or empty.
        if (masked) {
            Glide.with(MapApplication.getInstances())
                    .load(MASKED_LAYER_THUMBNAIL)
                    .apply(requestOptions)
                    .into(ivLayer);
        } else if (TextUtils.isEmpty(item.picture)) {
            String token = MapApplication.getInstances().getString(R.string.mapbox_access_token);
            Glide.with(MapApplication.getInstances())
                    .load(DEFAULT_LAYER_THUMBNAIL_BASE + token)
                    .apply(requestOptions)
                    .into(ivLayer);
        } else {
            Glide.with(MapApplication.getInstances())
                    .load(item.picture)
                    .apply(requestOptions)
                    .into(ivLayer);
        }
        TextView tvView = helper.getView(R.id.tv_layer_name);
        tvView.setText(LayerAccessPolicy.displayName(item, vipMember));
        // A masked row is never highlighted as selected, even if its id equals currentMapId.
        if (!masked && TextUtils.equals(currentMapId, item.id)) {
            tvView.setBackgroundResource(R.drawable.layer_code_bg);
        } else {
            tvView.setBackgroundResource(R.drawable.layer_code_bg_unsel);
        }
    }
}

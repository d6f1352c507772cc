/*
 * Binds work items to item_upload_list_vr rows and adds a selection mode and a smart-naming state
 * on top. setSelectionMode swaps each row's more button for a selection icon and supplies the
 * VrWorksGalleryState that says which ids are selected. Rows whose id is in smartNamingIds get a
 * dimmed selection icon and a disabled more button. setSmartNaming updates that set and refreshes
 * the matching row.
 */
package com.example.testmapbox.vr;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class UploadListVrAdapter extends BaseQuickAdapter<UpdateVrDataBean.DataBeanX.DataBean, BaseViewHolder> implements LoadMoreModule {

    /** 智慧命名中的作品 id，列表项不可操作 */
    private final Set<String> smartNamingIds = new HashSet<>();

    private boolean selectionMode;
    private VrWorksGalleryState galleryState;

    public UploadListVrAdapter(ArrayList<UpdateVrDataBean.DataBeanX.DataBean> list) {
        super(R.layout.item_upload_list_vr, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, UpdateVrDataBean.DataBeanX.DataBean item) {
        // The thumbnail is centre-cropped first and then given rounded corners of 5 dp, converted
        // to pixels for the current screen.
        Glide.with(MapApplication.getInstances()).load(item.thumb_url).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dip2px(MapApplication.getInstances(), 5)))).into((ImageView) helper.getView(R.id.iv_content));
        if (item.create_time != null && !item.create_time.isEmpty()) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // create_time is epoch seconds, so multiplying by 1000 gives the milliseconds Date
            // expects; a non-numeric value makes parseLong throw.
            helper.setText(R.id.tv_eyes_time, "拍摄日期:" + dateFormat.format(new Date(Long.parseLong(item.create_time) * 1000)));
        } else {
            helper.setText(R.id.tv_eyes_time, "");
        }
        helper.setText(R.id.tv_title, item.name);
        boolean smartNaming = smartNamingIds.contains(item.id);
        boolean eligibleForSelection = VrWorksGalleryState.isEligible(item) && !smartNaming;
        // With no gallery state, as before the first setSelectionMode call, no row shows as
        // selected.
        boolean selected = galleryState != null && galleryState.isSelected(item.id);
        helper.setVisible(R.id.iv_selection, selectionMode);
        helper.setVisible(R.id.iv_more, !selectionMode);
        helper.setVisible(R.id.view_selected_border, selectionMode && selected);
        helper.setImageResource(R.id.iv_selection, selected
                ? R.mipmap.ic_select_sel
                : R.mipmap.ic_select_unsel);
        // Ineligible rows keep the selection icon visible but at 40% opacity.
        helper.getView(R.id.iv_selection).setAlpha(eligibleForSelection ? 1f : 0.4f);
        helper.setEnabled(R.id.iv_more, !smartNaming);
        helper.setText(R.id.tv_eyes, item.hits);
    }

    public void setSelectionMode(boolean selectionMode, VrWorksGalleryState galleryState) {
        this.selectionMode = selectionMode;
        this.galleryState = galleryState;
        // Every row is rebound because icon visibility and the selected border depend on the mode.
        notifyDataSetChanged();
    }

    /** 标记某作品是否处于智慧命名中并刷新该行 */
    public void setSmartNaming(String id, boolean smartNaming) {
        if (id == null) {
            return;
        }
        if (smartNaming) {
            smartNamingIds.add(id);
        } else {
            smartNamingIds.remove(id);
        }
        // Only the first row with a matching id is refreshed. If no row matches, the set still
        // changes and takes effect at the next bind.
        for (int i = 0; i < getData().size(); i++) {
            if (id.equals(getData().get(i).id)) {
                notifyItemChanged(i);
                return;
            }
        }
    }

    public boolean isSmartNaming(String id) {
        return id != null && smartNamingIds.contains(id);
    }

    public Set<String> getSmartNamingIdsSnapshot() {
        // Returns a copy, so callers can iterate or change it without affecting the adapter's set.
        return new HashSet<>(smartNamingIds);
    }
}

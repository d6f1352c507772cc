/*
 * Binds each AddImageBean to an item_add_image row. A bean flagged isAdd shows only the default
 * placeholder frame. Any other bean shows its picture, loaded by Glide from imageUrl, and a delete
 * icon whose visibility follows the adapter-wide deleteEnabled flag; setDeleteEnabled rebinds
 * every row when that flag changes.
 */
package com.example.testmapbox.comment;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.MapApplication;

import java.util.ArrayList;

public class AddImageAdapter extends BaseQuickAdapter<AddImageBean, BaseViewHolder> {

    /**
     * Applies to all image rows at once and starts true, so delete icons show until this is turned
     * off.
     */
    private boolean deleteEnabled = true;

    public AddImageAdapter(ArrayList<AddImageBean> beans) {
        super(R.layout.item_add_image, beans);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddImageBean item) {
        if (item.isAdd) {
            helper.setGone(R.id.iv_content, true);
            helper.setGone(R.id.iv_delete, true);
            helper.setVisible(R.id.fr_default, true);
        } else {
            helper.setVisible(R.id.iv_content, true);
            helper.setVisible(R.id.iv_delete, deleteEnabled);
            helper.setGone(R.id.fr_default, true);

            ImageView imageView = helper.getView(R.id.iv_content);
            // Glide gets the application context rather than the row's view.
            Glide.with(MapApplication.getInstances()).load(item.imageUrl).into(imageView);
        }
    }

    public void setDeleteEnabled(boolean state) {
        // Returning early on an unchanged value skips a full rebind of the list.
        if (deleteEnabled == state) {
            return;
        }

        deleteEnabled = state;
        notifyDataSetChanged();
    }
}

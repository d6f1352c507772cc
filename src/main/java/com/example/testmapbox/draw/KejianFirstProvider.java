/*
 * Node provider for top-level rows of a node-based list, drawing item_my_kj with the item's title
 * and an arrow icon. When the bound item is a KejinListBean, its rotateStatus picks the arrow
 * animation: 1 plays the open rotation, 2 plays the close rotation, and any other value leaves the
 * arrow as it is.
 */
package com.example.testmapbox.draw;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;

public class KejianFirstProvider extends BaseNodeProvider {
    private Context mContext;

    public KejianFirstProvider(Context context) {
        mContext=context;
    }

    @Override
    public int getItemViewType() {
        // View type 0 must differ from the type returned by every other provider registered in the
        // same adapter.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_kj;
    }

    @Override
    public void convert(BaseViewHolder holder, BaseNode data) {
        // Other node types are skipped, so the row keeps whatever the recycled holder last showed.
        if (data instanceof KejinListBean) {
            KejinListBean mDataBean = ((KejinListBean) data);
            holder.setText(R.id.tv_title,mDataBean.title);
            ImageView ivRotate = (ImageView) holder.getView(R.id.iv_jiantou);
            if(mDataBean.rotateStatus==1){
                Animation mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.image_rotate_open);
                // setFillAfter keeps the arrow at its end angle instead of snapping back when the
                // animation ends.
                mAnimation.setFillAfter(true);
                ivRotate.startAnimation(mAnimation);
            }else if(mDataBean.rotateStatus==2){
                Animation mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.image_rotate_close);
                mAnimation.setFillAfter(true);
                ivRotate.startAnimation(mAnimation);
            }
        }
    }
}

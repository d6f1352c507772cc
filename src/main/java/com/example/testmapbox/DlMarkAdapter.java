/*
 * Binds each group response to a row that shows its name, its point count and a visibility eye,
 * and forwards taps to one registered listener. convert runs for each row. It fixes the row
 * container to the screen width taken at construction, then wires three handlers. Each handler
 * finds the row's position through getItemPosition when clicked, not when bound. Toggling the eye
 * flips the group's isOpen flag in place and redraws that row before the listener is told.
 */
package com.example.testmapbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.zuopiao.DlMarkResponse;

import java.util.List;

/**
 * 代理标记组列表适配器（与 MarkAdapter 相同的行布局）
 */
public class DlMarkAdapter extends BaseQuickAdapter<DlMarkResponse, BaseViewHolder> {

    interface OnItemViewClickListener {
        void onItemClicked(int position);
        void onItemLongClicked(int position);
        void clickMyMarkSwitch(DlMarkResponse markGroupBean);
    }

    /**
     * Only one listener is held; addOnItemClickListener replaces any earlier one, and every
     * handler checks it for null.
     */
    private OnItemViewClickListener listener;
    private int screenWidth;

    public void addOnItemClickListener(OnItemViewClickListener listener) {
        this.listener = listener;
    }

    public DlMarkAdapter(Context context, List<DlMarkResponse> data) {
        super(R.layout.item_mark_list, data);
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, DlMarkResponse markGroupBean) {
        // New params on each bind pin the row container to the width measured from the screen when
        // the adapter was built.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.width = screenWidth;
        holder.getView(R.id.con_llayout).setLayoutParams(lp);
        holder.setText(R.id.tv_title, markGroupBean.groupName);
        // A null infoList shows as zero points instead of throwing.
        holder.setText(R.id.count, (markGroupBean.infoList == null ? 0 : markGroupBean.infoList.size()) + "个标记点");
        final ImageView iv_item_hide = holder.getView(R.id.iv_item_hide);
        iv_item_hide.setImageResource(markGroupBean.isOpen ? R.mipmap.ic_eye_open : R.mipmap.ic_eye_close);
        iv_item_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips before notifyItemChanged so the redraw shows the matching eye
                // icon.
                markGroupBean.isOpen = !markGroupBean.isOpen;
                notifyItemChanged(getItemPosition(markGroupBean));
                if (listener != null) {
                    listener.clickMyMarkSwitch(markGroupBean);
                }
            }
        });
        holder.getView(R.id.con_llayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClicked(getItemPosition(markGroupBean));
                }
            }
        });
        holder.getView(R.id.con_llayout).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClicked(getItemPosition(markGroupBean));
                }
                // Returning false leaves the long press unconsumed, so the view may still deliver
                // a regular click when the finger lifts.
                return false;
            }
        });
    }
}

/*
 * Binds each mark group to an item_mark_list row: title, marker count and an eye icon chosen from
 * isOpen. Row click, long press and eye toggle are forwarded to one optional listener. The eye
 * toggle flips isOpen on the shared bean itself before calling the listener, so the listener sees
 * the new state.
 */
package com.example.testmapbox;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;

import java.util.List;

/**
 * 标记组列表适配器。
 * <p>
 * 展示用户的标记组列表，支持点击、长按以及切换显示状态。
 * </p>
 */
public class MarkAdapter extends BaseQuickAdapter<MarkResponse.MarkGroupBean,BaseViewHolder> implements LoadMoreModule {

    interface  OnItemViewClickListener{
        void onItemClicked(int position);
        void onItemLongClicked(int position);
        void clickMyMarkSwitch(MarkResponse.MarkGroupBean markGroupBean);
    }
    /**
     * Read once in the constructor and not refreshed afterwards, so rows keep the width measured
     * at creation.
     */
    private int screenWidth;

    public void addOnItemClickListener(OnItemViewClickListener listener){
        this.listener=listener;
    }


    private OnItemViewClickListener listener;
    public MarkAdapter(Context context, List<MarkResponse.MarkGroupBean> data) {
        super(R.layout.item_mark_list,data);

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;

    }

    @Override
    protected void convert(BaseViewHolder holder, MarkResponse.MarkGroupBean markGroupBean) {
        //保持item宽度一致
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Forces every row to the full screen width instead of relying on MATCH_PARENT, so all
        // rows come out the same width.
        lp.width = screenWidth;
        holder.getView(R.id.con_llayout).setLayoutParams(lp);
        holder.setText(R.id.tv_title, markGroupBean.getGroupName());
        // getInfoList() must not be null for any bound item. An empty list shows a count of 0.
        holder.setText(R.id.count, markGroupBean.getInfoList().size() + "个标记点");
        final ImageView iv_item_hide = holder.getView(R.id.iv_item_hide);
        iv_item_hide.setImageResource(markGroupBean.isOpen ? R.mipmap.ic_eye_open : R.mipmap.ic_eye_close);



        iv_item_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping isOpen on the data object lets the rebind below read the new value and
                // pick the matching icon.
                markGroupBean.isOpen = !markGroupBean.isOpen;
                notifyItemChanged(getItemPosition(markGroupBean));
                if(listener!=null)
                {
                    listener.clickMyMarkSwitch(markGroupBean);
                }
            }
        });

        holder.getView(R.id.con_llayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null)
                {
                    // The position is looked up at click time rather than captured at bind time,
                    // so it stays correct after items move.
                    listener.onItemClicked(getItemPosition(markGroupBean));
                }
            }
        });

        holder.getView(R.id.con_llayout).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if(listener!=null)
                {
                    listener.onItemLongClicked(getItemPosition(markGroupBean));
                }
                // Returning false leaves the long press unconsumed, so lifting the finger also
                // fires the row click and onItemClicked.
                return false;
            }
        });
    }
}

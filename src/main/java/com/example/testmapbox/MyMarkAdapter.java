/*
 * Binds each mark group to a list row that is as wide as the screen and shows the group name and
 * how many marks the group holds. Row taps and long presses go to one registered listener. The
 * screen width is read once in the constructor and reused for every row, and if no listener is set
 * the gestures do nothing.
 */
package com.example.testmapbox;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;

import java.util.List;

public class MyMarkAdapter extends BaseQuickAdapter<MarkResponse.MarkGroupBean, BaseViewHolder> implements LoadMoreModule {
    private int screenWidth;

    public MyMarkAdapter(Context context, List<MarkResponse.MarkGroupBean> markList) {
        super(R.layout.item_my_mark_list, markList);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // These are pixels of the default display, cached so that convert does not query the
        // window manager for each row.
        screenWidth = dm.widthPixels;
    }

    interface OnItemViewClickListener {
        void onItemClicked(int pos);

        void onItemLongClicked(int pos);
    }

    private OnItemViewClickListener listener;

    /**
     * Holds a single listener, so a second call replaces the first instead of adding to it.
     */
    public void addOnItemClickListener(OnItemViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MarkResponse.MarkGroupBean item) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Replaces the MATCH_PARENT width with the cached pixel width, so the row spans the screen
        // whatever the parent's width is.
        layoutParams.width = screenWidth;
        helper.getView(R.id.con_llayout).setLayoutParams(layoutParams);
        helper.setText(R.id.tv_title, item.getGroupName());
        // For example, a group whose info list has 3 entries shows "3个标记点".
        helper.setText(R.id.count, item.getInfoList().size() + "个标记点");
        helper.getView(R.id.con_llayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is looked up from the item when the tap happens, not captured
                    // at bind time, so it reflects rows inserted since binding.
                    listener.onItemClicked(getItemPosition(item));
                }
            }
        });
        helper.getView(R.id.con_llayout).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClicked(getItemPosition(item));
                }
                // Returning true consumes the long press, so the click listener does not also
                // fire when the finger lifts.
                return true;
            }
        });
    }
}

/*
 * ItemTouchHelper callback for a BaseQuickAdapter draggable module. By default it allows dragging
 * in all four directions and swiping toward the start edge, and it forwards each stage of a drag
 * or swipe to the module. View tags record which gesture started on an item view, so clearView
 * knows whether to send the drag-end or the swipe-clear event. Header, footer, load-more and empty
 * rows, and any row with view type 0, are excluded from every step.
 */
package com.example.testmapbox.draw;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.dragswipe.DragAndSwipeCallback;
import com.chad.library.adapter.base.module.BaseDraggableModule;
import com.example.findmapbox.R;

public class DrawDragAndSwipeCallback extends DragAndSwipeCallback {

    /**
     * Read in getMovementFlags for each new gesture, so setDragMoveFlags takes effect on the next
     * one.
     */
    private int mDragMoveFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;

    /**
     * START alone means only swipes toward the start edge are recognized, leftward in a
     * left-to-right layout.
     */
    private int mSwipeMoveFlags = ItemTouchHelper.START;

    @NonNull
    private BaseDraggableModule mDraggableModule;

    public DrawDragAndSwipeCallback(@NonNull BaseDraggableModule draggableModule) {
        super(draggableModule);
        mDraggableModule = draggableModule;
    }

    /**
     * Call when the {@link #mDraggableModule} is active
     * <p>
     * {@inheritDoc}
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The tags mark the item view so that clearView can later tell a finished drag apart from
        // a finished swipe.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && !isViewCreateByAdapter(viewHolder)) {
            if (mDraggableModule != null) {
                mDraggableModule.onItemDragStart(viewHolder);
            }
            viewHolder.itemView.setTag(R.id.BaseQuickAdapter_dragging_support,true);
        } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && !isViewCreateByAdapter(viewHolder)) {
            if (mDraggableModule != null) {
                mDraggableModule.onItemSwipeStart(viewHolder);
            }
            viewHolder.itemView.setTag(R.id.BaseQuickAdapter_swiping_support,true);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * Call when the {@link #mDraggableModule} is cancel
     * <p>
     * {@inheritDoc}
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A null tag means the view never started that gesture; casting null to boolean would
        // throw on unboxing, hence the null checks. Each tag is reset to false so a reused view
        // holder does not report the same end event again.
        super.clearView(recyclerView, viewHolder);
        if (isViewCreateByAdapter(viewHolder)) {
            return;
        }

        if (viewHolder.itemView.getTag(R.id.BaseQuickAdapter_dragging_support) != null && (boolean) viewHolder.itemView.getTag(R.id.BaseQuickAdapter_dragging_support)) {
            if (mDraggableModule != null) {
                mDraggableModule.onItemDragEnd(viewHolder);
            }
            viewHolder.itemView.setTag(R.id.BaseQuickAdapter_dragging_support,false);

        }

        if (viewHolder.itemView.getTag(R.id.BaseQuickAdapter_swiping_support) != null && (boolean) viewHolder.itemView.getTag(R.id.BaseQuickAdapter_swiping_support)) {
            if (mDraggableModule != null) {
                mDraggableModule.onItemSwipeClear(viewHolder);
            }
            viewHolder.itemView.setTag(R.id.BaseQuickAdapter_swiping_support,false);
        }
    }

    /**
     * Call when the {@link #mDraggableModule} swiped
     * <p>
     * {@inheritDoc}
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // Does not call super; the swipe result is handled only by the module.
        if (!isViewCreateByAdapter(viewHolder)) {
            if (mDraggableModule != null) {
                mDraggableModule.onItemSwiped(viewHolder);
            }
        }
    }

    /**
     * Call when the {@link #mDraggableModule} is swiping
     * <p>
     * {@inheritDoc}
     */
    @Override
    public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
                                boolean isCurrentlyActive) {
        // During a swipe the canvas is clipped to the strip the item has uncovered and its origin
        // moved to that strip, so the module draws only there. For example, with left 0, right
        // 1000 and dX -300, the clip is 700 to 1000 and drawing starts at x 700. save and restore
        // undo the clip and the move for later drawing.
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && !isViewCreateByAdapter(viewHolder)) {
            View itemView = viewHolder.itemView;
            c.save();
            if (dX > 0) {
                c.clipRect(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + dX, itemView.getBottom());
                c.translate(itemView.getLeft(), itemView.getTop());
            } else {
                c.clipRect(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                c.translate(itemView.getRight() + dX, itemView.getTop());
            }
            if (mDraggableModule != null) {
                mDraggableModule.onItemSwiping(c, viewHolder, dX, dY, isCurrentlyActive);
            }
            c.restore();
        }
    }

    /**
     * Set up the callback for moving flag and swiping flag
     * <p>
     * {@inheritDoc}
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Zero flags turn off both drag and swipe for special rows.
        if (isViewCreateByAdapter(viewHolder)) {
            return makeMovementFlags(0, 0);
        }
        return makeMovementFlags(mDragMoveFlags, mSwipeMoveFlags);
    }

    /**
     * Set the dragging flag
     *
     * @param dragMoveFlags drag move flag {@link ItemTouchHelper#UP},
     *                      {@link ItemTouchHelper#DOWN},
     *                      {@link ItemTouchHelper#END},
     *                      {@link ItemTouchHelper#UP | ItemTouchHelper#DOWN | ItemTouchHelper#START | ItemTouchHelper#END}
     */
    @Override
    public void setDragMoveFlags(int dragMoveFlags) {
        mDragMoveFlags = dragMoveFlags;
    }

    /**
     * Set the swiping flag
     *
     * @param swipeMoveFlags swipe move flag {@link ItemTouchHelper#START},
     *                       {@link ItemTouchHelper#END},
     *                       {@link ItemTouchHelper#START | ItemTouchHelper#END}
     */
    @Override
    public void setSwipeMoveFlags(int swipeMoveFlags) {
        mSwipeMoveFlags = swipeMoveFlags;
    }

    /**
     * Is it the special ViewHolder
     *
     * @param holder ViewHolder
     * @return True if the ViewHolder is header or loading or footer or empty, or its view type is 0.
     */
    private boolean isViewCreateByAdapter(@NonNull RecyclerView.ViewHolder holder) {
        // View type 0 counts as special as well, so items that use view type 0 cannot be dragged
        // or swiped.
        int type = holder.getItemViewType();
        return type == BaseQuickAdapter.HEADER_VIEW
                || type == BaseQuickAdapter.LOAD_MORE_VIEW
                || type == BaseQuickAdapter.FOOTER_VIEW
                || type == BaseQuickAdapter.EMPTY_VIEW
                || type == 0;
    }
}

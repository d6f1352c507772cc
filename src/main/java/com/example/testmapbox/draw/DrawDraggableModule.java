/*
 * Drag support for a quick adapter. Here init installs a DrawDragAndSwipeCallback, so that
 * callback governs item drag and swipe.
 */
package com.example.testmapbox.draw;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseDraggableModule;

/**
 * @类描述 拖拽控制模块
 */
public class DrawDraggableModule extends BaseDraggableModule {

    public DrawDraggableModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        super(baseQuickAdapter);
    }

    public void init() {
        // The callback is built first because the ItemTouchHelper takes it in its constructor.
        this.itemTouchHelperCallback = new DrawDragAndSwipeCallback(this);
        this.itemTouchHelper = new ItemTouchHelper(this.itemTouchHelperCallback);
    }
}

/*
 * Blocks all user touch on a RecyclerView. The three constructors just pass their arguments to
 * RecyclerView, and both touch hooks return false.
 */
package com.example.testmapbox.vr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that ignores the user's touches; only code scrolls it (the danmu rows).
 */
public class NoScrollRecyclerView extends RecyclerView {
    public NoScrollRecyclerView(@NonNull Context context) {
        super(context);
    }

    public NoScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Never intercepts, so a gesture is not taken away from child views and they still receive
        // their touches.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Declining the gesture means a finger never scrolls the list and unhandled touches go
        // back to the parent; scrolling from code, such as scrollBy, still moves it.
        return false;
    }
}

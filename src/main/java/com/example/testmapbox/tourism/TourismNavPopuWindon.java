/*
 * Builds a wrap-content popup from the navigation hint layout.
 */
package com.example.testmapbox.tourism;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.example.findmapbox.databinding.PopupwindowTourimsNavBinding;
import com.example.testmapbox.meun.IconSizePopupWindow;

/**
 * Hint bubble beside the tourism map's navigation button; a touch outside dismisses it.
 */
public class TourismNavPopuWindon extends IconSizePopupWindow {

    public TourismNavPopuWindon(Context context) {
        setContentView(PopupwindowTourimsNavBinding.inflate(LayoutInflater.from(context)).getRoot());
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a touch outside the bubble, or the back key,
        // dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows
        // around the bubble.
        setBackgroundDrawable(new ColorDrawable(0));
    }
}

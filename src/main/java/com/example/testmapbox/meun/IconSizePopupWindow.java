/*
 * A PopupWindow that registers its content view with IconSizeManager as a sizing root each time it
 * is shown and unregisters it on dismiss. As a result, icons inside the popup follow the global
 * preset and reapply it on layout.
 */
package com.example.testmapbox.meun;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

public class IconSizePopupWindow extends PopupWindow {
    /**
     * The root currently bound, kept so that dismiss or a later show with new content can unbind
     * it.
     */
    private View iconSizeRoot;

    public IconSizePopupWindow() {
        super();
    }

    public IconSizePopupWindow(Context context) {
        super(context);
    }

    public IconSizePopupWindow(View contentView) {
        super(contentView);
    }

    public IconSizePopupWindow(int width, int height) {
        super(width, height);
    }

    public IconSizePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public IconSizePopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public IconSizePopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconSizePopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IconSizePopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Binds after the window is shown, whichever show method is called.
        super.showAsDropDown(anchor);
        bindContentRoot();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        bindContentRoot();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        bindContentRoot();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        bindContentRoot();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unbinding a null root does nothing, so dismissing a popup that was never shown is
        // harmless.
        IconSizeManager.unbindRoot(iconSizeRoot);
        iconSizeRoot = null;
    }

    private void bindContentRoot() {
        View contentRoot = getContentView();
        // If the content view was replaced between shows, the old root is unbound first so its
        // layout listener does not remain.
        if (iconSizeRoot != null && iconSizeRoot != contentRoot) {
            IconSizeManager.unbindRoot(iconSizeRoot);
        }
        iconSizeRoot = contentRoot;
        IconSizeManager.bindRoot(contentRoot);
    }
}

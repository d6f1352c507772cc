/*
 * Dialog that hands its window's decor view to IconSizeManager.bindRoot each time it is shown and
 * releases it with unbindRoot on dismiss. A previously bound root that differs from the current
 * one is unbound first, so only the latest root stays bound.
 */
package com.example.testmapbox.meun;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

/**
 * 图标尺寸弹窗：显示时把窗口根视图绑定到 IconSizeManager，关闭时解除绑定。
 */
public class IconSizeDialog extends Dialog {

    private View iconSizeRoot;

    public IconSizeDialog(Context context) {
        super(context);
    }

    protected IconSizeDialog(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public IconSizeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        // The decor view is read after super.show(), when the window has been set up; the root may
        // still be null if there is no window.
        super.show();
        Window window = getWindow();
        View root = window == null ? null : window.getDecorView();
        if (iconSizeRoot != null && iconSizeRoot != root) {
            IconSizeManager.unbindRoot(iconSizeRoot);
        }
        iconSizeRoot = root;
        IconSizeManager.bindRoot(root);
    }

    @Override
    public void dismiss() {
        // Unbinds whatever root was last bound, possibly null, then clears the reference so a
        // later show starts fresh.
        super.dismiss();
        IconSizeManager.unbindRoot(iconSizeRoot);
        iconSizeRoot = null;
    }
}

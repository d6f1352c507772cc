/*
 * Base for bottom-sheet dialogs. The constructor lets the subclass build its content in initView,
 * and then configWindow sizes the root view and sets a peek height. configWindow also dismisses
 * the dialog when the sheet is swiped hidden, expands the sheet when asked, and pins the window to
 * the bottom at full width. IconSizeManager is bound to the window's decor view in onStart and
 * unbound in onStop, so each bind has a matching unbind.
 */
package com.example.testmapbox.base;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.example.findmapbox.R;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.meun.IconSizeManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public abstract class BaseBottomSheetDialog extends BottomSheetDialog {


    public BaseBottomSheetDialog(@NonNull Context context) {
        // Uses the castBottomSheet style when no theme is given.
        this(context, R.style.castBottomSheet);
    }

    public BaseBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
        setCanceledOnTouchOutside(true);
        // Must run before configWindow, which looks up R.id.constraint_root, so the content set
        // here needs that view or getLayoutParams throws a NullPointerException. Both this call
        // and shouldOpen run inside the superclass constructor, so a subclass's own field
        // initializers have not run yet.
        initView(context);
        configWindow(context);
    }


    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            IconSizeManager.bindRoot(window.getDecorView());
        }
    }

    @Override
    protected void onStop() {
        final Window window = getWindow();
        if (window != null) {
            IconSizeManager.unbindRoot(window.getDecorView());
        }
        super.onStop();
    }


    protected abstract void initView(Context context);

    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            View bottomSheet = window.findViewById(com.mobile.auth.R.id.design_bottom_sheet);
            // The peek height is half the longer screen side, so it is the same in portrait and
            // landscape: for a 1080 by 2340 screen it is 2340 / 2 = 1170.
            int height = Math.max(ScreenUtils.getScreenHeight(context), ScreenUtils.getScreenWidth(context)) / 2;

            // 根布局宽度铺满，高度自适应
            View constraintLayout = findViewById(R.id.constraint_root);
            ViewGroup.LayoutParams params = constraintLayout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Writes the changed width and height back to the root view.
            findViewById(R.id.constraint_root).setLayoutParams(params);
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).setPeekHeight(height);
                BottomSheetBehavior.from(bottomSheet).addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            // A sheet dragged fully down ends in STATE_HIDDEN, so hiding the sheet
                            // also closes the dialog.
                            dismiss();
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    }
                });

                // 需要时直接展开，不停留在 PeekHeight 的高度
                if (shouldOpen()) {
                    // Without this the sheet opens at the peek height set above.
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            // Lets the window draw the status bar background instead of using a translucent status
            // bar; these flags need API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * 返回 true 时，弹窗显示后直接展开。
     */
    protected boolean shouldOpen() {
        // The default keeps the sheet at its peek height. It is read from the constructor, so an
        // override cannot depend on subclass fields.
        return false;
    }


    public void showToast(String msg) {
        // Uses the MapApplication instance as the toast context, not the dialog's own context.
        Toast.makeText(MapApplication.getInstances(), msg, Toast.LENGTH_SHORT).show();
    }

}

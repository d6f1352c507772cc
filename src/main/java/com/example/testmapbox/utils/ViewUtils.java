/*
 * Gathers view helpers: a hit test in screen coordinates, the status bar height from the system
 * dimen resource, three ways to draw a view into a new ARGB_8888 bitmap, and hiding the soft
 * keyboard.
 */
package com.example.testmapbox.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ViewUtils {

    /** 触摸点（屏幕坐标）是否落在 view 内 */
    public static boolean inRangeOfView(View view, MotionEvent ev) {
        // Screen position is compared with the raw touch point, so nesting does not matter. Edges
        // count as inside: a 100-px-wide view at x 20 accepts raw x from 20 to 120.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        return ev.getRawX() >= x && ev.getRawX() <= x + view.getWidth()
                && ev.getRawY() >= y && ev.getRawY() <= y + view.getHeight();
    }

    /** 状态栏高度（px） */
    public static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no such resource.
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /** 白底截图：按 view 当前尺寸重新布局后绘制 */
    public static Bitmap viewConversionBitmap(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        // Bitmap.createBitmap throws for a width or height of 0, so the view must already be
        // measured.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // Places the view at the origin of its parent with its current size before drawing; the
        // white fill shows through any transparent parts.
        view.layout(0, 0, width, height);
        view.draw(canvas);
        return bitmap;
    }

    /** 白底截图，不改动布局；view 尚无尺寸时返回 null */
    public static Bitmap viewConversionBitmapNoLayout(View view) {
        // Checks the size first, so an unmeasured view gives null instead of an exception.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /** 按 view 当前外观截图（透明底） */
    public static Bitmap viewToBitmap(View view) {
        // There is no fill, so transparent parts stay transparent; a zero size throws here, as in
        // viewConversionBitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** 收起软键盘 */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Falls back to the decor view when nothing has focus, so a window token is still
            // available.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

/*
 * Scales chosen icon views, with their padding and small margins, across whole view trees to a
 * size preset saved in shared preferences, and widens the touch area of clickable icons. A root is
 * bound through bindRoot, either by the activity lifecycle callbacks or by a popup, and each bound
 * root gets a global-layout listener that reapplies sizing after layout passes; setSize reapplies
 * to every bound root. The first time a view is scaled, its layout size, padding and margins are
 * stored in a weak map, so later passes scale from that baseline instead of compounding. On
 * Android 10 (Q) and newer, each parent of clickable icons also gets a touch delegate that sends a
 * gesture to the nearest icon whose hit rect, grown to 48dp, contains the down event.
 */
package com.example.testmapbox.meun;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class IconSizeManager {
    public static final int SMALL = IconSizePolicy.SMALL;
    public static final int MEDIUM = IconSizePolicy.MEDIUM;
    public static final int LARGE = IconSizePolicy.LARGE;
    private static final String PREFS = "meun_setting";
    private static final String KEY = "GLOBAL_ICON_SIZE";
    /**
     * Baseline sizes per view, weakly keyed so detached views can be collected; both applyMetrics
     * and applyFixedSize read and update it.
     */
    private static final Map<View, Metrics> METRICS = new WeakHashMap<>();
    /**
     * Bound roots mapped to their layout listener; keys are weak, and setSize walks the live keys.
     */
    private static final Map<View, RootBinding> ROOTS = new WeakHashMap<>();
    /**
     * Remembers the delegate installed on each parent so a later pass can tell whether other code
     * has since replaced it.
     */
    private static final Map<View, WeakReference<IconTouchDelegate>> TOUCH = new WeakHashMap<>();
    /**
     * Only the first install call registers the lifecycle callbacks; later calls return at once.
     */
    private static boolean installed;

    private IconSizeManager() {}

    public static int getSize(Context context) {
        // A missing key reads as MEDIUM, and normalize turns any other unknown stored int into
        // LARGE.
        return IconSizePolicy.normalize(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY, MEDIUM));
    }

    public static void setSize(Context context, int size) {
        // apply() writes to disk in the background, but the in-memory preferences change at once,
        // so the getSize call inside applyToRoot already sees the new preset.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY, IconSizePolicy.normalize(size)).apply();
        // Loops over a snapshot of the keys so bind or unbind calls, or keys cleared by garbage
        // collection, cannot disturb the loop.
        for (View root : new ArrayList<>(ROOTS.keySet())) {
            if (root != null) {
                applyToRoot(root);
            }
        }
    }

    public static void install(Application application) {
        if (installed) {
            return;
        }
        installed = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Sizing runs on create and again on resume, and the decor view is unbound on destroy
            // so its listener does not outlive the activity.
            @Override public void onActivityCreated(Activity activity, Bundle bundle) { applyToActivity(activity); }
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) { applyToActivity(activity); }
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override public void onActivityDestroyed(Activity activity) {
                if (activity.getWindow() == null) {
                    return;
                }
                unbindRoot(activity.getWindow().getDecorView());
            }
        });
    }

    public static void applyToActivity(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            bindRoot(activity.getWindow().getDecorView());
        }
    }

    public static void bindRoot(View root) {
        if (root == null) {
            return;
        }
        // Only the first bind of a root adds a listener; binding it again just reapplies sizing.
        if (!ROOTS.containsKey(root)) {
            RootBinding binding = new RootBinding(root);
            ROOTS.put(root, binding);
            root.getViewTreeObserver().addOnGlobalLayoutListener(binding);
        }
        applyToRoot(root);
    }

    public static void unbindRoot(View root) {
        if (root == null) {
            return;
        }
        RootBinding binding = ROOTS.remove(root);
        // Removing a listener from an observer that is no longer alive throws
        // IllegalStateException, hence the isAlive check.
        if (binding != null && root.getViewTreeObserver().isAlive()) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(binding);
        }
    }

    /**
     * Sizes the whole tree first, collecting clickable icon targets grouped by parent, then keeps
     * each parent's touch delegate in step with those targets.
     */
    public static void applyToRoot(View root) {
        if (root == null) {
            return;
        }
        // The linked map keeps parents in traversal order, so delegates are set up in a fixed
        // order.
        Map<View, ArrayList<View>> groups = new LinkedHashMap<>();
        // Compass mode is worked out once for the whole tree, before traversal, and the same flag
        // is passed to every view.
        applyTree(root, getSize(root.getContext()), groups, false, isCompassModeActive(root));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        for (Map.Entry<View, ArrayList<View>> entry : groups.entrySet()) {
            View group = entry.getKey();
            WeakReference<IconTouchDelegate> reference = TOUCH.get(group);
            IconTouchDelegate delegate = reference == null ? null : reference.get();
            // A new delegate is made when none exists or the parent now holds another one; the
            // delegate it replaces is kept as the fallback for touches that hit no icon.
            if (delegate == null || group.getTouchDelegate() != delegate) {
                TouchDelegate previous = group.getTouchDelegate();
                delegate = new IconTouchDelegate(group, previous);
                TOUCH.put(group, new WeakReference<>(delegate));
                group.setTouchDelegate(delegate);
            }
            // Walks backwards so removals do not skip entries, dropping targets that were
            // collected or have moved to another parent.
            for (int i = delegate.targets.size() - 1; i >= 0; i--) {
                View target = delegate.targets.get(i).get();
                if (target == null || target.getParent() != group) {
                    delegate.targets.remove(i);
                }
            }
            // Adds only targets that are not already present, compared by identity, so repeated
            // layout passes do not add duplicates.
            for (View child : entry.getValue()) {
                boolean exists = false;
                for (WeakReference<View> weak : delegate.targets) {
                    exists |= weak.get() == child;
                }
                if (!exists) {
                    delegate.targets.add(new WeakReference<>(child));
                }
            }
        }
    }

    /**
     * Sets the image, then sizes the view with the same rules the tree pass uses: listed icons are
     * scaled, except compass tool icons inside a compass_container. Non-positive resource ids are
     * ignored.
     */
    public static void setImageResource(ImageView view, int resource) {
        if (view == null || resource <= 0) {
            return;
        }
        view.setImageDrawable(drawable(view.getContext(), resource));
        if (IconSizePolicy.usesGlobalSizePreset(entryName(view)) && !isCompassToolView(view)) {
            applyMetrics(view, getSize(view.getContext()));
        }
    }

    public static void setBackgroundResource(View view, int resource) {
        if (view == null || resource <= 0) {
            return;
        }
        view.setBackground(drawable(view.getContext(), resource));
        if (IconSizePolicy.usesGlobalSizePreset(entryName(view)) && !isCompassToolView(view)) {
            applyMetrics(view, getSize(view.getContext()));
        }
    }

    /**
     * Loads the drawable by id and passes it through IconArtworkNormalizer before returning it.
     */
    public static Drawable drawable(Context context, int resource) {
        return IconArtworkNormalizer.normalize(context, resource, context.getResources().getDrawable(resource));
    }

    /**
     * Recursive pass. The compass view gets a fixed size while compass mode is on; otherwise
     * listed ImageViews, a compass ImageView, an ll_root holding iv_menu, and zoom_control are
     * scaled, unless they are compass tools under a compass_container. Once a compass_container is
     * reached, the under-container flag stays true for its whole subtree.
     */
    private static void applyTree(View view, int size, Map<View, ArrayList<View>> groups,
            boolean underCompassContainer, boolean compassModeActive) {
        String id = entryName(view);
        boolean child = underCompassContainer || "compass_container".equals(id);
        boolean compassTool = child && IconSizePolicy.isCompassToolIcon(id);
        // The class is matched by name, so the Mapbox compass plugin class is never referenced at
        // compile time.
        boolean compassView = view.getClass().getName().equals("com.mapbox.maps.plugin.compass.CompassViewImpl");
        boolean compassGraphic = compassView && compassModeActive;
        boolean globalIcon = view instanceof ImageView
                && (IconSizePolicy.usesGlobalSizePreset(id) || compassView);
        boolean toolbar = "ll_root".equals(id) && view instanceof ViewGroup
                && hasDirectMenuIcon((ViewGroup) view);
        if (compassGraphic) {
            applyFixedSize(view, "compass_view_size");
        } else if (globalIcon || toolbar || IconSizePolicy.isContainer(id)) {
            if (!compassTool) {
                applyMetrics(view, size);
            }
        }
        // Collect clickable icons per parent so their hit areas can be enlarged
        if (globalIcon) {
            // The touch target is the icon itself, or its clickable parent when the icon is not
            // clickable.
            View group = !view.isClickable() && view.getParent() instanceof View
                    && ((View) view.getParent()).isClickable() ? (View) view.getParent() : view;
            // Targets are grouped under the target's own parent, which is the view that later gets
            // the touch delegate.
            if (group.isClickable() && group.getParent() instanceof View) {
                View parent = (View) group.getParent();
                ArrayList<View> targets = groups.get(parent);
                if (targets == null) {
                    targets = new ArrayList<>();
                    groups.put(parent, targets);
                }
                if (!targets.contains(group)) {
                    targets.add(group);
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTree(group.getChildAt(i), size, groups, child, compassModeActive);
            }
        }
    }

    /**
     * Returns true if any compass_container not nested inside another one is VISIBLE. The search
     * does not go below a compass_container, so containers nested inside one are never checked.
     */
    private static boolean isCompassModeActive(View view) {
        if (view == null) {
            return false;
        }
        if ("compass_container".equals(entryName(view))) {
            return view.getVisibility() == View.VISIBLE;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (isCompassModeActive(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void applyFixedSize(View view, String dimenName) {
        Resources resources = view.getResources();
        // Looks up the dimension by name at run time; if no such resource exists, nothing changes.
        int dimenId = resources.getIdentifier(dimenName, "dimen", view.getContext().getPackageName());
        if (dimenId == 0) {
            return;
        }
        int size = resources.getDimensionPixelSize(dimenId);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null || size <= 0) {
            return;
        }
        Metrics metrics = METRICS.get(view);
        if (metrics == null) {
            metrics = new Metrics(view);
            METRICS.put(view, metrics);
        }
        // A layout value that differs from the one last written here was changed by other code, so
        // it becomes the new baseline; applyMetrics later scales from this baseline once compass
        // mode ends.
        if (layoutParams.width != metrics.lastWidth) metrics.width = layoutParams.width;
        if (layoutParams.height != metrics.lastHeight) metrics.height = layoutParams.height;
        if (layoutParams.width == size && layoutParams.height == size) {
            return;
        }
        metrics.lastWidth = size;
        metrics.lastHeight = size;
        layoutParams.width = size;
        layoutParams.height = size;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Returns true only for a compass tool icon that is the compass_container or sits inside one;
     * it checks the view and then each ancestor in turn.
     */
    private static boolean isCompassToolView(View view) {
        if (view == null || !IconSizePolicy.isCompassToolIcon(entryName(view))) {
            return false;
        }
        while (view != null) {
            if ("compass_container".equals(entryName(view))) {
                return true;
            }
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return false;
    }

    private static boolean hasDirectMenuIcon(ViewGroup group) {
        for (int index = 0; index < group.getChildCount(); index++) {
            if ("iv_menu".equals(entryName(group.getChildAt(index)))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Views without an id, or with an id that has no resource entry, get an empty name, which
     * matches none of the policy's names.
     */
    private static String entryName(View view) {
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException ex) {
            return "";
        }
    }

    /**
     * Scales layout size, small margins and padding from the stored baseline. For example, a 48px
     * width becomes round(48 × 0.86) = 41 at MEDIUM and 35 at SMALL, and calling this again gives
     * the same result instead of shrinking further.
     */
    private static void applyMetrics(View view, int size) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        Metrics metrics = METRICS.get(view);
        if (metrics == null) {
            metrics = new Metrics(view);
            METRICS.put(view, metrics);
        }
        if (layoutParams.width != metrics.lastWidth) metrics.width = layoutParams.width;
        if (layoutParams.height != metrics.lastHeight) metrics.height = layoutParams.height;
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            Drawable drawable = imageView.getDrawable() != null ? imageView.getDrawable() : imageView.getBackground();
            if (drawable != null) {
                // For a wrap_content ImageView, the baseline becomes the intrinsic drawable size
                // (capped at max width) plus padding, so that it can be scaled. For example,
                // intrinsic 60 with padding 12 + 12 gives 84, which becomes 72 at MEDIUM.
                metrics.width = IconSizePolicy.iconBaseline(metrics.width,
                        Math.min(drawable.getIntrinsicWidth(), imageView.getMaxWidth()),
                        metrics.padLeft + metrics.padRight, imageView.getMinimumWidth());
                metrics.height = IconSizePolicy.iconBaseline(metrics.height,
                        Math.min(drawable.getIntrinsicHeight(), imageView.getMaxHeight()),
                        metrics.padTop + metrics.padBottom, imageView.getMinimumHeight());
            }
        }
        // The change is checked before writing, because setLayoutParams requests another layout,
        // which would call the global-layout listener again; skipping unchanged values lets
        // repeated passes settle.
        boolean changed = layoutParams.width != IconSizePolicy.dimension(metrics.width, size)
                || layoutParams.height != IconSizePolicy.dimension(metrics.height, size);
        metrics.lastWidth = IconSizePolicy.dimension(metrics.width, size);
        metrics.lastHeight = IconSizePolicy.dimension(metrics.height, size);
        layoutParams.width = metrics.lastWidth;
        layoutParams.height = metrics.lastHeight;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) layoutParams;
            int left = smallGap(metrics.left, view, size);
            int top = smallGap(metrics.top, view, size);
            int right = smallGap(metrics.right, view, size);
            int bottom = smallGap(metrics.bottom, view, size);
            changed |= margins.topMargin != top || margins.bottomMargin != bottom;
            margins.topMargin = top;
            margins.bottomMargin = bottom;
            // When relative start/end margins were present at first sight, those are scaled;
            // otherwise the left and right margins are scaled.
            if (metrics.start != Integer.MIN_VALUE) {
                int start = smallGap(metrics.start, view, size);
                int end = smallGap(metrics.end, view, size);
                changed |= margins.getMarginStart() != start || margins.getMarginEnd() != end;
                margins.setMarginStart(start);
                margins.setMarginEnd(end);
            } else {
                changed |= margins.leftMargin != left || margins.rightMargin != right;
                margins.leftMargin = left;
                margins.rightMargin = right;
            }
        }
        if (changed) {
            view.setLayoutParams(layoutParams);
        }
        // Padding always scales from the padding captured when the view was first seen, never from
        // the current padding.
        int pl = IconSizePolicy.dimension(metrics.padLeft, size);
        int pt = IconSizePolicy.dimension(metrics.padTop, size);
        int pr = IconSizePolicy.dimension(metrics.padRight, size);
        int pb = IconSizePolicy.dimension(metrics.padBottom, size);
        if (view.getPaddingLeft() != pl || view.getPaddingTop() != pt
                || view.getPaddingRight() != pr || view.getPaddingBottom() != pb) {
            view.setPadding(pl, pt, pr, pb);
        }
    }

    /**
     * Only margins greater than 0 and up to 16dp are scaled. At density 3 the limit is 48px: a
     * 30px margin becomes 26 at MEDIUM, while a 60px margin, a zero margin or a negative margin
     * stays as it is.
     */
    private static int smallGap(int value, View view, int size) {
        return value > 0 && value <= 16 * view.getResources().getDisplayMetrics().density
                ? IconSizePolicy.dimension(value, size) : value;
    }

    /**
     * Baseline for one view. Padding is fixed at first sight; width and height take on outside
     * changes; the last-written values detect those changes; a start/end value of
     * Integer.MIN_VALUE means no relative margins. The constructor expects non-null layout params,
     * which every caller checks first.
     */
    private static final class Metrics {
        final int padLeft;
        final int padTop;
        final int padRight;
        final int padBottom;
        int width;
        int height;
        int lastWidth;
        int lastHeight;
        int left;
        int top;
        int right;
        int bottom;
        int start = Integer.MIN_VALUE;
        int end = Integer.MIN_VALUE;

        Metrics(View view) {
            ViewGroup.LayoutParams layout = view.getLayoutParams();
            width = layout.width;
            lastWidth = layout.width;
            height = layout.height;
            lastHeight = layout.height;
            padLeft = view.getPaddingLeft();
            padTop = view.getPaddingTop();
            padRight = view.getPaddingRight();
            padBottom = view.getPaddingBottom();
            if (layout instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) layout;
                left = margins.leftMargin;
                top = margins.topMargin;
                right = margins.rightMargin;
                bottom = margins.bottomMargin;
                if (margins.isMarginRelative()) {
                    start = margins.getMarginStart();
                    end = margins.getMarginEnd();
                }
            }
        }
    }

    /**
     * The empty bounds passed to super are never used, because onTouchEvent is overridden; each
     * gesture goes to one target chosen on the down event, or to the earlier delegate if no target
     * matches.
     */
    private static final class IconTouchDelegate extends TouchDelegate {
        final ArrayList<WeakReference<View>> targets = new ArrayList<>();
        final TouchDelegate previous;
        TouchDelegate active;

        IconTouchDelegate(View group, TouchDelegate previous) {
            super(new Rect(), group);
            this.previous = previous;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                active = null;
                View nearest = null;
                Rect nearestRect = null;
                double nearestDistance = Double.MAX_VALUE;
                for (WeakReference<View> reference : targets) {
                    View target = reference.get();
                    // Hidden, disabled or non-clickable targets are skipped.
                    if (target == null || !target.isShown() || !target.isEnabled() || !target.isClickable()) {
                        continue;
                    }
                    Rect rect = new Rect();
                    target.getHitRect(rect);
                    // Expand the hit area to at least 48dp
                    int minimum = Math.round(48 * target.getResources().getDisplayMetrics().density);
                    // A negative inset grows the rect. For example, at density 2 a 60px-wide icon
                    // has a 96px minimum, so it grows by 18px on each side. Sides already at least
                    // 48dp stay the same.
                    rect.inset(-Math.max(0, (minimum - rect.width()) / 2),
                            -Math.max(0, (minimum - rect.height()) / 2));
                    if (!rect.contains((int) event.getX(), (int) event.getY())) {
                        continue;
                    }
                    // Squared distance from the grown rect's centre is enough for comparing; on a
                    // tie, the earlier target is kept.
                    double distance = Math.pow(event.getX() - rect.exactCenterX(), 2)
                            + Math.pow(event.getY() - rect.exactCenterY(), 2);
                    if (distance < nearestDistance) {
                        nearestDistance = distance;
                        nearest = target;
                        nearestRect = rect;
                    }
                }
                if (nearest != null) {
                    // A standard TouchDelegate for the chosen rect handles the rest of the
                    // gesture, including the move and up events.
                    active = new TouchDelegate(nearestRect, nearest);
                }
            }
            boolean consumed = active != null ? active.onTouchEvent(event)
                    : previous != null && previous.onTouchEvent(event);
            // Clearing after up or cancel means the next gesture picks its target afresh.
            if (event.getActionMasked() == MotionEvent.ACTION_UP
                    || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                active = null;
            }
            return consumed;
        }
    }

    /**
     * Holds the root only weakly: the root's own map entry keeps this binding alive, so a strong
     * link would stop the weak key from ever being cleared.
     */
    private static final class RootBinding implements ViewTreeObserver.OnGlobalLayoutListener {
        final WeakReference<View> root;
        boolean applying;

        RootBinding(View root) {
            this.root = new WeakReference<>(root);
        }

        @Override
        public void onGlobalLayout() {
            View root = this.root.get();
            // The applying flag ignores a layout callback that arrives while a pass is still
            // running, so the pass does not call itself again.
            if (root == null || applying) {
                return;
            }
            applying = true;
            try {
                applyToRoot(root);
            } finally {
                applying = false;
            }
        }
    }
}

/*
 * Gives typed access to the views of the activity_lpwebview layout. Both inflate overloads build
 * the view tree and hand its root to bind, which looks up nine required child views by ID and
 * wraps them, with the root, in one holder whose fields never change. Every instance therefore
 * comes from a complete lookup: a missing view raises an exception instead of leaving a null
 * field. Callers take the root from getRoot() and reach the children through the public final
 * fields.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivityLpwebviewBinding implements ViewBinding {

    /**
     * Root of the inflated layout, kept private and returned by getRoot(); bind casts the given
     * view to LinearLayout before storing it here.
     */
    private final LinearLayout rootView;
    public final ImageView back;
    public final LinearLayout coverCacheOverlay;
    public final TextView coverCachePercent;
    public final ProgressBar coverCacheProgress;
    public final TextView coverCacheRetry;
    public final TextView coverCacheStatus;
    public final TextView tvShare;
    public final TextView tvTitle;
    public final WebView webView;

    /**
     * Private, so the only way to get an instance is through bind, and only after all nine lookups
     * returned non-null views.
     */
    private ActivityLpwebviewBinding(@NonNull LinearLayout rootView,
                                     @NonNull ImageView back,
                                     @NonNull LinearLayout coverCacheOverlay,
                                     @NonNull TextView coverCachePercent,
                                     @NonNull ProgressBar coverCacheProgress,
                                     @NonNull TextView coverCacheRetry,
                                     @NonNull TextView coverCacheStatus,
                                     @NonNull TextView tvShare,
                                     @NonNull TextView tvTitle,
                                     @NonNull WebView webView) {
        this.rootView = rootView;
        this.back = back;
        this.coverCacheOverlay = coverCacheOverlay;
        this.coverCachePercent = coverCachePercent;
        this.coverCacheProgress = coverCacheProgress;
        this.coverCacheRetry = coverCacheRetry;
        this.coverCacheStatus = coverCacheStatus;
        this.tvShare = tvShare;
        this.tvTitle = tvTitle;
        this.webView = webView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLpwebviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no LayoutParams from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLpwebviewBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // attachToRoot is always false here, so parent only supplies LayoutParams for the root.
        // Attaching is left to addView below, so that bind always receives the layout's own root
        // rather than the parent. When attachToParent is true, parent must be non-null or addView
        // throws.
        View root = inflater.inflate(R.layout.activity_lpwebview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLpwebviewBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before testing the result, and the first null breaks out
        // of this labeled block. The code after the block therefore reports exactly the first
        // missing view, and reaching the return means all nine were found. findViewById searches
        // rootView itself and its whole subtree.
        missingId:
        {
            id = R.id.back;
            ImageView back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.cover_cache_overlay;
            LinearLayout coverCacheOverlay = rootView.findViewById(id);
            if (coverCacheOverlay == null) {
                break missingId;
            }

            id = R.id.cover_cache_percent;
            TextView coverCachePercent = rootView.findViewById(id);
            if (coverCachePercent == null) {
                break missingId;
            }

            id = R.id.cover_cache_progress;
            ProgressBar coverCacheProgress = rootView.findViewById(id);
            if (coverCacheProgress == null) {
                break missingId;
            }

            id = R.id.cover_cache_retry;
            TextView coverCacheRetry = rootView.findViewById(id);
            if (coverCacheRetry == null) {
                break missingId;
            }

            id = R.id.cover_cache_status;
            TextView coverCacheStatus = rootView.findViewById(id);
            if (coverCacheStatus == null) {
                break missingId;
            }

            id = R.id.tv_share;
            TextView tvShare = rootView.findViewById(id);
            if (tvShare == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            // The cast happens only here, after all lookups. A root that is not a LinearLayout
            // therefore fails with ClassCastException rather than the missing-view error.
            return new ActivityLpwebviewBinding((LinearLayout) rootView, back,
                    coverCacheOverlay, coverCachePercent, coverCacheProgress,
                    coverCacheRetry, coverCacheStatus,
                    tvShare, tvTitle, webView);
        }

        // getResourceName gives the full package:type/entry name, so a missing back view is
        // reported with its id/back entry. The failure is thrown as a NullPointerException, never
        // returned as null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

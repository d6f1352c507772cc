/*
 * Binds the activity_feishou_hometown layout, whose FrameLayout root must contain a view with ID
 * web_view; that WebView is the only child exposed. inflate delegates to bind, and bind throws
 * NullPointerException naming the ID when the WebView is absent.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivityFeishouHometownBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final WebView webView;

    /**
     * Called only from bind, once the WebView lookup has succeeded.
     */
    private ActivityFeishouHometownBinding(@NonNull FrameLayout rootView, @NonNull WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeishouHometownBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeishouHometownBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false in this call, so bind receives the inflated FrameLayout rather than
        // the parent; a true attachToParent then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_feishou_hometown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeishouHometownBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.web_view;
            WebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            // The cast assumes the layout's top element is a FrameLayout; any other root type
            // throws ClassCastException here.
            return new ActivityFeishouHometownBinding((FrameLayout) rootView, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

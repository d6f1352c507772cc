/*
 * Wraps the root of the layout activity_my_mn_scan_capture, a RelativeLayout, and has no child
 * view fields, so the binding carries only that root. inflate builds the tree and passes it to
 * bind, which checks the root for null and casts it.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivityMyMnScanCaptureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityMyMnScanCaptureBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyMnScanCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyMnScanCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_mn_scan_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyMnScanCaptureBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else here would reject a null root, because the cast below
    // lets null through; this check is what keeps getRoot non-null, and a root that is not a
    // RelativeLayout throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityMyMnScanCaptureBinding((RelativeLayout) rootView);
  }
}

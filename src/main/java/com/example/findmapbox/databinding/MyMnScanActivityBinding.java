/*
 * Binds the my_mn_scan_activity layout, a RelativeLayout holding a camera PreviewView, scanner
 * overlay views from the mlkitscanner library and a plain View. inflate funnels into bind, which
 * looks up five children by ID in order and stops at the first one absent, throwing with that
 * view's resource name. rlActRoot is not looked up: it is the root cast to RelativeLayout, so it
 * and getRoot return the same object.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;
import com.maning.mlkitscanner.scan.view.ScanActionMenuView;
import com.maning.mlkitscanner.scan.view.ScanResultPointView;
import com.maning.mlkitscanner.scan.view.ViewfinderView;

public final class MyMnScanActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScanActionMenuView actionMenuView;

  /**
   * Typed as a plain View, so callers get only View methods on it; the lookup accepts whatever
   * view class the layout declares under this ID.
   */
  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ScanResultPointView resultPointView;

  @NonNull
  public final RelativeLayout rlActRoot;

  @NonNull
  public final ViewfinderView viewfinderView;

  private MyMnScanActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ScanActionMenuView actionMenuView, @NonNull View fakeStatusBar,
      @NonNull PreviewView previewView, @NonNull ScanResultPointView resultPointView,
      @NonNull RelativeLayout rlActRoot, @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.actionMenuView = actionMenuView;
    this.fakeStatusBar = fakeStatusBar;
    this.previewView = previewView;
    this.resultPointView = resultPointView;
    this.rlActRoot = rlActRoot;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyMnScanActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyMnScanActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation; the view is attached afterwards
    // when asked, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.my_mn_scan_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyMnScanActivityBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.action_menu_view;
      ScanActionMenuView actionMenuView = rootView.findViewById(id);
      if (actionMenuView == null) {
        break missingId;
      }

      id = R.id.fakeStatusBar;
      View fakeStatusBar = rootView.findViewById(id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = rootView.findViewById(id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.result_point_view;
      ScanResultPointView resultPointView = rootView.findViewById(id);
      if (resultPointView == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it cannot be missing; the cast throws
      // ClassCastException if rootView is not a RelativeLayout.
      RelativeLayout rlActRoot = (RelativeLayout) rootView;

      id = R.id.viewfinderView;
      ViewfinderView viewfinderView = rootView.findViewById(id);
      if (viewfinderView == null) {
        break missingId;
      }

      return new MyMnScanActivityBinding((RelativeLayout) rootView, actionMenuView, fakeStatusBar,
          previewView, resultPointView, rlActRoot, viewfinderView);
    }
    // id holds the ID of whichever lookup failed; if previewView is absent, the later lookups are
    // skipped and the message names previewView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

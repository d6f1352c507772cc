/*
 * Gives typed access to the views of the activity_vr_detail layout, including a VrPanoramaView
 * from the Google VR SDK. The inflate overloads build the tree and delegate to bind. bind looks up
 * seven views by id and throws a NullPointerException naming the first absent one. Otherwise it
 * wraps the ConstraintLayout root and those views in a holder whose fields never change.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;

public final class ActivityVrDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvPanoramaMode;

  /**
   * Despite its tv prefix, this is declared a LinearLayout, and bind requires the tv_share view to
   * be one.
   */
  @NonNull
  public final LinearLayout tvShare;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * Looked up under the id vrPanoramaView, the only id in this class not written in lower case
   * with underscores; keep that spelling in mind when renaming.
   */
  @NonNull
  public final VrPanoramaView vrPanoramaView;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private ActivityVrDetailBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frTop,
      @NonNull ImageView ivBack, @NonNull TextView tvPanoramaMode, @NonNull LinearLayout tvShare,
      @NonNull TextView tvTips, @NonNull TextView tvTitle,
      @NonNull VrPanoramaView vrPanoramaView) {
    this.rootView = rootView;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.tvPanoramaMode = tvPanoramaMode;
    this.tvShare = tvShare;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.vrPanoramaView = vrPanoramaView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVrDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVrDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent, when given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_vr_detail, parent, false);
    // Needs a non-null parent when attachToParent is true, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVrDetailBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out with its id.
    int id;
    // Each failed lookup breaks out with id set to that view's resource id. For example, a root
    // holding every view except tv_tips passes the first four checks and ends here with id equal
    // to R.id.tv_tips.
    missingId: {
      id = R.id.fr_top;
      FrameLayout frTop = rootView.findViewById(id);
      if (frTop == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_panorama_mode;
      TextView tvPanoramaMode = rootView.findViewById(id);
      if (tvPanoramaMode == null) {
        break missingId;
      }

      id = R.id.tv_share;
      // The result is cast to LinearLayout on assignment, so a tv_share view of another class
      // throws a ClassCastException instead of breaking out.
      LinearLayout tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vrPanoramaView;
      VrPanoramaView vrPanoramaView = rootView.findViewById(id);
      if (vrPanoramaView == null) {
        break missingId;
      }

      return new ActivityVrDetailBinding((ConstraintLayout) rootView, frTop, ivBack,
          tvPanoramaMode, tvShare, tvTips, tvTitle, vrPanoramaView);
    }
    // The message text comes from getResourceName, which gives package, type and entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the dialog_layer_ai_vip layout and binds a LinearLayout root with three views,
 * llContent, tvClose and tvNoTips, all typed as ImageView. Each inflate overload sends the tree to
 * bind. bind finds every view by id before the private constructor stores them. A missing id makes
 * bind throw a NullPointerException naming it.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * Dialog layer ai vip
 */
public final class DialogLayerAiVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared and looked up as ImageView, as are tvClose and tvNoTips. The layout must hold
   * ImageViews, or subclasses, under these ids, or bind throws ClassCastException.
   */
  @NonNull
  public final ImageView llContent;

  @NonNull
  public final ImageView tvClose;

  @NonNull
  public final ImageView tvNoTips;

  private DialogLayerAiVipBinding(@NonNull LinearLayout rootView, @NonNull ImageView llContent,
      @NonNull ImageView tvClose, @NonNull ImageView tvNoTips) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.tvClose = tvClose;
    this.tvNoTips = tvNoTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayerAiVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayerAiVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, and the view is added manually below. A true attachToParent therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_layer_ai_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayerAiVipBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the first missing view among
    // ll_content, tv_close and tv_no_tips.
    missingId: {
      id = R.id.ll_content;
      ImageView llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_close;
      ImageView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_no_tips;
      ImageView tvNoTips = rootView.findViewById(id);
      if (tvNoTips == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after all three lookups succeed.
      return new DialogLayerAiVipBinding((LinearLayout) rootView, llContent, tvClose, tvNoTips);
    }
    // Turns the id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_vr_tips layout, a LinearLayout root holding three ImageViews, into typed
 * fields. The inflate overloads create the tree and defer to bind, which looks up each child by ID
 * and throws if one is absent.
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

public final class DialogVrTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as ImageView despite the ll prefix. findViewById casts to this type, so the view at
   * ll_content must be an ImageView or bind throws ClassCastException.
   */
  @NonNull
  public final ImageView llContent;

  @NonNull
  public final ImageView tvClose;

  @NonNull
  public final ImageView tvNoTips;

  private DialogVrTipsBinding(@NonNull LinearLayout rootView, @NonNull ImageView llContent,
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
  public static DialogVrTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVrTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done by addView below, so bind
    // always receives the inflated root itself.
    View root = inflater.inflate(R.layout.dialog_vr_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast happens only at construction, so a missing child is reported before a root of
   * the wrong type would throw ClassCastException.
   */
  @NonNull
  public static DialogVrTipsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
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

      return new DialogVrTipsBinding((LinearLayout) rootView, llContent, tvClose, tvNoTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

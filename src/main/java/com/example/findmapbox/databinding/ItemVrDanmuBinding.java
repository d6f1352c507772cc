/*
 * Binds an inflated item_vr_danmu layout to typed fields for a head image and a content text under
 * a LinearLayout root. Both inflate methods delegate to bind, which finds the two children by ID
 * and throws, naming the first that is missing.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ItemVrDanmuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvContent;

  private ItemVrDanmuBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHead,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVrDanmuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVrDanmuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; the parent, if any, contributes only layout parameters until the
    // addView below.
    View root = inflater.inflate(R.layout.item_vr_danmu, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVrDanmuBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // iv_head is checked before tv_content, so if both are absent the exception names iv_head.
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast fails with ClassCastException if the root is not a
      // LinearLayout.
      return new ItemVrDanmuBinding((LinearLayout) rootView, ivHead, tvContent);
    }
    // Only a break leads here, so id is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

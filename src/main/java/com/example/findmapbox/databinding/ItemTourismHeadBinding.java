/*
 * Binds the item_tourism_head layout, exposing an image view and a text view under a LinearLayout
 * root. Both inflate overloads end in bind, which finds each child by ID and throws with the
 * resource name of the first missing one.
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

public final class ItemTourismHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCatory;

  @NonNull
  public final TextView tvName;

  private ItemTourismHeadBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCatory,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCatory = ivCatory;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTourismHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTourismHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root, which bind needs. With
    // attachToRoot true it would return the parent instead, so attachment is done separately
    // below.
    View root = inflater.inflate(R.layout.item_tourism_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTourismHeadBinding bind(@NonNull View rootView) {
    int id;
    // ivCatory is checked before tvName, so when both are absent the message reports iv_catory.
    missingId: {
      id = R.id.iv_catory;
      ImageView ivCatory = rootView.findViewById(id);
      if (ivCatory == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Succeeds only when the root is a LinearLayout.
      return new ItemTourismHeadBinding((LinearLayout) rootView, ivCatory, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_tourism_catary_data_school layout: a LinearLayout root with two image views and
 * one text view. inflate creates the tree. bind then looks up iv_tag, iv_tourism and tv_name in
 * that order and constructs the holder only when all three exist.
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

public final class ItemTourismCataryDataSchoolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final ImageView ivTourism;

  @NonNull
  public final TextView tvName;

  private ItemTourismCataryDataSchoolBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTag, @NonNull ImageView ivTourism, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivTag = ivTag;
    this.ivTourism = ivTourism;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTourismCataryDataSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTourismCataryDataSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. Attachment happens next and only if requested, and
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tourism_catary_data_school, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTourismCataryDataSchoolBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out with id still set to the failed ID. A layout lacking tv_name, for
    // example, passes the first two checks and then throws naming tv_name.
    missingId: {
      id = R.id.iv_tag;
      ImageView ivTag = rootView.findViewById(id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.iv_tourism;
      ImageView ivTourism = rootView.findViewById(id);
      if (ivTourism == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root.
      return new ItemTourismCataryDataSchoolBinding((LinearLayout) rootView, ivTag, ivTourism,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

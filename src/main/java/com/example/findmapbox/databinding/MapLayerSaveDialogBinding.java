/*
 * Gives typed access to the views of the map_layer_save_dialog layout: a ConstraintLayout root, a
 * close ImageView, a RecyclerView and a LinearLayout. inflate forwards the new view to bind, which
 * checks the children in a fixed order inside a labelled block. The first null lookup leaves the
 * block with id still set to that child's ID, so the thrown message names only the first missing
 * view. constraintRoot and getRoot refer to the same object.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class MapLayerSaveDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind casts the root itself instead of looking it up, so this field
   * can never be missing.
   */
  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView listLayer;

  @NonNull
  public final LinearLayout llContent;

  private MapLayerSaveDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintRoot, @NonNull ImageView ivClose,
      @NonNull RecyclerView listLayer, @NonNull LinearLayout llContent) {
    this.rootView = rootView;
    this.constraintRoot = constraintRoot;
    this.ivClose = ivClose;
    this.listLayer = listLayer;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapLayerSaveDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapLayerSaveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout parameters; the view
    // is added afterwards only when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.map_layer_save_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapLayerSaveDialogBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be reported by name.
    ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.list_layer;
      RecyclerView listLayer = rootView.findViewById(id);
      if (listLayer == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      return new MapLayerSaveDialogBinding((ConstraintLayout) rootView, constraintRoot, ivClose,
          listLayer, llContent);
    }
    // Reached only after a break; getResourceName turns the numeric ID into its package:type/entry
    // name, so a layout lacking list_layer produces a message ending in that resource name rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

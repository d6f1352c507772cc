/*
 * Binds item_map_image_view, which pairs an image with a text index, into a holder of three views.
 * bind performs the two child lookups in a fixed order and stops at the first failure. The holder
 * is therefore only constructed when every required view exists.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * “地图图片+序号”项绑定类（item_map_image_view）。<br>
 * <br>
 * 该布局由一个 FrameLayout 根布局、一个 ImageView（item_map_image）和一个 TextView（mark_index）组成。
 */
public final class ItemMapImageViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView itemMapImage;

  /**
   * Looked up second in bind, after itemMapImage has been found.
   */
  @NonNull
  public final TextView markIndex;

  private ItemMapImageViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView itemMapImage,
      @NonNull TextView markIndex) {
    this.rootView = rootView;
    this.itemMapImage = itemMapImage;
    this.markIndex = markIndex;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_map_image_view, parent, false);
    // attachToParent true with a null parent throws a NullPointerException here, after inflation
    // has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapImageViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run image first, then mark_index. If both are missing, id still holds item_map_image
    // at the break, so only that name appears in the exception.
    missingId: {
      id = R.id.item_map_image;
      ImageView itemMapImage = (ImageView) rootView.findViewById(id);
      if (itemMapImage == null) {
        break missingId;
      }

      id = R.id.mark_index;
      TextView markIndex = (TextView) rootView.findViewById(id);
      if (markIndex == null) {
        break missingId;
      }

      return new ItemMapImageViewBinding((FrameLayout) rootView, itemMapImage, markIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

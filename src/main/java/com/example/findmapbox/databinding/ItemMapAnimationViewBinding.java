/*
 * Gives typed access to the item_map_animation_view tree. Inflation goes through inflate to bind.
 * bind finds the image child under the root, wraps both in an immutable holder, and reports a
 * missing child by its resource name rather than returning null.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * 地图动画相关视图项绑定类（item_map_animation_view）。<br>
 * <br>
 * 根布局是 FrameLayout，内部只有一个 ImageView：item_map_image。
 */
public final class ItemMapAnimationViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Set once in the constructor from the lookup in bind, so it stays non-null for the life of the
   * binding.
   */
  @NonNull
  public final ImageView itemMapImage;

  private ItemMapAnimationViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView itemMapImage) {
    this.rootView = rootView;
    this.itemMapImage = itemMapImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a container and without attaching.
   */
  @NonNull
  public static ItemMapAnimationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapAnimationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_map_animation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapAnimationViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_map_image;
      ImageView itemMapImage = (ImageView) rootView.findViewById(id);
      if (itemMapImage == null) {
        break missingId;
      }

      return new ItemMapAnimationViewBinding((FrameLayout) rootView, itemMapImage);
    }
    // The stored id is turned back into its resource name, which includes id/item_map_image, so
    // the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

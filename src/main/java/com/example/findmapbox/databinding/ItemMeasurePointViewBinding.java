/*
 * Provides inflate and bind for item_measure_point_view, whose root FrameLayout is the only view
 * held, so binding reduces to a null check and a cast of the root.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * 测量页面上“测量点视图”项绑定类（item_measure_point_view）。<br>
 * <br>
 * 这里只有一个根 FrameLayout，没有其他绑定的子控件。
 */
public final class ItemMeasurePointViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemMeasurePointViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and no attach, which leaves the caller to place the
   * root.
   */
  @NonNull
  public static ItemMeasurePointViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeasurePointViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_measure_point_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeasurePointViewBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what turns a null root into an immediate
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemMeasurePointViewBinding((FrameLayout) rootView);
  }
}

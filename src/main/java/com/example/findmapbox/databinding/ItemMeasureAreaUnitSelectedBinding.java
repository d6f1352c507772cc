/*
 * Turns the item_measure_area_unit_selected layout into a holder whose only reference is the root
 * TextView. inflate produces that root, and bind checks it for null and casts it without searching
 * for children.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * 测量单位“当前选中值”显示项（item_measure_area_unit_selected）。<br>
 * <br>
 * 根布局就是一个 TextView。
 */
public final class ItemMeasureAreaUnitSelectedBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemMeasureAreaUnitSelectedBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeasureAreaUnitSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeasureAreaUnitSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the TextView root; adding it to the
    // parent is left to the flag below.
    View root = inflater.inflate(R.layout.item_measure_area_unit_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeasureAreaUnitSelectedBinding bind(@NonNull View rootView) {
    // Rejects null up front, because the cast below would let null through and leave the binding
    // holding nothing.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemMeasureAreaUnitSelectedBinding((TextView) rootView);
  }
}

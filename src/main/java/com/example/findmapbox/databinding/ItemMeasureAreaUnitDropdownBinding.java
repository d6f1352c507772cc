/*
 * Wraps the item_measure_area_unit_dropdown layout, whose root is itself the only view. bind
 * therefore has no child lookups and simply casts the root into the holder after a null check.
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
 * 测量单位下拉框“选项列表项”布局（item_measure_area_unit_dropdown）。<br>
 * <br>
 * 根布局就是一个 TextView。
 */
public final class ItemMeasureAreaUnitDropdownBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemMeasureAreaUnitDropdownBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeasureAreaUnitDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeasureAreaUnitDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_measure_area_unit_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeasureAreaUnitDropdownBinding bind(@NonNull View rootView) {
    // The explicit check is needed because casting null to TextView succeeds silently; without it
    // a null root would be stored and fail later at first use.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other view type fails this cast with ClassCastException.
    return new ItemMeasureAreaUnitDropdownBinding((TextView) rootView);
  }
}

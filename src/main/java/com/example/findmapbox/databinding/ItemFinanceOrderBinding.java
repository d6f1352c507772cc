/*
 * Holds the root LinearLayout of the item_finance_order layout together with its selection image
 * and text view. The inflate overloads inflate the layout and hand its root to bind. bind looks up
 * iv_selected and then tv_style, and either returns a binding holding both or throws naming the
 * first one it cannot find.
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

public final class ItemFinanceOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvStyle;

  private ItemFinanceOrderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelected,
      @NonNull TextView tvStyle) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.tvStyle = tvStyle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFinanceOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFinanceOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root, not the parent. A non-null
    // parent only supplies layout parameters, and the attaching step that follows needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.item_finance_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFinanceOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_selected;
      ImageView ivSelected = (ImageView) rootView.findViewById(id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_style;
      TextView tvStyle = (TextView) rootView.findViewById(id);
      if (tvStyle == null) {
        break missingId;
      }

      // Both lookups succeeded. The cast requires the layout's root to be a LinearLayout, or it
      // throws ClassCastException.
      return new ItemFinanceOrderBinding((LinearLayout) rootView, ivSelected, tvStyle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

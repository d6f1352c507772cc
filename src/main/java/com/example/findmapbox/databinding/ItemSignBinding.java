/*
 * Inflates or wraps the item_sign layout and keeps direct references to its root ConstraintLayout
 * and four child views, so callers read fields instead of repeating lookups. Both inflate
 * overloads lead into bind. bind resolves each child by ID and builds the immutable holder only
 * once every lookup succeeds.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * <p> item_sign</p>
 */
public final class ItemSignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout conRoot;

  @NonNull
  public final ImageView ivCold;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDay;

  private ItemSignBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout conRoot,
      @NonNull ImageView ivCold, @NonNull LinearLayout llTop, @NonNull TextView tvCount,
      @NonNull TextView tvDay) {
    this.rootView = rootView;
    this.conRoot = conRoot;
    this.ivCold = ivCold;
    this.llTop = llTop;
    this.tvCount = tvCount;
    this.tvDay = tvDay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. The addView below attaches it only when asked, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSignBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first absent view. id always holds the last ID
    // tried, so the error names exactly the missing one.
    missingId: {
      ConstraintLayout conRoot = (ConstraintLayout) rootView;

      id = R.id.iv_cold;
      ImageView ivCold = rootView.findViewById(id);
      if (ivCold == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = rootView.findViewById(id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = rootView.findViewById(id);
      if (tvDay == null) {
        break missingId;
      }

      return new ItemSignBinding((ConstraintLayout) rootView, conRoot, ivCold, llTop, tvCount,
          tvDay);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

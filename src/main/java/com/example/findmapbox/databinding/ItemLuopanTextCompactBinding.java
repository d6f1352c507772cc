/*
 * Binds the compact item_luopan_text_compact layout, whose root is a FrameLayout, to a holder that
 * exposes its text view. Both inflate overloads funnel into bind. bind resolves tv_name under the
 * given root and throws a NullPointerException naming the id when it is absent.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * 罗盘文字紧凑模式文本项（item_luopan_text_compact）。<br>
 * 根为 FrameLayout，含单个 TextView（tv_name）。
 * 与 ItemLuopanTextBinding 结构类似，但根布局不同。
 */
public final class ItemLuopanTextCompactBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvName;

  private ItemLuopanTextCompactBinding(@NonNull FrameLayout rootView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLuopanTextCompactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLuopanTextCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params; attaching is
    // done by the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_luopan_text_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLuopanTextCompactBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind is handed a root that is not a FrameLayout,
      // such as the LinearLayout root of item_luopan_text.
      return new ItemLuopanTextCompactBinding((FrameLayout) rootView, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_text_area_view layout: a FrameLayout root holding one text view, measureArea.
 * inflate builds the tree and passes it to bind, which looks up that single child and either
 * returns the holder or throws naming the missing ID.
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

public final class ItemTextAreaViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView measureArea;

  private ItemTextAreaViewBinding(@NonNull FrameLayout rootView, @NonNull TextView measureArea) {
    this.rootView = rootView;
    this.measureArea = measureArea;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextAreaViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root's own layout_ attributes are not turned into
    // layout params, since there is no parent to build them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextAreaViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_text_area_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextAreaViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.measure_area;
      TextView measureArea = rootView.findViewById(id);
      if (measureArea == null) {
        break missingId;
      }

      // Reaching this line means measureArea was found; the root must still be a FrameLayout or
      // the cast throws.
      return new ItemTextAreaViewBinding((FrameLayout) rootView, measureArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

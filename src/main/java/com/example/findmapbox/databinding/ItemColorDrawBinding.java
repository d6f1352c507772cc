/*
 * Binds the views of the item_color_draw layout to typed fields. inflate builds the view tree and
 * hands it to bind. bind checks that the one needed child exists, then either returns a holder or
 * throws naming the missing ID.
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

public final class ItemColorDrawBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flColor;

  @NonNull
  public final ImageView ivColor;

  private ItemColorDrawBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flColor,
      @NonNull ImageView ivColor) {
    this.rootView = rootView;
    this.flColor = flColor;
    this.ivColor = ivColor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_color_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorDrawBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as flColor, so flColor and getRoot() return the same object. A root
      // that is not a FrameLayout fails here with ClassCastException.
      FrameLayout flColor = (FrameLayout) rootView;

      id = R.id.iv_color;
      ImageView ivColor = rootView.findViewById(id);
      if (ivColor == null) {
        // Jumping out of the labeled block leaves id set to the view that was not found, and the
        // code after the block turns it into the error message.
        break missingId;
      }

      return new ItemColorDrawBinding((FrameLayout) rootView, flColor, ivColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

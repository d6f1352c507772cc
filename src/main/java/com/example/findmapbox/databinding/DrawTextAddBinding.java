/*
 * Binds the draw_text_add layout, whose only view is a DrawTextContentView root. inflate builds it
 * and passes it to bind, which casts the root and stores it twice, as the private root and as the
 * public drawTextView field. With no child lookups, bind can only fail on a null root or a root of
 * another type.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;
import com.example.testmapbox.draw.DrawTextContentView;

public final class DrawTextAddBinding implements ViewBinding {
  @NonNull
  private final DrawTextContentView rootView;

  @NonNull
  public final DrawTextContentView drawTextView;

  private DrawTextAddBinding(@NonNull DrawTextContentView rootView,
      @NonNull DrawTextContentView drawTextView) {
    this.rootView = rootView;
    this.drawTextView = drawTextView;
  }

  @Override
  @NonNull
  public DrawTextContentView getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawTextAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawTextAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; addView below attaches the root only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.draw_text_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawTextAddBinding bind(@NonNull View rootView) {
    // Fails at once on a null root, with an error that names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a DrawTextContentView; drawTextView
    // and getRoot then return the same object.
    DrawTextContentView drawTextView = (DrawTextContentView) rootView;

    return new DrawTextAddBinding((DrawTextContentView) rootView, drawTextView);
  }
}

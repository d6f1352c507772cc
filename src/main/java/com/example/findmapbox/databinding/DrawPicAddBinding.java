/*
 * Binds the draw_pic_add layout, whose only view is a DrawImageContentView root. inflate builds it
 * and passes it to bind, which casts the root and stores it twice, as the private root and as the
 * public drawPicView field. With no child lookups, bind can only fail on a null root or a root of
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
import com.example.testmapbox.draw.DrawImageContentView;

public final class DrawPicAddBinding implements ViewBinding {
  @NonNull
  private final DrawImageContentView rootView;

  @NonNull
  public final DrawImageContentView drawPicView;

  private DrawPicAddBinding(@NonNull DrawImageContentView rootView,
      @NonNull DrawImageContentView drawPicView) {
    this.rootView = rootView;
    this.drawPicView = drawPicView;
  }

  @Override
  @NonNull
  public DrawImageContentView getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawPicAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawPicAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; addView below attaches the root only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.draw_pic_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawPicAddBinding bind(@NonNull View rootView) {
    // Fails at once on a null root, with an error that names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a DrawImageContentView; drawPicView
    // and getRoot then return the same object.
    DrawImageContentView drawPicView = (DrawImageContentView) rootView;

    return new DrawPicAddBinding((DrawImageContentView) rootView, drawPicView);
  }
}

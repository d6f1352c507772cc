/*
 * Binds the draw_gif_add layout, whose only view is a DrawGifContentView root. inflate builds it
 * and passes it to bind, which casts the root and stores it twice, as the private root and as the
 * public drawGifView field. No child lookups are done, so the only ways bind can fail are a null
 * root or a root of another type.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;
import com.example.testmapbox.draw.DrawGifContentView;

public final class DrawGifAddBinding implements ViewBinding {
  @NonNull
  private final DrawGifContentView rootView;

  @NonNull
  public final DrawGifContentView drawGifView;

  private DrawGifAddBinding(@NonNull DrawGifContentView rootView,
      @NonNull DrawGifContentView drawGifView) {
    this.rootView = rootView;
    this.drawGifView = drawGifView;
  }

  @Override
  @NonNull
  public DrawGifContentView getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawGifAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawGifAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; addView below attaches the root only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.draw_gif_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawGifAddBinding bind(@NonNull View rootView) {
    // Fails at once on a null root, with an error that names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a DrawGifContentView; drawGifView and
    // getRoot then return the same object.
    DrawGifContentView drawGifView = (DrawGifContentView) rootView;

    return new DrawGifAddBinding((DrawGifContentView) rootView, drawGifView);
  }
}

/*
 * Binds view_tips_init, a FrameLayout root holding ImageViews, TextViews and a LinearLayout under
 * seven ids, to typed final fields. Callers get a binding either from inflate or from bind on a
 * view inflated elsewhere. inflate inflates the layout detached, attaches it by hand when asked
 * and then calls bind. bind resolves the ids in the order written and throws on the first one that
 * is absent.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ViewTipsInitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivContentTips;

  /**
   * Typed as TextView. bind casts the view found under level to TextView, so the layout must use a
   * TextView or a subclass there.
   */
  @NonNull
  public final TextView level;

  /**
   * scale and zoom are ImageViews, while zoomControl is the LinearLayout found under zoom_control.
   */
  @NonNull
  public final ImageView scale;

  @NonNull
  public final TextView tvContentTips;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final ImageView zoom;

  @NonNull
  public final LinearLayout zoomControl;

  /**
   * Private, reached only from bind after every view has been found.
   */
  private ViewTipsInitBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivContentTips,
      @NonNull TextView level, @NonNull ImageView scale, @NonNull TextView tvContentTips,
      @NonNull TextView tvSkip, @NonNull ImageView zoom, @NonNull LinearLayout zoomControl) {
    this.rootView = rootView;
    this.ivContentTips = ivContentTips;
    this.level = level;
    this.scale = scale;
    this.tvContentTips = tvContentTips;
    this.tvSkip = tvSkip;
    this.zoom = zoom;
    this.zoomControl = zoomControl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTipsInitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTipsInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the returned view as the layout root. parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_tips_init, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTipsInitBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // With only tv_skip missing, the four earlier lookups succeed and id still equals R.id.tv_skip
    // at the break, so the message names tv_skip.
    missingId: {
      id = R.id.iv_content_tips;
      ImageView ivContentTips = (ImageView) rootView.findViewById(id);
      if (ivContentTips == null) {
        break missingId;
      }

      id = R.id.level;
      TextView level = (TextView) rootView.findViewById(id);
      if (level == null) {
        break missingId;
      }

      id = R.id.scale;
      ImageView scale = (ImageView) rootView.findViewById(id);
      if (scale == null) {
        break missingId;
      }

      id = R.id.tv_content_tips;
      TextView tvContentTips = (TextView) rootView.findViewById(id);
      if (tvContentTips == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = (TextView) rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.zoom;
      ImageView zoom = (ImageView) rootView.findViewById(id);
      if (zoom == null) {
        break missingId;
      }

      id = R.id.zoom_control;
      LinearLayout zoomControl = (LinearLayout) rootView.findViewById(id);
      if (zoomControl == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a FrameLayout.
      return new ViewTipsInitBinding((FrameLayout) rootView, ivContentTips, level, scale,
          tvContentTips, tvSkip, zoom, zoomControl);
    }
    // Reached only through a break, with id holding the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_tietu_image_view layout, a FrameLayout root with an inner FrameLayout and six
 * ImageViews, to one typed field per view. The inflate overloads create the view tree and pass its
 * root to bind. bind can also wrap a view that was inflated elsewhere. Lookups run in the order
 * written, and the constructor is called only after all seven are found, so callers never receive
 * a partly filled binding.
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

public final class ViewTietuImageViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final ImageView ivRotate;

  /**
   * Mirrors the id iv_sacale exactly. Renaming that id in the layout also requires changing the
   * R.id reference in bind.
   */
  @NonNull
  public final ImageView ivSacale;

  @NonNull
  public final ImageView ivZhantu;

  /**
   * Only stores references; no listener, visibility or image is set on the views here.
   */
  private ViewTietuImageViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameContent, @NonNull ImageView ivClose, @NonNull ImageView ivConfirm,
      @NonNull ImageView ivContent, @NonNull ImageView ivRotate, @NonNull ImageView ivSacale,
      @NonNull ImageView ivZhantu) {
    this.rootView = rootView;
    this.frameContent = frameContent;
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
    this.ivContent = ivContent;
    this.ivRotate = ivRotate;
    this.ivSacale = ivSacale;
    this.ivZhantu = ivZhantu;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTietuImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTietuImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the root view for bind. parent must be non-null when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.view_tietu_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTietuImageViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // If iv_confirm and iv_rotate are both missing, id still holds R.id.iv_confirm at the break,
    // because it is checked first.
    missingId: {
      id = R.id.frame_content;
      // The cast throws ClassCastException if frame_content resolves to a view that is not a
      // FrameLayout.
      FrameLayout frameContent = (FrameLayout) rootView.findViewById(id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = (ImageView) rootView.findViewById(id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView ivContent = (ImageView) rootView.findViewById(id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.iv_rotate;
      ImageView ivRotate = (ImageView) rootView.findViewById(id);
      if (ivRotate == null) {
        break missingId;
      }

      id = R.id.iv_sacale;
      ImageView ivSacale = (ImageView) rootView.findViewById(id);
      if (ivSacale == null) {
        break missingId;
      }

      id = R.id.iv_zhantu;
      ImageView ivZhantu = (ImageView) rootView.findViewById(id);
      if (ivZhantu == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeeded. The root cast throws ClassCastException
      // unless the layout root is a FrameLayout.
      return new ViewTietuImageViewBinding((FrameLayout) rootView, frameContent, ivClose, ivConfirm,
          ivContent, ivRotate, ivSacale, ivZhantu);
    }
    // Reached only through a break. The resource name in package:type/entry form identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

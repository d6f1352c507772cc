/*
 * Gives typed access to the views of the dialog_common_tips layout, a LinearLayout root with a
 * close Button and an ImageView. bind fetches btn_close and iv_content by id and casts the root;
 * inflate only produces the root and delegates to bind.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogCommonTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  /**
   * Refers to the root itself, not to a child; bind fills it by a cast.
   */
  @NonNull
  public final LinearLayout constraintRoot;

  @NonNull
  public final ImageView ivContent;

  private DialogCommonTipsBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull LinearLayout constraintRoot, @NonNull ImageView ivContent) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.constraintRoot = constraintRoot;
    this.ivContent = ivContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root stays unattached, with no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_common_tips, parent, false);
    // Needs a non-null parent here; a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonTipsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.btn_close;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      // Reached only when btn_close exists; a non-LinearLayout root then throws ClassCastException
      // before iv_content is checked.
      LinearLayout constraintRoot = (LinearLayout) rootView;

      id = R.id.iv_content;
      ImageView ivContent = rootView.findViewById(id);
      if (ivContent == null) {
        break missingId;
      }

      return new DialogCommonTipsBinding((LinearLayout) rootView, btnClose, constraintRoot,
          ivContent);
    }
    // Names the first id whose lookup returned null, checking btn_close before iv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the dialog_upload_vr_help layout. Either inflate overload
 * creates the view tree and passes its root to bind. bind looks up each required child by id and
 * hands them to the private constructor. A caller that already holds an inflated tree can call
 * bind directly. The resulting object only keeps final references to those views, and getRoot
 * returns the top-level ConstraintLayout.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogUploadVrHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root in both positions.
   */
  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  private DialogUploadVrHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintRoot, @NonNull TextView tvContent,
      @NonNull TextView tvOk, @NonNull TextView tvTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.constraintRoot = constraintRoot;
    this.tvContent = tvContent;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUploadVrHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUploadVrHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false makes the call
    // return the inflated view itself rather than parent. Attaching is then done by hand, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_upload_vr_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUploadVrHelpBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root itself is cast here, so a root of another type fails with ClassCastException
      // before any lookup runs.
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      return new DialogUploadVrHelpBinding((ConstraintLayout) rootView, constraintRoot, tvContent,
          tvOk, tvTitle, viewLine);
    }
    // Reached only through a break, so id holds the first missing view in lookup order. For
    // example, if tv_ok and tv_title are both absent, the message names tv_ok. getResourceName
    // gives the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

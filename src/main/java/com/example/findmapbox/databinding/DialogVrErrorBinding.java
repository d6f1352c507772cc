/*
 * Gives typed access to the dialog_vr_error layout: a tv_content text, tv_ok and tv_cancel texts,
 * and two plain Views (line_ver and view_line) under a ConstraintLayout root. Both inflate
 * overloads build the tree and delegate to bind. bind resolves the five children by id before
 * constructing the binding. bind also works on a tree inflated elsewhere, as long as it contains
 * every id.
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

public final class DialogVrErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so only View methods such as visibility changes are available on it.
   */
  @NonNull
  public final View lineVer;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final View viewLine;

  private DialogVrErrorBinding(@NonNull ConstraintLayout rootView, @NonNull View lineVer,
      @NonNull TextView tvCancel, @NonNull TextView tvContent, @NonNull TextView tvOk,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.lineVer = lineVer;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvOk = tvOk;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVrErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVrErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself. The manual addView below then
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_vr_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVrErrorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // findViewById searches the whole subtree of rootView, so these views may sit at any depth,
      // and the first match for an id is the one used.
      id = R.id.line_ver;
      View lineVer = rootView.findViewById(id);
      if (lineVer == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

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

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      return new DialogVrErrorBinding((ConstraintLayout) rootView, lineVer, tvCancel, tvContent,
          tvOk, viewLine);
    }
    // Reports the first id, in the order line_ver, tv_cancel, tv_content, tv_ok, view_line, that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

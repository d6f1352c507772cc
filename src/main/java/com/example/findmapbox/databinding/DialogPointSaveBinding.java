/*
 * Provides typed handles to the thirteen views of the dialog_point_save layout under its
 * ConstraintLayout root. These include the EditText etvGroupName, the SwitchCompat switchDown, a
 * NestedScrollView and TextViews such as tvOk and tvCancel. Both inflate overloads produce the
 * tree and pass it to bind, which resolves each ID in order and throws on the first missing one;
 * otherwise the private constructor stores the references. There is no separate constraintRoot
 * field, so the root is reached only through getRoot.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogPointSaveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chooseExistingFolder;

  @NonNull
  public final EditText etvGroupName;

  @NonNull
  public final View horLine;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llMarkParent;

  @NonNull
  public final LinearLayout saveActions;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SwitchCompat switchDown;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDl;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View verLine;

  private DialogPointSaveBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chooseExistingFolder, @NonNull EditText etvGroupName, @NonNull View horLine,
      @NonNull ImageView ivClose, @NonNull LinearLayout llMarkParent,
      @NonNull LinearLayout saveActions, @NonNull NestedScrollView scrollView,
      @NonNull SwitchCompat switchDown, @NonNull TextView tvCancel, @NonNull TextView tvDl,
      @NonNull TextView tvOk, @NonNull TextView tvTitle, @NonNull View verLine) {
    this.rootView = rootView;
    this.chooseExistingFolder = chooseExistingFolder;
    this.etvGroupName = etvGroupName;
    this.horLine = horLine;
    this.ivClose = ivClose;
    this.llMarkParent = llMarkParent;
    this.saveActions = saveActions;
    this.scrollView = scrollView;
    this.switchDown = switchDown;
    this.tvCancel = tvCancel;
    this.tvDl = tvDl;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
    this.verLine = verLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPointSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_width and layout_height are not turned into LayoutParams,
    // so whatever later adds the view decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPointSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets the root's layout attributes become
    // LayoutParams for that parent type without adding the view yet. addView then attaches it only
    // when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_point_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPointSaveBinding bind(@NonNull View rootView) {
    // Holds the ID being checked. Each assignment comes right before its findViewById, so after a
    // break it names the view that was null.
    int id;
    missingId: {
      id = R.id.choose_existing_folder;
      TextView chooseExistingFolder = rootView.findViewById(id);
      if (chooseExistingFolder == null) {
        break missingId;
      }

      id = R.id.etv_group_name;
      // findViewById takes its return type from the variable. A view with this ID but a class
      // other than EditText would throw ClassCastException here instead of reaching the missing-ID
      // path.
      EditText etvGroupName = rootView.findViewById(id);
      if (etvGroupName == null) {
        break missingId;
      }

      id = R.id.hor_line;
      View horLine = rootView.findViewById(id);
      if (horLine == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_mark_parent;
      LinearLayout llMarkParent = rootView.findViewById(id);
      if (llMarkParent == null) {
        break missingId;
      }

      id = R.id.save_actions;
      LinearLayout saveActions = rootView.findViewById(id);
      if (saveActions == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // findViewById searches the root and all its descendants, so views nested inside the scroll
      // view are found by these same lookups.
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.switch_down;
      SwitchCompat switchDown = rootView.findViewById(id);
      if (switchDown == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_dl;
      TextView tvDl = rootView.findViewById(id);
      if (tvDl == null) {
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

      id = R.id.ver_line;
      View verLine = rootView.findViewById(id);
      if (verLine == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The root cast here is the one step that
      // can still fail, if the layout's root is not a ConstraintLayout.
      return new DialogPointSaveBinding((ConstraintLayout) rootView, chooseExistingFolder,
          etvGroupName, horLine, ivClose, llMarkParent, saveActions, scrollView, switchDown,
          tvCancel, tvDl, tvOk, tvTitle, verLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_operate_tips layout, whose root is a LinearLayout, to fields for that root and
 * for the llGnjs and llZxkf containers. The inflate overloads build the view tree and pass it to
 * bind, which checks that both children exist and then constructs the holder. All fields are
 * final, so one instance always refers to one view tree.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogOperateTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout constraintRoot;

  @NonNull
  public final LinearLayout llGnjs;

  @NonNull
  public final LinearLayout llZxkf;

  private DialogOperateTipsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout constraintRoot, @NonNull LinearLayout llGnjs,
      @NonNull LinearLayout llZxkf) {
    this.rootView = rootView;
    this.constraintRoot = constraintRoot;
    this.llGnjs = llGnjs;
    this.llZxkf = llZxkf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOperateTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOperateTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_operate_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOperateTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // constraintRoot is the root itself, cast rather than looked up, so it and getRoot() return
      // the same LinearLayout. A root of another type fails here with ClassCastException before
      // any ID is checked.
      LinearLayout constraintRoot = (LinearLayout) rootView;

      id = R.id.ll_gnjs;
      LinearLayout llGnjs = rootView.findViewById(id);
      if (llGnjs == null) {
        break missingId;
      }

      id = R.id.ll_zxkf;
      LinearLayout llZxkf = rootView.findViewById(id);
      if (llZxkf == null) {
        break missingId;
      }

      return new DialogOperateTipsBinding((LinearLayout) rootView, constraintRoot, llGnjs, llZxkf);
    }
    // Reached only through a break, with id naming the first child that is missing. For example,
    // if ll_gnjs was found but ll_zxkf was not, the message names ll_zxkf.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds view_vr_function_list, a ConstraintLayout root with five LinearLayout children, exposing
 * each child through a final field. The inflate overloads inflate the layout detached, optionally
 * add it to a parent, and pass the root to bind. bind finds the five ids in the order written. It
 * returns a binding only when all five exist, and otherwise throws with the name of the first
 * absent id.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ViewVrFunctionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All five fields are LinearLayout. If a view under any of these ids becomes another container
   * type, bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout linDw;

  @NonNull
  public final LinearLayout linFjVr;

  @NonNull
  public final LinearLayout linPlayVr;

  @NonNull
  public final LinearLayout linShoucangVr;

  @NonNull
  public final LinearLayout linSuijiVr;

  /**
   * Private constructor that only stores references, reached solely from bind.
   */
  private ViewVrFunctionListBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout linDw,
      @NonNull LinearLayout linFjVr, @NonNull LinearLayout linPlayVr,
      @NonNull LinearLayout linShoucangVr, @NonNull LinearLayout linSuijiVr) {
    this.rootView = rootView;
    this.linDw = linDw;
    this.linFjVr = linFjVr;
    this.linPlayVr = linPlayVr;
    this.linShoucangVr = linShoucangVr;
    this.linSuijiVr = linSuijiVr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root as a ConstraintLayout rather than the plain View declared by ViewBinding.
    return rootView;
  }

  @NonNull
  public static ViewVrFunctionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are dropped and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVrFunctionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false returns the layout root for bind. parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_vr_function_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVrFunctionListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // If lin_play_vr is the only absent view, lin_dw and lin_fj_vr are found first, and id holds
    // R.id.lin_play_vr at the break.
    missingId: {
      id = R.id.lin_dw;
      LinearLayout linDw = (LinearLayout) rootView.findViewById(id);
      if (linDw == null) {
        break missingId;
      }

      id = R.id.lin_fj_vr;
      LinearLayout linFjVr = (LinearLayout) rootView.findViewById(id);
      if (linFjVr == null) {
        break missingId;
      }

      id = R.id.lin_play_vr;
      LinearLayout linPlayVr = (LinearLayout) rootView.findViewById(id);
      if (linPlayVr == null) {
        break missingId;
      }

      id = R.id.lin_shoucang_vr;
      LinearLayout linShoucangVr = (LinearLayout) rootView.findViewById(id);
      if (linShoucangVr == null) {
        break missingId;
      }

      id = R.id.lin_suiji_vr;
      LinearLayout linSuijiVr = (LinearLayout) rootView.findViewById(id);
      if (linSuijiVr == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a ConstraintLayout.
      return new ViewVrFunctionListBinding((ConstraintLayout) rootView, linDw, linFjVr, linPlayVr,
          linShoucangVr, linSuijiVr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the dialog_vip_time_tips layout: two LinearLayout sections, each with a
 * time TextView, plus tv_empty_state and tv_ok texts, all under a LinearLayout root. The inflate
 * overloads produce the view tree and defer to bind. bind resolves the six children by id in a
 * fixed order and hands them to the private constructor. The binding keeps only final references,
 * so showing, hiding or filling the sections is left to whoever holds it.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogVipTimeTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * tv_vip_time is found by searching the whole root tree, not this layout, so bind does not check
   * that it sits inside this section.
   */
  @NonNull
  public final LinearLayout llVipContent;

  @NonNull
  public final LinearLayout llZzffContent;

  @NonNull
  public final TextView tvEmptyState;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvVipTime;

  @NonNull
  public final TextView tvZzffTime;

  private DialogVipTimeTipsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llVipContent, @NonNull LinearLayout llZzffContent,
      @NonNull TextView tvEmptyState, @NonNull TextView tvOk, @NonNull TextView tvVipTime,
      @NonNull TextView tvZzffTime) {
    this.rootView = rootView;
    this.llVipContent = llVipContent;
    this.llZzffContent = llZzffContent;
    this.tvEmptyState = tvEmptyState;
    this.tvOk = tvOk;
    this.tvVipTime = tvVipTime;
    this.tvZzffTime = tvZzffTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipTimeTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipTimeTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root. A non-null parent still
    // gives it that parent's layout params.
    View root = inflater.inflate(R.layout.dialog_vip_time_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipTimeTipsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root is not cast until the constructor call, so all six ids are checked first.
      id = R.id.ll_vip_content;
      LinearLayout llVipContent = rootView.findViewById(id);
      if (llVipContent == null) {
        break missingId;
      }

      id = R.id.ll_zzff_content;
      LinearLayout llZzffContent = rootView.findViewById(id);
      if (llZzffContent == null) {
        break missingId;
      }

      id = R.id.tv_empty_state;
      TextView tvEmptyState = rootView.findViewById(id);
      if (tvEmptyState == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_vip_time;
      TextView tvVipTime = rootView.findViewById(id);
      if (tvVipTime == null) {
        break missingId;
      }

      id = R.id.tv_zzff_time;
      TextView tvZzffTime = rootView.findViewById(id);
      if (tvZzffTime == null) {
        break missingId;
      }

      return new DialogVipTimeTipsBinding((LinearLayout) rootView, llVipContent, llZzffContent,
          tvEmptyState, tvOk, tvVipTime, tvZzffTime);
    }
    // Each break leaves id at the view that failed. For example, tv_ok missing while the three
    // earlier views exist reports tv_ok, and the later tv_vip_time and tv_zzff_time are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

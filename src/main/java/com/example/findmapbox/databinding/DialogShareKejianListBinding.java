/*
 * Wraps the dialog_share_kejian_list layout, a LinearLayout root with a RecyclerView and a
 * TextView, in typed final fields. The inflate overloads create the view and hand it to bind. bind
 * fails fast with a NullPointerException that names the first required child it cannot find.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogShareKejianListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind takes it from the root cast and not from an
   * id lookup.
   */
  @NonNull
  public final LinearLayout frLlContent;

  @NonNull
  public final RecyclerView shareKjList;

  @NonNull
  public final TextView tvRemark;

  private DialogShareKejianListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout frLlContent, @NonNull RecyclerView shareKjList,
      @NonNull TextView tvRemark) {
    this.rootView = rootView;
    this.frLlContent = frLlContent;
    this.shareKjList = shareKjList;
    this.tvRemark = tvRemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareKejianListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareKejianListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the layout params here. Attaching happens below, so the
    // returned binding wraps this root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_share_kejian_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareKejianListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException even
      // when both children exist.
      LinearLayout frLlContent = (LinearLayout) rootView;

      id = R.id.share_kj_list;
      RecyclerView shareKjList = rootView.findViewById(id);
      if (shareKjList == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      return new DialogShareKejianListBinding((LinearLayout) rootView, frLlContent, shareKjList,
          tvRemark);
    }
    // This point is reached only through a break. id then holds share_kj_list or tv_remark,
    // whichever lookup came back null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

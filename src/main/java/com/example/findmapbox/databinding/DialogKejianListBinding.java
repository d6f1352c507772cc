/*
 * Inflates the dialog_kejian_list layout and gives typed access to its views: a LinearLayout root,
 * four TextViews (bofang, huifu, suiji, tvRemark), two RecyclerViews and a TabLayout. Both inflate
 * overloads end in bind. bind looks up each view by id and builds the object only when every
 * lookup succeeds, and the private constructor then just stores the views. Callers use the public
 * final fields, and getRoot returns the root view for showing.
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
import com.google.android.material.tabs.TabLayout;

public final class DialogKejianListBinding implements ViewBinding {
  /**
   * The inflated root. It is returned by getRoot and is the same object as frLlContent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bofang;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot always
   * refer to one view.
   */
  @NonNull
  public final LinearLayout frLlContent;

  @NonNull
  public final TextView huifu;

  @NonNull
  public final RecyclerView myKjList;

  @NonNull
  public final RecyclerView shareKjList;

  @NonNull
  public final TextView suiji;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvRemark;

  private DialogKejianListBinding(@NonNull LinearLayout rootView, @NonNull TextView bofang,
      @NonNull LinearLayout frLlContent, @NonNull TextView huifu, @NonNull RecyclerView myKjList,
      @NonNull RecyclerView shareKjList, @NonNull TextView suiji, @NonNull TabLayout tabLayout,
      @NonNull TextView tvRemark) {
    this.rootView = rootView;
    this.bofang = bofang;
    this.frLlContent = frLlContent;
    this.huifu = huifu;
    this.myKjList = myKjList;
    this.shareKjList = shareKjList;
    this.suiji = suiji;
    this.tabLayout = tabLayout;
    this.tvRemark = tvRemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKejianListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKejianListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params for that parent's type without adding
    // the view. Attaching is done just below instead, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_kejian_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKejianListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the id that was not found.
    // Views are checked in this order, and only the first missing one is reported.
    missingId: {
      id = R.id.bofang;
      // findViewById searches the root and its descendants. A view with this id but of another
      // type makes the assignment throw ClassCastException.
      TextView bofang = rootView.findViewById(id);
      if (bofang == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a LinearLayout throws
      // ClassCastException here, but only after bofang has been found.
      LinearLayout frLlContent = (LinearLayout) rootView;

      id = R.id.huifu;
      TextView huifu = rootView.findViewById(id);
      if (huifu == null) {
        break missingId;
      }

      id = R.id.my_kj_list;
      RecyclerView myKjList = rootView.findViewById(id);
      if (myKjList == null) {
        break missingId;
      }

      id = R.id.share_kj_list;
      RecyclerView shareKjList = rootView.findViewById(id);
      if (shareKjList == null) {
        break missingId;
      }

      id = R.id.suiji;
      TextView suiji = rootView.findViewById(id);
      if (suiji == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      return new DialogKejianListBinding((LinearLayout) rootView, bofang, frLlContent, huifu,
          myKjList, shareKjList, suiji, tabLayout, tvRemark);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

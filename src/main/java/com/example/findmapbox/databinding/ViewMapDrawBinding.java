/*
 * Gathers the 24 required views of the view_map_draw layout, all under a ConstraintLayout root,
 * into one immutable holder. They are two ConstraintLayout Groups, a RealMapView, a RecyclerView,
 * a FrameLayout, a SeekBar, a TextView and 17 ImageViews. inflate builds the tree and passes its
 * root to bind, which looks up each ID in the order the fields are declared and stops at the first
 * one absent. Only a tree holding all 24 yields a binding, so every public field is non-null
 * whenever a caller has an instance.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;
import com.example.testmapbox.draw.RealMapView;

public final class ViewMapDrawBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group; setting its visibility applies to the views whose IDs it references,
   * rather than to a drawn view of its own.
   */
  @NonNull
  public final Group hideGroup;

  @NonNull
  public final Group hideGroupClear;

  @NonNull
  public final ImageView ivChexiao;

  @NonNull
  public final ImageView ivCollectMore;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDraw2d;

  @NonNull
  public final ImageView ivDrawAdd;

  @NonNull
  public final ImageView ivDrawPen;

  @NonNull
  public final ImageView ivDrawShoucang;

  @NonNull
  public final ImageView ivDrawSize;

  @NonNull
  public final ImageView ivDrawTucheng;

  @NonNull
  public final ImageView ivDrawVr;

  @NonNull
  public final ImageView ivExitDraw;

  @NonNull
  public final ImageView ivKejian;

  @NonNull
  public final ImageView ivSave;

  /**
   * Held exactly as found; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView listColor;

  /**
   * Typed as FrameLayout, unlike listColor, so the view at list_kejian must be a FrameLayout or a
   * subclass.
   */
  @NonNull
  public final FrameLayout listKejian;

  @NonNull
  public final ImageView location;

  @NonNull
  public final RealMapView realDraw;

  @NonNull
  public final ImageView search;

  @NonNull
  public final SeekBar seekbarBearingDraw;

  @NonNull
  public final TextView showTitle;

  @NonNull
  public final ImageView toggleControlDraw;

  @NonNull
  public final ImageView toggleFullScreenDraw;

  /**
   * Private, and bind is its only caller, passing arguments in declaration order, so adding a view
   * means updating the fields, this parameter list and the call in bind together.
   */
  private ViewMapDrawBinding(@NonNull ConstraintLayout rootView, @NonNull Group hideGroup,
      @NonNull Group hideGroupClear, @NonNull ImageView ivChexiao, @NonNull ImageView ivCollectMore,
      @NonNull ImageView ivDelete, @NonNull ImageView ivDraw2d, @NonNull ImageView ivDrawAdd,
      @NonNull ImageView ivDrawPen, @NonNull ImageView ivDrawShoucang,
      @NonNull ImageView ivDrawSize, @NonNull ImageView ivDrawTucheng,
      @NonNull ImageView ivDrawVr, @NonNull ImageView ivExitDraw, @NonNull ImageView ivKejian,
      @NonNull ImageView ivSave, @NonNull RecyclerView listColor,
      @NonNull FrameLayout listKejian, @NonNull ImageView location, @NonNull RealMapView realDraw,
      @NonNull ImageView search, @NonNull SeekBar seekbarBearingDraw,
      @NonNull TextView showTitle, @NonNull ImageView toggleControlDraw,
      @NonNull ImageView toggleFullScreenDraw) {
    this.rootView = rootView;
    this.hideGroup = hideGroup;
    this.hideGroupClear = hideGroupClear;
    this.ivChexiao = ivChexiao;
    this.ivCollectMore = ivCollectMore;
    this.ivDelete = ivDelete;
    this.ivDraw2d = ivDraw2d;
    this.ivDrawAdd = ivDrawAdd;
    this.ivDrawPen = ivDrawPen;
    this.ivDrawShoucang = ivDrawShoucang;
    this.ivDrawSize = ivDrawSize;
    this.ivDrawTucheng = ivDrawTucheng;
    this.ivDrawVr = ivDrawVr;
    this.ivExitDraw = ivExitDraw;
    this.ivKejian = ivKejian;
    this.ivSave = ivSave;
    this.listColor = listColor;
    this.listKejian = listKejian;
    this.location = location;
    this.realDraw = realDraw;
    this.search = search;
    this.seekbarBearingDraw = seekbarBearingDraw;
    this.showTitle = showTitle;
    this.toggleControlDraw = toggleControlDraw;
    this.toggleFullScreenDraw = toggleFullScreenDraw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that every field was looked up from.
    return rootView;
  }

  @NonNull
  public static ViewMapDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it supplies the root's layout params; false keeps inflate from
    // attaching the root, so inflate returns the root and it is attached below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_map_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapDrawBinding bind(@NonNull View rootView) {
    // A missing required view breaks out and is reported by its resource name.
    int id;
    missingId: {
      // Lookups run from hide_group through toggle_full_screen_draw, and id is reassigned before
      // each one so that a break leaves the failing ID in it. For example, if every view up to
      // iv_save exists but list_color does not, id is R.id.list_color and the 8 remaining lookups
      // never run.
      id = R.id.hide_group;
      // A Group is found by findViewById like any other view, so it must be present in the tree
      // under this ID.
      Group hideGroup = rootView.findViewById(id);
      if (hideGroup == null) {
        break missingId;
      }

      id = R.id.hide_group_clear;
      Group hideGroupClear = rootView.findViewById(id);
      if (hideGroupClear == null) {
        break missingId;
      }

      id = R.id.iv_chexiao;
      ImageView ivChexiao = rootView.findViewById(id);
      if (ivChexiao == null) {
        break missingId;
      }

      id = R.id.iv_collect_more;
      ImageView ivCollectMore = rootView.findViewById(id);
      if (ivCollectMore == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_draw_2d;
      ImageView ivDraw2d = rootView.findViewById(id);
      if (ivDraw2d == null) {
        break missingId;
      }

      id = R.id.iv_draw_add;
      ImageView ivDrawAdd = rootView.findViewById(id);
      if (ivDrawAdd == null) {
        break missingId;
      }

      id = R.id.iv_draw_pen;
      ImageView ivDrawPen = rootView.findViewById(id);
      if (ivDrawPen == null) {
        break missingId;
      }

      id = R.id.iv_draw_shoucang;
      ImageView ivDrawShoucang = rootView.findViewById(id);
      if (ivDrawShoucang == null) {
        break missingId;
      }

      id = R.id.iv_draw_size;
      ImageView ivDrawSize = rootView.findViewById(id);
      if (ivDrawSize == null) {
        break missingId;
      }

      id = R.id.iv_draw_tucheng;
      ImageView ivDrawTucheng = rootView.findViewById(id);
      if (ivDrawTucheng == null) {
        break missingId;
      }

      id = R.id.iv_draw_vr;
      ImageView ivDrawVr = rootView.findViewById(id);
      if (ivDrawVr == null) {
        break missingId;
      }

      id = R.id.iv_exit_draw;
      ImageView ivExitDraw = rootView.findViewById(id);
      if (ivExitDraw == null) {
        break missingId;
      }

      id = R.id.iv_kejian;
      ImageView ivKejian = rootView.findViewById(id);
      if (ivKejian == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = rootView.findViewById(id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.list_color;
      RecyclerView listColor = rootView.findViewById(id);
      if (listColor == null) {
        break missingId;
      }

      id = R.id.list_kejian;
      FrameLayout listKejian = rootView.findViewById(id);
      if (listKejian == null) {
        break missingId;
      }

      id = R.id.location;
      ImageView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.real_draw;
      // If the view at real_draw is not a RealMapView, the implicit cast of the findViewById
      // result throws ClassCastException here rather than breaking out.
      RealMapView realDraw = rootView.findViewById(id);
      if (realDraw == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.seekbar_bearing_draw;
      SeekBar seekbarBearingDraw = rootView.findViewById(id);
      if (seekbarBearingDraw == null) {
        break missingId;
      }

      id = R.id.show_title;
      TextView showTitle = rootView.findViewById(id);
      if (showTitle == null) {
        break missingId;
      }

      id = R.id.toggle_control_draw;
      ImageView toggleControlDraw = rootView.findViewById(id);
      if (toggleControlDraw == null) {
        break missingId;
      }

      id = R.id.toggle_full_screen_draw;
      ImageView toggleFullScreenDraw = rootView.findViewById(id);
      if (toggleFullScreenDraw == null) {
        break missingId;
      }

      // The explicit cast requires the root to be a ConstraintLayout. The arguments must keep the
      // constructor's parameter order, since many share the ImageView type and a swap would still
      // compile.
      return new ViewMapDrawBinding((ConstraintLayout) rootView, hideGroup, hideGroupClear,
          ivChexiao, ivCollectMore, ivDelete, ivDraw2d, ivDrawAdd, ivDrawPen, ivDrawShoucang,
          ivDrawSize, ivDrawTucheng, ivDrawVr, ivExitDraw, ivKejian, ivSave, listColor, listKejian,
          location, realDraw, search, seekbarBearingDraw, showTitle, toggleControlDraw,
          toggleFullScreenDraw);
    }
    // Reached only through a break, so id names the first missing view; the message is "Missing
    // required view with ID: " followed by its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

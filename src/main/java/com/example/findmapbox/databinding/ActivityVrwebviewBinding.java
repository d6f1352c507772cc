/*
 * Wraps one inflated activity_vrwebview view tree and exposes its 28 named child views, plus the
 * FrameLayout root, as final non-null fields. Callers either inflate the layout through one of the
 * two inflate methods or hand an existing tree to bind. Both routes end in bind, which resolves
 * each child by ID, stops at the first one absent, and otherwise passes them all to the private
 * constructor. Once built, the object holds no other state and does no further lookups, so each
 * field refers to the same view for the life of this object.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;
import com.mapbox.maps.MapView;

/**
 * A view binding for the layout R.layout.activity_vrwebview.
 */
public final class ActivityVrwebviewBinding implements ViewBinding {
  /**
   * Returned only through getRoot, which narrows the ViewBinding return type to FrameLayout. bind
   * casts the view it is given to this type, so a root of any other class throws
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView centerPoint;

  @NonNull
  public final LinearLayout frTop;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ImageView ivPublisherAvatar;

  @NonNull
  public final ImageView ivSc;

  @NonNull
  public final ImageView ivTg;

  @NonNull
  public final ImageView ivTrySuiji;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llBottomFun;

  @NonNull
  public final LinearLayout llExpend;

  @NonNull
  public final LinearLayout llFun;

  @NonNull
  public final LinearLayout llFx;

  @NonNull
  public final LinearLayout llPublisherProfile;

  @NonNull
  public final LinearLayout llSc;

  @NonNull
  public final LinearLayout llSuiji;

  /**
   * Typed as the Mapbox MapView, and bind casts the R.id.mapView lookup to this class, so the
   * layout must place a MapView or a subclass under that ID.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final TextView tvLuzhi;

  @NonNull
  public final TextView tvPublisherLevel;

  @NonNull
  public final TextView tvPublisherName;

  @NonNull
  public final TextView tvSuiji;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout vrContent;

  @NonNull
  public final FrameLayout vrMapContainer;

  /**
   * Held as a plain View, so bind does no cast for it and any view class under vr_top_scrim is
   * accepted.
   */
  @NonNull
  public final View vrTopScrim;

  @NonNull
  public final WebView webView;

  /**
   * Only bind calls this, after checking that each argument is non-null, and it just stores the
   * references. Many parameters share a type, so the argument order must match the field list
   * exactly, or views would be swapped without any compile error.
   */
  private ActivityVrwebviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull ImageView centerPoint, @NonNull LinearLayout frTop, @NonNull ImageView ivExpand,
      @NonNull ImageView ivPublisherAvatar, @NonNull ImageView ivSc, @NonNull ImageView ivTg,
      @NonNull ImageView ivTrySuiji, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llBottomFun, @NonNull LinearLayout llExpend,
      @NonNull LinearLayout llFun, @NonNull LinearLayout llFx,
      @NonNull LinearLayout llPublisherProfile, @NonNull LinearLayout llSc,
      @NonNull LinearLayout llSuiji, @NonNull MapView mapView, @NonNull TextView tvError,
      @NonNull TextView tvExpand, @NonNull TextView tvLuzhi, @NonNull TextView tvPublisherLevel,
      @NonNull TextView tvPublisherName, @NonNull TextView tvSuiji, @NonNull TextView tvTitle,
      @NonNull LinearLayout vrContent, @NonNull FrameLayout vrMapContainer,
      @NonNull View vrTopScrim, @NonNull WebView webView) {
    this.rootView = rootView;
    this.back = back;
    this.centerPoint = centerPoint;
    this.frTop = frTop;
    this.ivExpand = ivExpand;
    this.ivPublisherAvatar = ivPublisherAvatar;
    this.ivSc = ivSc;
    this.ivTg = ivTg;
    this.ivTrySuiji = ivTrySuiji;
    this.llBack = llBack;
    this.llBottomFun = llBottomFun;
    this.llExpend = llExpend;
    this.llFun = llFun;
    this.llFx = llFx;
    this.llPublisherProfile = llPublisherProfile;
    this.llSc = llSc;
    this.llSuiji = llSuiji;
    this.mapView = mapView;
    this.tvError = tvError;
    this.tvExpand = tvExpand;
    this.tvLuzhi = tvLuzhi;
    this.tvPublisherLevel = tvPublisherLevel;
    this.tvPublisherName = tvPublisherName;
    this.tvSuiji = tvSuiji;
    this.tvTitle = tvTitle;
    this.vrContent = vrContent;
    this.vrMapContainer = vrMapContainer;
    this.vrTopScrim = vrTopScrim;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater ignores the root element's layout_ attributes, and
   * the caller must add getRoot() to a window or parent itself.
   */
  @NonNull
  public static ActivityVrwebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because the view is added with
   * parent.addView and a null parent throws NullPointerException there.
   */
  @NonNull
  public static ActivityVrwebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, which keeps the return value as the layout's own root.
    // With true, the inflater would return parent instead, and bind would then look up and cast
    // the wrong view. A non-null parent still supplies LayoutParams built from the root's layout_
    // attributes.
    View root = inflater.inflate(R.layout.activity_vrwebview, parent, false);
    if (attachToParent) {
      // Added only after inflation and with no index, so the view goes after parent's existing
      // children.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree holding these IDs, not only one inflated here, because findViewById searches
   * rootView and its descendants. Each found view is cast to its field type, so a view of the
   * wrong class fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static ActivityVrwebviewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the ID just tried.
    // Reaching the return at the end of the block means every lookup succeeded.
    missingId: {
      // Lookups follow field order (back, centerPoint, frTop, and so on). If both back and webView
      // are absent, the exception names back only.
      id = R.id.back;
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.center_point;
      ImageView centerPoint = (ImageView) rootView.findViewById(id);
      if (centerPoint == null) {
        break missingId;
      }

      id = R.id.fr_top;
      LinearLayout frTop = (LinearLayout) rootView.findViewById(id);
      if (frTop == null) {
        break missingId;
      }

      id = R.id.iv_expand;
      ImageView ivExpand = (ImageView) rootView.findViewById(id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.iv_publisher_avatar;
      ImageView ivPublisherAvatar = (ImageView) rootView.findViewById(id);
      if (ivPublisherAvatar == null) {
        break missingId;
      }

      id = R.id.iv_sc;
      ImageView ivSc = (ImageView) rootView.findViewById(id);
      if (ivSc == null) {
        break missingId;
      }

      id = R.id.iv_tg;
      ImageView ivTg = (ImageView) rootView.findViewById(id);
      if (ivTg == null) {
        break missingId;
      }

      id = R.id.iv_try_suiji;
      ImageView ivTrySuiji = (ImageView) rootView.findViewById(id);
      if (ivTrySuiji == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = (LinearLayout) rootView.findViewById(id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_bottom_fun;
      LinearLayout llBottomFun = (LinearLayout) rootView.findViewById(id);
      if (llBottomFun == null) {
        break missingId;
      }

      id = R.id.ll_expend;
      LinearLayout llExpend = (LinearLayout) rootView.findViewById(id);
      if (llExpend == null) {
        break missingId;
      }

      id = R.id.ll_fun;
      LinearLayout llFun = (LinearLayout) rootView.findViewById(id);
      if (llFun == null) {
        break missingId;
      }

      id = R.id.ll_fx;
      LinearLayout llFx = (LinearLayout) rootView.findViewById(id);
      if (llFx == null) {
        break missingId;
      }

      id = R.id.ll_publisher_profile;
      LinearLayout llPublisherProfile = (LinearLayout) rootView.findViewById(id);
      if (llPublisherProfile == null) {
        break missingId;
      }

      id = R.id.ll_sc;
      LinearLayout llSc = (LinearLayout) rootView.findViewById(id);
      if (llSc == null) {
        break missingId;
      }

      id = R.id.ll_suiji;
      LinearLayout llSuiji = (LinearLayout) rootView.findViewById(id);
      if (llSuiji == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = (MapView) rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = (TextView) rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_expand;
      TextView tvExpand = (TextView) rootView.findViewById(id);
      if (tvExpand == null) {
        break missingId;
      }

      id = R.id.tv_luzhi;
      TextView tvLuzhi = (TextView) rootView.findViewById(id);
      if (tvLuzhi == null) {
        break missingId;
      }

      id = R.id.tv_publisher_level;
      TextView tvPublisherLevel = (TextView) rootView.findViewById(id);
      if (tvPublisherLevel == null) {
        break missingId;
      }

      id = R.id.tv_publisher_name;
      TextView tvPublisherName = (TextView) rootView.findViewById(id);
      if (tvPublisherName == null) {
        break missingId;
      }

      id = R.id.tv_suiji;
      TextView tvSuiji = (TextView) rootView.findViewById(id);
      if (tvSuiji == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vr_content;
      LinearLayout vrContent = (LinearLayout) rootView.findViewById(id);
      if (vrContent == null) {
        break missingId;
      }

      id = R.id.vr_map_container;
      FrameLayout vrMapContainer = (FrameLayout) rootView.findViewById(id);
      if (vrMapContainer == null) {
        break missingId;
      }

      id = R.id.vr_top_scrim;
      View vrTopScrim = rootView.findViewById(id);
      if (vrTopScrim == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = (WebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // rootView is cast only here, after all 28 lookups pass, so a missing child is reported
      // before a wrong root type would be.
      return new ActivityVrwebviewBinding((FrameLayout) rootView, back, centerPoint, frTop,
          ivExpand, ivPublisherAvatar, ivSc, ivTg, ivTrySuiji, llBack, llBottomFun, llExpend,
          llFun, llFx, llPublisherProfile, llSc, llSuiji, mapView, tvError, tvExpand, tvLuzhi,
          tvPublisherLevel, tvPublisherName, tvSuiji, tvTitle, vrContent, vrMapContainer,
          vrTopScrim, webView);
    }
    // getResourceName turns the failed id into a package:type/entry string, so a missing tv_error
    // gives a name ending in id/tv_error. It throws Resources.NotFoundException if the ID is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull contract of bind and both inflate
    // methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

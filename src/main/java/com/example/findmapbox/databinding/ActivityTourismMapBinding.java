/*
 * Holds typed references to the ten required views of the activity_tourism_map layout, one of them
 * a MySelfMapView. Either inflate overload builds the tree and gives its root to bind, which looks
 * up each id in a fixed order, throws on the first view it cannot find, and otherwise passes every
 * view, with the root cast to ConstraintLayout, to the private constructor. getRoot then returns
 * that root so the whole tree can be shown.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;
import com.example.testmapbox.utils.MySelfMapView;

/**
 * Only bind creates instances, so each field below is set to a view found under the root and is
 * never null.
 */
public final class ActivityTourismMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so the view under etv_search may be any TextView, EditText included.
   */
  @NonNull
  public final TextView etvSearch;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final TextView latlng;

  @NonNull
  public final LinearLayout llSearch;

  /**
   * Found under id mapView and typed as MySelfMapView, so the layout must hold that class or a
   * subclass under this id.
   */
  @NonNull
  public final MySelfMapView mapView;

  @NonNull
  public final ImageView nav;

  @NonNull
  public final ImageView point;

  @NonNull
  public final TextView tvCopyRight;

  /**
   * Takes the views in the order bind looks them up and stores them without further checks.
   */
  private ActivityTourismMapBinding(@NonNull ConstraintLayout rootView, @NonNull TextView etvSearch,
      @NonNull ImageView icon, @NonNull ImageView ivBack, @NonNull ImageView ivSearch,
      @NonNull TextView latlng, @NonNull LinearLayout llSearch, @NonNull MySelfMapView mapView,
      @NonNull ImageView nav, @NonNull ImageView point, @NonNull TextView tvCopyRight) {
    this.rootView = rootView;
    this.etvSearch = etvSearch;
    this.icon = icon;
    this.ivBack = ivBack;
    this.ivSearch = ivSearch;
    this.latlng = latlng;
    this.llSearch = llSearch;
    this.mapView = mapView;
    this.nav = nav;
    this.point = point;
    this.tvCopyRight = tvCopyRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTourismMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so inflate returns the layout root itself; when attachToParent is
   * true parent must be non-null, because the addView call depends on it.
   */
  @NonNull
  public static ActivityTourismMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tourism_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTourismMapBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one breaks out to the error below.
    int id;
    // Every failed lookup jumps past the return with id still set to it; e.g. if latlng is absent,
    // the four views before it were found, the later five are never searched, and the error names
    // latlng.
    missingId: {
      id = R.id.etv_search;
      TextView etvSearch = rootView.findViewById(id);
      if (etvSearch == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.latlng;
      TextView latlng = rootView.findViewById(id);
      if (latlng == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.mapView;
      // A view with id mapView but of another class throws ClassCastException here rather than
      // breaking to the error path.
      MySelfMapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.nav;
      ImageView nav = rootView.findViewById(id);
      if (nav == null) {
        break missingId;
      }

      id = R.id.point;
      ImageView point = rootView.findViewById(id);
      if (point == null) {
        break missingId;
      }

      id = R.id.tv_copy_right;
      TextView tvCopyRight = rootView.findViewById(id);
      if (tvCopyRight == null) {
        break missingId;
      }

      // Reached after all ten lookups succeed; rootView must be a ConstraintLayout or the cast
      // throws.
      return new ActivityTourismMapBinding((ConstraintLayout) rootView, etvSearch, icon, ivBack,
          ivSearch, latlng, llSearch, mapView, nav, point, tvCopyRight);
    }
    // Only reachable through a break; the resource name lets the exception message name the view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

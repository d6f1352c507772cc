/*
 * Wraps an inflated view_resource_library_header layout and keeps typed references to its twelve
 * named child views and its LinearLayout root. Callers can inflate the layout through either
 * inflate overload, or pass an existing view to bind. Both paths end in bind, which looks up every
 * id in the order written. It builds the object only once all twelve are found. The fields are
 * final, so a binding always points at the views that were present when bind ran.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * Instances come only from bind, so every public field is a non-null view found under the root.
 */
public final class ViewResourceLibraryHeaderBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the view passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionFavorites;

  @NonNull
  public final LinearLayout actionMyResources;

  @NonNull
  public final LinearLayout actionSubmit;

  @NonNull
  public final ImageButton backButton;

  /**
   * The five chip fields are typed as TextView, so callers get only the TextView API through this
   * binding.
   */
  @NonNull
  public final TextView chipAll;

  @NonNull
  public final TextView chipKml;

  @NonNull
  public final TextView chipPoint;

  @NonNull
  public final TextView chipTrack;

  @NonNull
  public final TextView chipXyz;

  @NonNull
  public final LinearLayout featuredMore;

  @NonNull
  public final LinearLayout headerContent;

  @NonNull
  public final EditText searchInput;

  /**
   * Private, so the only caller is bind, which has already checked every argument for null.
   */
  private ViewResourceLibraryHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionFavorites, @NonNull LinearLayout actionMyResources,
      @NonNull LinearLayout actionSubmit, @NonNull ImageButton backButton,
      @NonNull TextView chipAll, @NonNull TextView chipKml, @NonNull TextView chipPoint,
      @NonNull TextView chipTrack, @NonNull TextView chipXyz, @NonNull LinearLayout featuredMore,
      @NonNull LinearLayout headerContent, @NonNull EditText searchInput) {
    this.rootView = rootView;
    this.actionFavorites = actionFavorites;
    this.actionMyResources = actionMyResources;
    this.actionSubmit = actionSubmit;
    this.backButton = backButton;
    this.chipAll = chipAll;
    this.chipKml = chipKml;
    this.chipPoint = chipPoint;
    this.chipTrack = chipTrack;
    this.chipXyz = chipXyz;
    this.featuredMore = featuredMore;
    this.headerContent = headerContent;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewResourceLibraryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not applied and the view is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewResourceLibraryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself rather than the parent, which is
    // what bind needs. When a parent is given, it still supplies the layout params.
    View root = inflater.inflate(R.layout.view_resource_library_header, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewResourceLibraryHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // Each step sets id before calling findViewById, so after a break id names the first missing
    // view in this order. For example, if chip_kml is absent and the five views before it exist,
    // the exception reports chip_kml even if later views are also missing.
    missingId: {
      id = R.id.action_favorites;
      // findViewById searches rootView and its descendants. A view that is found but has another
      // type makes the cast throw ClassCastException.
      LinearLayout actionFavorites = (LinearLayout) rootView.findViewById(id);
      if (actionFavorites == null) {
        break missingId;
      }

      id = R.id.action_my_resources;
      LinearLayout actionMyResources = (LinearLayout) rootView.findViewById(id);
      if (actionMyResources == null) {
        break missingId;
      }

      id = R.id.action_submit;
      LinearLayout actionSubmit = (LinearLayout) rootView.findViewById(id);
      if (actionSubmit == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = (ImageButton) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.chip_all;
      TextView chipAll = (TextView) rootView.findViewById(id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.chip_kml;
      TextView chipKml = (TextView) rootView.findViewById(id);
      if (chipKml == null) {
        break missingId;
      }

      id = R.id.chip_point;
      TextView chipPoint = (TextView) rootView.findViewById(id);
      if (chipPoint == null) {
        break missingId;
      }

      id = R.id.chip_track;
      TextView chipTrack = (TextView) rootView.findViewById(id);
      if (chipTrack == null) {
        break missingId;
      }

      id = R.id.chip_xyz;
      TextView chipXyz = (TextView) rootView.findViewById(id);
      if (chipXyz == null) {
        break missingId;
      }

      id = R.id.featured_more;
      LinearLayout featuredMore = (LinearLayout) rootView.findViewById(id);
      if (featuredMore == null) {
        break missingId;
      }

      id = R.id.header_content;
      LinearLayout headerContent = (LinearLayout) rootView.findViewById(id);
      if (headerContent == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = (EditText) rootView.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The root cast throws ClassCastException
      // unless the layout root is a LinearLayout.
      return new ViewResourceLibraryHeaderBinding((LinearLayout) rootView, actionFavorites,
          actionMyResources, actionSubmit, backButton, chipAll, chipKml, chipPoint, chipTrack,
          chipXyz, featuredMore, headerContent, searchInput);
    }
    // Reached only through a break. getResourceName turns the int id into a package:type/entry
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

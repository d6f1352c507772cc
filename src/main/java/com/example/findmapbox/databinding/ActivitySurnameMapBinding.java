/*
 * Binds the views of the activity_surname_map layout to typed final fields, so callers reach them
 * without lookups of their own. Either inflate overload turns the layout into a view tree and
 * hands its root to bind. bind finds each of the twenty required views by id, stops at the first
 * one that is absent and reports it by resource name, and otherwise passes them all to the private
 * constructor. The root of the tree must be a ConstraintLayout, and getRoot returns it so the
 * whole tree can be placed on screen.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;
import com.mapbox.maps.MapView;

/**
 * Instances come only from bind, because the constructor is private, so every field below refers
 * to a view found in the same tree.
 */
public final class ActivitySurnameMapBinding implements ViewBinding {
  /**
   * Top of the view tree; it stays private and leaves only through getRoot, typed as
   * ConstraintLayout rather than the plain View that the ViewBinding interface declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonBack;

  @NonNull
  public final TextView buttonSearch;

  @NonNull
  public final EditText editSurname;

  @NonNull
  public final NestedScrollView infoPanel;

  /**
   * The Mapbox map view found under id map_view; like every public field here it is never null on
   * an existing binding, because bind throws before construction when any lookup fails.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final TextView tabCommandery;

  @NonNull
  public final TextView tabDistribution;

  @NonNull
  public final TextView tabMigration;

  @NonNull
  public final TextView tabOrigin;

  @NonNull
  public final TextView tabPeople;

  @NonNull
  public final TextView textCategory;

  @NonNull
  public final TextView textCoverage;

  @NonNull
  public final TextView textDistribution;

  @NonNull
  public final TextView textMapNote;

  @NonNull
  public final TextView textScope;

  @NonNull
  public final TextView textSource;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView textSuggestions;

  @NonNull
  public final TextView textSurnameTitle;

  /**
   * Only stores its arguments; all null checks happen in bind, which passes the views in the order
   * it looked them up.
   */
  private ActivitySurnameMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonBack, @NonNull TextView buttonSearch,
      @NonNull EditText editSurname, @NonNull NestedScrollView infoPanel,
      @NonNull MapView mapView, @NonNull LinearLayout searchBar, @NonNull TextView tabCommandery,
      @NonNull TextView tabDistribution, @NonNull TextView tabMigration,
      @NonNull TextView tabOrigin, @NonNull TextView tabPeople, @NonNull TextView textCategory,
      @NonNull TextView textCoverage, @NonNull TextView textDistribution,
      @NonNull TextView textMapNote, @NonNull TextView textScope, @NonNull TextView textSource,
      @NonNull TextView textStatus, @NonNull TextView textSuggestions,
      @NonNull TextView textSurnameTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonSearch = buttonSearch;
    this.editSurname = editSurname;
    this.infoPanel = infoPanel;
    this.mapView = mapView;
    this.searchBar = searchBar;
    this.tabCommandery = tabCommandery;
    this.tabDistribution = tabDistribution;
    this.tabMigration = tabMigration;
    this.tabOrigin = tabOrigin;
    this.tabPeople = tabPeople;
    this.textCategory = textCategory;
    this.textCoverage = textCoverage;
    this.textDistribution = textDistribution;
    this.textMapNote = textMapNote;
    this.textScope = textScope;
    this.textSource = textSource;
    this.textStatus = textStatus;
    this.textSuggestions = textSuggestions;
    this.textSurnameTitle = textSurnameTitle;
  }

  /**
   * Returns the same ConstraintLayout on every call, the one bind was given, not a new inflation.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument overload with no parent, so root-level layout attributes that
   * need a parent are dropped and the tree stays detached until the caller adds it.
   */
  @NonNull
  public static ActivitySurnameMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent only to get its layout params, with attachToRoot false so inflate
   * returns the layout root rather than the parent; attaching is then done by hand. parent must be
   * non-null whenever attachToParent is true, or the addView call fails.
   */
  @NonNull
  public static ActivitySurnameMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_surname_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a view is missing the exception comes when root is
    // already a child of parent.
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere; each id is searched in rootView and all its
   * descendants, and rootView itself must be a ConstraintLayout because the last step casts it.
   */
  @NonNull
  public static ActivitySurnameMapBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one breaks out to the error below.
    int id;
    // The labelled block lets any failed lookup jump straight past the return, and id is declared
    // outside it so the failing id stays in scope afterwards. Example: if button_back is found but
    // button_search is not, id still holds R.id.button_search at the break, and that id is the one
    // named in the error.
    missingId: {
      id = R.id.button_back;
      // findViewById takes its target type from the variable, so a view with this id but an
      // incompatible class throws ClassCastException here instead of yielding null.
      ImageButton buttonBack = rootView.findViewById(id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_search;
      TextView buttonSearch = rootView.findViewById(id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.edit_surname;
      EditText editSurname = rootView.findViewById(id);
      if (editSurname == null) {
        break missingId;
      }

      id = R.id.info_panel;
      NestedScrollView infoPanel = rootView.findViewById(id);
      if (infoPanel == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.search_bar;
      LinearLayout searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.tab_commandery;
      TextView tabCommandery = rootView.findViewById(id);
      if (tabCommandery == null) {
        break missingId;
      }

      id = R.id.tab_distribution;
      TextView tabDistribution = rootView.findViewById(id);
      if (tabDistribution == null) {
        break missingId;
      }

      id = R.id.tab_migration;
      TextView tabMigration = rootView.findViewById(id);
      if (tabMigration == null) {
        break missingId;
      }

      id = R.id.tab_origin;
      TextView tabOrigin = rootView.findViewById(id);
      if (tabOrigin == null) {
        break missingId;
      }

      id = R.id.tab_people;
      TextView tabPeople = rootView.findViewById(id);
      if (tabPeople == null) {
        break missingId;
      }

      id = R.id.text_category;
      TextView textCategory = rootView.findViewById(id);
      if (textCategory == null) {
        break missingId;
      }

      id = R.id.text_coverage;
      TextView textCoverage = rootView.findViewById(id);
      if (textCoverage == null) {
        break missingId;
      }

      id = R.id.text_distribution;
      TextView textDistribution = rootView.findViewById(id);
      if (textDistribution == null) {
        break missingId;
      }

      id = R.id.text_map_note;
      TextView textMapNote = rootView.findViewById(id);
      if (textMapNote == null) {
        break missingId;
      }

      id = R.id.text_scope;
      TextView textScope = rootView.findViewById(id);
      if (textScope == null) {
        break missingId;
      }

      id = R.id.text_source;
      TextView textSource = rootView.findViewById(id);
      if (textSource == null) {
        break missingId;
      }

      id = R.id.text_status;
      TextView textStatus = rootView.findViewById(id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.text_suggestions;
      TextView textSuggestions = rootView.findViewById(id);
      if (textSuggestions == null) {
        break missingId;
      }

      id = R.id.text_surname_title;
      TextView textSurnameTitle = rootView.findViewById(id);
      if (textSurnameTitle == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ActivitySurnameMapBinding((ConstraintLayout) rootView, buttonBack, buttonSearch,
          editSurname, infoPanel, mapView, searchBar, tabCommandery, tabDistribution, tabMigration,
          tabOrigin, tabPeople, textCategory, textCoverage, textDistribution, textMapNote,
          textScope, textSource, textStatus, textSuggestions, textSurnameTitle);
    }
    // Only the break path gets here; getResourceName gives the readable form package:type/entry,
    // ending for instance in id/button_search, rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so no caller ever holds a binding with a missing field;
    // nothing here catches it, so it surfaces from inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the dialog_compass_interpretation layout, whose FrameLayout
 * root holds a title, a close ImageButton, two tab TextViews, a degree label, bearing and content
 * summaries, a disclaimer, and a NestedScrollView and LinearLayout section container. bind looks
 * the ten child views up by id in a fixed order, fills the sheet-root field with the root itself,
 * and throws naming the first id not found; both inflate overloads delegate to bind.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogCompassInterpretationBinding implements ViewBinding {
  /**
   * Private root; getRoot exposes it as a FrameLayout, and compassInterpretationSheetRoot points
   * at the same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView compassInterpretationBearingSummary;

  @NonNull
  public final ImageButton compassInterpretationClose;

  @NonNull
  public final TextView compassInterpretationContentSummary;

  @NonNull
  public final TextView compassInterpretationDegree;

  @NonNull
  public final TextView compassInterpretationDisclaimer;

  /**
   * Bound as the androidx NestedScrollView, which is not a ScrollView subclass, so a plain
   * ScrollView with this id throws ClassCastException in bind.
   */
  @NonNull
  public final NestedScrollView compassInterpretationScroll;

  @NonNull
  public final LinearLayout compassInterpretationSectionContainer;

  /**
   * Set from the root view by cast rather than by lookup, so it is identical to getRoot() and
   * never null.
   */
  @NonNull
  public final FrameLayout compassInterpretationSheetRoot;

  @NonNull
  public final TextView compassInterpretationTabOne;

  @NonNull
  public final TextView compassInterpretationTabTwo;

  @NonNull
  public final TextView compassInterpretationTitle;

  /**
   * Private: instances come only from bind, which checks first that every argument is non-null.
   */
  private DialogCompassInterpretationBinding(@NonNull FrameLayout rootView,
      @NonNull TextView compassInterpretationBearingSummary,
      @NonNull ImageButton compassInterpretationClose,
      @NonNull TextView compassInterpretationContentSummary,
      @NonNull TextView compassInterpretationDegree,
      @NonNull TextView compassInterpretationDisclaimer,
      @NonNull NestedScrollView compassInterpretationScroll,
      @NonNull LinearLayout compassInterpretationSectionContainer,
      @NonNull FrameLayout compassInterpretationSheetRoot,
      @NonNull TextView compassInterpretationTabOne, @NonNull TextView compassInterpretationTabTwo,
      @NonNull TextView compassInterpretationTitle) {
    this.rootView = rootView;
    this.compassInterpretationBearingSummary = compassInterpretationBearingSummary;
    this.compassInterpretationClose = compassInterpretationClose;
    this.compassInterpretationContentSummary = compassInterpretationContentSummary;
    this.compassInterpretationDegree = compassInterpretationDegree;
    this.compassInterpretationDisclaimer = compassInterpretationDisclaimer;
    this.compassInterpretationScroll = compassInterpretationScroll;
    this.compassInterpretationSectionContainer = compassInterpretationSectionContainer;
    this.compassInterpretationSheetRoot = compassInterpretationSheetRoot;
    this.compassInterpretationTabOne = compassInterpretationTabOne;
    this.compassInterpretationTabTwo = compassInterpretationTabTwo;
    this.compassInterpretationTitle = compassInterpretationTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCompassInterpretationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the sheet root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCompassInterpretationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the inflated FrameLayout, not parent;
    // attaching, if requested, happens by addView below, so bind still gets the inflated root.
    View root = inflater.inflate(R.layout.dialog_compass_interpretation, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompassInterpretationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.compass_interpretation_bearing_summary;
      // findViewById searches the root and its descendants, and the TextView type comes from the
      // assignment, so a matching view of another type throws ClassCastException here.
      TextView compassInterpretationBearingSummary = rootView.findViewById(id);
      if (compassInterpretationBearingSummary == null) {
        break missingId;
      }

      id = R.id.compass_interpretation_close;
      ImageButton compassInterpretationClose = rootView.findViewById(id);
      if (compassInterpretationClose == null) {
        break missingId;
      }

      id = R.id.compass_interpretation_content_summary;
      TextView compassInterpretationContentSummary = rootView.findViewById(id);
      if (compassInterpretationContentSummary == null) {
        break missingId;
      }

      id = R.id.compass_interpretation_degree;
      TextView compassInterpretationDegree = rootView.findViewById(id);
      if (compassInterpretationDegree == null) {
        break missingId;
      }

      id = R.id.compass_interpretation_disclaimer;
      TextView compassInterpretationDisclaimer = rootView.findViewById(id);
      if (compassInterpretationDisclaimer == null) {
        break missingId;
      }

      id = R.id.compass_interpretation_scroll;
      // A missing scroll view stops the binding even if every later view exists; the order of the
      // checks decides which id is reported.
      NestedScrollView compassInterpretationScroll = rootView.findViewById(id);
      if (compassInterpretationScroll == null) {
        break missingId;
      }

      id = R.id.compass_interpretation_section_container;
      LinearLayout compassInterpretationSectionContainer = rootView.findViewById(id);
      if (compassInterpretationSectionContainer == null) {
        break missingId;
      }

      // Cast only after the first seven lookups succeed; a root that is not a FrameLayout then
      // throws ClassCastException rather than the missing-view error.
      FrameLayout compassInterpretationSheetRoot = (FrameLayout) rootView;

      id = R.id.compass_interpretation_tab_one;
      TextView compassInterpretationTabOne = rootView.findViewById(id);
      if (compassInterpretationTabOne == null) {
        break missingId;
      }

      id = R.id.compass_interpretation_tab_two;
      TextView compassInterpretationTabTwo = rootView.findViewById(id);
      if (compassInterpretationTabTwo == null) {
        break missingId;
      }

      id = R.id.compass_interpretation_title;
      TextView compassInterpretationTitle = rootView.findViewById(id);
      if (compassInterpretationTitle == null) {
        break missingId;
      }

      // Every argument was checked non-null above, matching the constructor's NonNull parameters.
      return new DialogCompassInterpretationBinding((FrameLayout) rootView,
          compassInterpretationBearingSummary, compassInterpretationClose,
          compassInterpretationContentSummary, compassInterpretationDegree,
          compassInterpretationDisclaimer, compassInterpretationScroll,
          compassInterpretationSectionContainer, compassInterpretationSheetRoot,
          compassInterpretationTabOne, compassInterpretationTabTwo, compassInterpretationTitle);
    }
    // For example, if both tab views are absent, the break at the first one leaves id as
    // compass_interpretation_tab_one, and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

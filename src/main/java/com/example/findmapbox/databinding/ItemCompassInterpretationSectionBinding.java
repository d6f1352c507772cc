/*
 * Exposes the three TextViews of the item_compass_interpretation_section layout, whose root is a
 * LinearLayout, as final badge, body and title fields. The inflate overloads build the tree from
 * that layout and route it into bind. bind either returns a complete holder or throws a
 * NullPointerException naming the first child it could not find.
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

public final class ItemCompassInterpretationSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView compassInterpretationSectionBadge;

  @NonNull
  public final TextView compassInterpretationSectionBody;

  @NonNull
  public final TextView compassInterpretationSectionTitle;

  private ItemCompassInterpretationSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView compassInterpretationSectionBadge,
      @NonNull TextView compassInterpretationSectionBody,
      @NonNull TextView compassInterpretationSectionTitle) {
    this.rootView = rootView;
    this.compassInterpretationSectionBadge = compassInterpretationSectionBadge;
    this.compassInterpretationSectionBody = compassInterpretationSectionBody;
    this.compassInterpretationSectionTitle = compassInterpretationSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompassInterpretationSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCompassInterpretationSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater. Passing false and then calling addView keeps
    // the returned view the item root rather than the parent, which bind needs. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_compass_interpretation_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompassInterpretationSectionBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is badge, body, then title. id is updated before each search, so at a break it
    // names the view just missed.
    missingId: {
      id = R.id.compass_interpretation_section_badge;
      TextView compassInterpretationSectionBadge = rootView.findViewById(id);
      if (compassInterpretationSectionBadge == null) {
        break missingId;
      }

      id = R.id.compass_interpretation_section_body;
      TextView compassInterpretationSectionBody = rootView.findViewById(id);
      if (compassInterpretationSectionBody == null) {
        break missingId;
      }

      id = R.id.compass_interpretation_section_title;
      TextView compassInterpretationSectionTitle = rootView.findViewById(id);
      if (compassInterpretationSectionTitle == null) {
        break missingId;
      }

      return new ItemCompassInterpretationSectionBinding((LinearLayout) rootView,
          compassInterpretationSectionBadge, compassInterpretationSectionBody,
          compassInterpretationSectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the views of compass_select_mode_layout: a ConstraintLayout root with a TextView close, an
 * ImageView compassIcon and two RadioButtons. inflate creates the tree, and bind resolves the four
 * children by ID. bind then returns a holder with fixed references, or throws NullPointerException
 * for the first ID not found.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * A view binding for the layout R.layout.compass_select_mode_layout.
 */
public final class CompassSelectModeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A TextView, not a Button. bind casts to TextView, so the layout may use any TextView subclass
   * under the close ID.
   */
  @NonNull
  public final TextView close;

  @NonNull
  public final ImageView compassIcon;

  /**
   * radio1 and radio2 are separate fields, and nothing in this class groups them or links their
   * checked states.
   */
  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio2;

  private CompassSelectModeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView close, @NonNull ImageView compassIcon, @NonNull RadioButton radio1,
      @NonNull RadioButton radio2) {
    this.rootView = rootView;
    this.close = close;
    this.compassIcon = compassIcon;
    this.radio1 = radio1;
    this.radio2 = radio2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompassSelectModeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompassSelectModeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation so that bind always receives this layout's root. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.compass_select_mode_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompassSelectModeLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // If close and radio_2 are both absent, the message names close, since lookups follow field
      // order.
      id = R.id.close;
      TextView close = (TextView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.compass_icon;
      ImageView compassIcon = (ImageView) rootView.findViewById(id);
      if (compassIcon == null) {
        break missingId;
      }

      id = R.id.radio_1;
      RadioButton radio1 = (RadioButton) rootView.findViewById(id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radio_2;
      RadioButton radio2 = (RadioButton) rootView.findViewById(id);
      if (radio2 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only once all four children are found.
      return new CompassSelectModeLayoutBinding((ConstraintLayout) rootView, close, compassIcon,
          radio1, radio2);
    }
    // Uses the ID from the failed lookup, so the name ends in id/radio_1 when the first
    // RadioButton is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

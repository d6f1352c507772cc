/*
 * Binds the dialog_measurement_records layout, whose root is a LinearLayout, to typed fields for a
 * close image, an empty-state text, a list and a title. inflate creates the tree and passes it to
 * bind, which looks up the four ids in order. bind returns a binding only if all four are found;
 * otherwise the first missing id is reported in a NullPointerException.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogMeasurementRecordsBinding implements ViewBinding {
  /**
   * The layout root; unlike the ConstraintLayout-rooted bindings, it is not also exposed as a
   * public field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView measurementRecordClose;

  @NonNull
  public final TextView measurementRecordEmpty;

  @NonNull
  public final ListView measurementRecordList;

  @NonNull
  public final TextView measurementRecordTitle;

  /**
   * Private, so the only route to an instance is bind, which passes non-null views.
   */
  private DialogMeasurementRecordsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView measurementRecordClose, @NonNull TextView measurementRecordEmpty,
      @NonNull ListView measurementRecordList, @NonNull TextView measurementRecordTitle) {
    this.rootView = rootView;
    this.measurementRecordClose = measurementRecordClose;
    this.measurementRecordEmpty = measurementRecordEmpty;
    this.measurementRecordList = measurementRecordList;
    this.measurementRecordTitle = measurementRecordTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is left detached.
   */
  @NonNull
  public static DialogMeasurementRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false here, so parent only shapes the root's layout params; attaching
   * is left to the explicit addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static DialogMeasurementRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_measurement_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to LinearLayout only at the constructor call, after all four lookups, so a
   * root of another type throws ClassCastException only once every child has been found.
   */
  @NonNull
  public static DialogMeasurementRecordsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Example: if measurement_record_close is absent, the break comes at once, id is
      // R.id.measurement_record_close, and the other three ids are never searched.
      id = R.id.measurement_record_close;
      ImageView measurementRecordClose = rootView.findViewById(id);
      if (measurementRecordClose == null) {
        break missingId;
      }

      id = R.id.measurement_record_empty;
      TextView measurementRecordEmpty = rootView.findViewById(id);
      if (measurementRecordEmpty == null) {
        break missingId;
      }

      id = R.id.measurement_record_list;
      ListView measurementRecordList = rootView.findViewById(id);
      if (measurementRecordList == null) {
        break missingId;
      }

      id = R.id.measurement_record_title;
      TextView measurementRecordTitle = rootView.findViewById(id);
      if (measurementRecordTitle == null) {
        break missingId;
      }

      return new DialogMeasurementRecordsBinding((LinearLayout) rootView, measurementRecordClose,
          measurementRecordEmpty, measurementRecordList, measurementRecordTitle);
    }
    // Only reached by a break; id is the first id that findViewById could not resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

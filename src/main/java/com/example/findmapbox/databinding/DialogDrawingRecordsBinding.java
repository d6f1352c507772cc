/*
 * Binds the dialog_drawing_records layout to typed fields for two text views, an image, a list and
 * a plain view. The inflate overloads inflate the layout and pass its root to bind. bind looks up
 * the five children by ID and builds the binding only if all exist; otherwise it throws, naming
 * the first missing ID.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogDrawingRecordsBinding implements ViewBinding {
  /**
   * Unlike the other bindings in this package, this layout exposes no separate field for the root;
   * getRoot is the only access.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView drawingRecordClose;

  @NonNull
  public final TextView drawingRecordEmpty;

  /**
   * Kept as a plain View, so any view class at drawing_record_handle is accepted without a cast.
   */
  @NonNull
  public final View drawingRecordHandle;

  @NonNull
  public final ListView drawingRecordList;

  @NonNull
  public final TextView drawingRecordTitle;

  private DialogDrawingRecordsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView drawingRecordClose, @NonNull TextView drawingRecordEmpty,
      @NonNull View drawingRecordHandle, @NonNull ListView drawingRecordList,
      @NonNull TextView drawingRecordTitle) {
    this.rootView = rootView;
    this.drawingRecordClose = drawingRecordClose;
    this.drawingRecordEmpty = drawingRecordEmpty;
    this.drawingRecordHandle = drawingRecordHandle;
    this.drawingRecordList = drawingRecordList;
    this.drawingRecordTitle = drawingRecordTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDrawingRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDrawingRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; addView attaches the root when asked, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_drawing_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDrawingRecordsBinding bind(@NonNull View rootView) {
    int id;
    // No cast happens before the lookups, so a root that is not a ConstraintLayout is only
    // detected at the constructor call below, after all five views were found.
    missingId: {
      id = R.id.drawing_record_close;
      ImageView drawingRecordClose = (ImageView) rootView.findViewById(id);
      if (drawingRecordClose == null) {
        break missingId;
      }

      id = R.id.drawing_record_empty;
      TextView drawingRecordEmpty = (TextView) rootView.findViewById(id);
      if (drawingRecordEmpty == null) {
        break missingId;
      }

      id = R.id.drawing_record_handle;
      View drawingRecordHandle = rootView.findViewById(id);
      if (drawingRecordHandle == null) {
        break missingId;
      }

      id = R.id.drawing_record_list;
      ListView drawingRecordList = (ListView) rootView.findViewById(id);
      if (drawingRecordList == null) {
        break missingId;
      }

      id = R.id.drawing_record_title;
      TextView drawingRecordTitle = (TextView) rootView.findViewById(id);
      if (drawingRecordTitle == null) {
        break missingId;
      }

      // The cast here throws ClassCastException if the root is of another type.
      return new DialogDrawingRecordsBinding((ConstraintLayout) rootView, drawingRecordClose,
          drawingRecordEmpty, drawingRecordHandle, drawingRecordList, drawingRecordTitle);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

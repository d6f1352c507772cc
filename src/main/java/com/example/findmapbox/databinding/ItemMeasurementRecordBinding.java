/*
 * Binds the item_measurement_record row: an image preview, name and meta text, and three text
 * actions for open, rename and delete. inflate builds the tree and passes its root to bind. bind
 * resolves six children by id in a fixed sequence and returns an immutable holder only when all
 * six are present. Any absent child ends binding with a NullPointerException naming that child's
 * id, so a layout edit that drops or renames one of these ids surfaces at the first bind.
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
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * 测量记录列表项绑定类（item_measurement_record）。<br>
 * <br>
 * 布局中包含：<br>
 * <br>
 * measurement_record_name：记录名称；<br>
 * measurement_record_meta：记录相关的信息；<br>
 * measurement_record_preview：预览图片；<br>
 * 三个 TextView 操作项：measurement_record_open（打开）、measurement_record_rename（重命名）、measurement_record_delete（删除）。
 */
public final class ItemMeasurementRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields are declared in alphabetical order of their ids. bind checks them in that same order,
   * and the constructor takes them in that order.
   */
  @NonNull
  public final TextView measurementRecordDelete;

  @NonNull
  public final TextView measurementRecordMeta;

  @NonNull
  public final TextView measurementRecordName;

  @NonNull
  public final TextView measurementRecordOpen;

  /**
   * The only ImageView among the six; a view with this id of another type makes the cast in bind
   * throw ClassCastException.
   */
  @NonNull
  public final ImageView measurementRecordPreview;

  @NonNull
  public final TextView measurementRecordRename;

  private ItemMeasurementRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView measurementRecordDelete, @NonNull TextView measurementRecordMeta,
      @NonNull TextView measurementRecordName, @NonNull TextView measurementRecordOpen,
      @NonNull ImageView measurementRecordPreview, @NonNull TextView measurementRecordRename) {
    this.rootView = rootView;
    this.measurementRecordDelete = measurementRecordDelete;
    this.measurementRecordMeta = measurementRecordMeta;
    this.measurementRecordName = measurementRecordName;
    this.measurementRecordOpen = measurementRecordOpen;
    this.measurementRecordPreview = measurementRecordPreview;
    this.measurementRecordRename = measurementRecordRename;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeasurementRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeasurementRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_measurement_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeasurementRecordBinding bind(@NonNull View rootView) {
    int id;
    // Checks run delete, meta, name, open, preview, rename. If a layout lacks both open and
    // preview, the break occurs at open with id set to measurement_record_open, and preview is
    // never searched.
    missingId: {
      id = R.id.measurement_record_delete;
      TextView measurementRecordDelete = (TextView) rootView.findViewById(id);
      if (measurementRecordDelete == null) {
        break missingId;
      }

      id = R.id.measurement_record_meta;
      TextView measurementRecordMeta = (TextView) rootView.findViewById(id);
      if (measurementRecordMeta == null) {
        break missingId;
      }

      id = R.id.measurement_record_name;
      TextView measurementRecordName = (TextView) rootView.findViewById(id);
      if (measurementRecordName == null) {
        break missingId;
      }

      id = R.id.measurement_record_open;
      TextView measurementRecordOpen = (TextView) rootView.findViewById(id);
      if (measurementRecordOpen == null) {
        break missingId;
      }

      id = R.id.measurement_record_preview;
      ImageView measurementRecordPreview = (ImageView) rootView.findViewById(id);
      if (measurementRecordPreview == null) {
        break missingId;
      }

      id = R.id.measurement_record_rename;
      TextView measurementRecordRename = (TextView) rootView.findViewById(id);
      if (measurementRecordRename == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order. All five TextViews share a type,
      // so a swap would compile but wire the wrong views.
      return new ItemMeasurementRecordBinding((LinearLayout) rootView, measurementRecordDelete,
          measurementRecordMeta, measurementRecordName, measurementRecordOpen,
          measurementRecordPreview, measurementRecordRename);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated activity_add_layer tree in an object with one final field per required view.
 * Both inflate overloads end in bind, which searches the root for btn_save, etv_name, etv_url,
 * group_url and iv_back in that order. It calls the private constructor only after all five are
 * found; the first absent view stops the search and becomes an exception, so no half-filled object
 * is ever returned.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * Typed view references for activity_add_layer: the name and address fields, the group holding the
 * address row and the save button. The root is a ConstraintLayout.
 */
public final class ActivityAddLayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etvName;

  @NonNull
  public final EditText etvUrl;

  /**
   * Group is itself a View, so it is found by id like the widgets. Visibility set on it is applied
   * to the views it references rather than drawn on its own.
   */
  @NonNull
  public final Group groupUrl;

  @NonNull
  public final ImageView ivBack;

  private ActivityAddLayerBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSave,
      @NonNull EditText etvName, @NonNull EditText etvUrl, @NonNull Group groupUrl, @NonNull
      ImageView ivBack) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etvName = etvName;
    this.etvUrl = etvUrl;
    this.groupUrl = groupUrl;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only lends its layout params to the root. Attaching
    // is done by hand below, so attachToParent true with a null parent ends in a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_add_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddLayerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first view not found. For example,
    // with btn_save and etv_name present but etv_url absent, the block exits holding R.id.etv_url.
    missingId: {
      id = R.id.btn_save;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etv_name;
      EditText etvName = rootView.findViewById(id);
      if (etvName == null) {
        break missingId;
      }

      id = R.id.etv_url;
      EditText etvUrl = rootView.findViewById(id);
      if (etvUrl == null) {
        break missingId;
      }

      id = R.id.group_url;
      Group groupUrl = rootView.findViewById(id);
      if (groupUrl == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // lookup succeeded.
      return new ActivityAddLayerBinding((ConstraintLayout) rootView, btnSave, etvName, etvUrl,
          groupUrl, ivBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

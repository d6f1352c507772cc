/*
 * Wraps an inflated activity_add_setting_layer tree so callers reach its four required views
 * through final fields. inflate builds the tree and hands it to bind. bind looks up
 * add_self_layer, iv_back, iv_syjc and scan_layer under the root, and only a full set reaches the
 * private constructor.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * Typed view references for activity_add_setting_layer: the back and tutorial icons and the two
 * ways to add a layer. The root is a ConstraintLayout.
 */
public final class ActivityAddSettingLayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addSelfLayer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSyjc;

  @NonNull
  public final LinearLayout scanLayer;

  private ActivityAddSettingLayerBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout
      addSelfLayer, @NonNull ImageView ivBack, @NonNull ImageView ivSyjc, @NonNull LinearLayout
      scanLayer) {
    this.rootView = rootView;
    this.addSelfLayer = addSelfLayer;
    this.ivBack = ivBack;
    this.ivSyjc = ivSyjc;
    this.scanLayer = scanLayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddSettingLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddSettingLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_setting_layer, parent, false);
    // addView runs before bind, so if a view is missing the root is already inside parent when the
    // exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddSettingLayerBinding bind(@NonNull View rootView) {
    int id;
    // findViewById also matches the root itself and, when an id is duplicated, returns the first
    // match in a depth-first walk. Each field therefore takes the first view carrying its id.
    missingId: {
      id = R.id.add_self_layer;
      LinearLayout addSelfLayer = rootView.findViewById(id);
      if (addSelfLayer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_syjc;
      ImageView ivSyjc = rootView.findViewById(id);
      if (ivSyjc == null) {
        break missingId;
      }

      id = R.id.scan_layer;
      LinearLayout scanLayer = rootView.findViewById(id);
      if (scanLayer == null) {
        break missingId;
      }

      return new ActivityAddSettingLayerBinding((ConstraintLayout) rootView, addSelfLayer, ivBack,
          ivSyjc, scanLayer);
    }
    // Reached only by break. getResourceName gives the package:type/entry form of the missing id;
    // for example, an absent scan_layer yields a message ending in that entry's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

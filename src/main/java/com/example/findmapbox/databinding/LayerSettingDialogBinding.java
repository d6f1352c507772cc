/*
 * Binds the layer_setting_dialog layout to typed view references. inflate turns the layout into a
 * view tree and passes it to bind, which finds each required child by resource ID and hands them
 * to the private constructor. The combined_settings_content child is not kept as a raw view; it is
 * wrapped in a LayerSettingsCombinedContentBinding, so its inner views are reached through that
 * nested binding. The root must be a LinearLayout and is held as both the private rootView and the
 * public constraintRoot. A missing child ends binding with a NullPointerException naming its
 * resource.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class LayerSettingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addLayer;

  @NonNull
  public final Button combinedBtnRestore;

  @NonNull
  public final Button combinedBtnSave;

  /**
   * Nested binding built by passing the view at R.id.combined_settings_content to that class's
   * bind. It is exposed as a binding object rather than as a View.
   */
  @NonNull
  public final LayerSettingsCombinedContentBinding combinedSettingsContent;

  @NonNull
  public final NestedScrollView combinedSettingsScroll;

  /**
   * Same object as rootView: a LinearLayout taken from the cast root, not looked up by ID.
   */
  @NonNull
  public final LinearLayout constraintRoot;

  @NonNull
  public final TextView editLayer;

  @NonNull
  public final ImageView ivBuyKf;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView ivShezhiDo;

  @NonNull
  public final LinearLayout ivShezhiHide;

  @NonNull
  public final TextView ivTucengDo;

  /**
   * Field types follow the layout, not the prefixes. This one is a NestedScrollView, ivShezhiDo
   * and ivTucengDo are TextViews, and ivShezhiHide is a LinearLayout.
   */
  @NonNull
  public final NestedScrollView ivTucengHide;

  @NonNull
  public final RecyclerView listBuyLayer;

  @NonNull
  public final RecyclerView listLayer;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final FrameLayout llOpenAll;

  @NonNull
  public final LinearLayout llTuchengBuy;

  @NonNull
  public final TextView tvLayerKf;

  @NonNull
  public final TextView tvSvipBadge;

  /**
   * Private, so instances come only through bind or inflate. Argument order must match the call at
   * the end of bind, where the nested binding takes the place of its raw view.
   */
  private LayerSettingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addLayer, @NonNull Button combinedBtnRestore,
      @NonNull Button combinedBtnSave, @NonNull LayerSettingsCombinedContentBinding combinedSettingsContent,
      @NonNull NestedScrollView combinedSettingsScroll, @NonNull LinearLayout constraintRoot,
      @NonNull TextView editLayer, @NonNull ImageView ivBuyKf, @NonNull ImageView ivClose,
      @NonNull TextView ivShezhiDo, @NonNull LinearLayout ivShezhiHide, @NonNull TextView ivTucengDo,
      @NonNull NestedScrollView ivTucengHide, @NonNull RecyclerView listBuyLayer,
      @NonNull RecyclerView listLayer, @NonNull LinearLayout llContent,
      @NonNull FrameLayout llOpenAll, @NonNull LinearLayout llTuchengBuy, @NonNull TextView tvLayerKf,
      @NonNull TextView tvSvipBadge) {
    this.rootView = rootView;
    this.addLayer = addLayer;
    this.combinedBtnRestore = combinedBtnRestore;
    this.combinedBtnSave = combinedBtnSave;
    this.combinedSettingsContent = combinedSettingsContent;
    this.combinedSettingsScroll = combinedSettingsScroll;
    this.constraintRoot = constraintRoot;
    this.editLayer = editLayer;
    this.ivBuyKf = ivBuyKf;
    this.ivClose = ivClose;
    this.ivShezhiDo = ivShezhiDo;
    this.ivShezhiHide = ivShezhiHide;
    this.ivTucengDo = ivTucengDo;
    this.ivTucengHide = ivTucengHide;
    this.listBuyLayer = listBuyLayer;
    this.listLayer = listLayer;
    this.llContent = llContent;
    this.llOpenAll = llOpenAll;
    this.llTuchengBuy = llTuchengBuy;
    this.tvLayerKf = tvLayerKf;
    this.tvSvipBadge = tvSvipBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Same LinearLayout as constraintRoot, handed to ViewBinding callers as the view to attach or
    // show.
    return rootView;
  }

  @NonNull
  public static LayerSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayerSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's root is returned, then adds it to parent by hand.
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layer_setting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayerSettingDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported below.
    int id;
    // Success returns from inside this block. Any break leaves id set to the ID that findViewById
    // just failed to find.
    missingId: {
      id = R.id.add_layer;
      LinearLayout addLayer = rootView.findViewById(id);
      if (addLayer == null) {
        break missingId;
      }

      id = R.id.combined_btn_restore;
      Button combinedBtnRestore = rootView.findViewById(id);
      if (combinedBtnRestore == null) {
        break missingId;
      }

      id = R.id.combined_btn_save;
      Button combinedBtnSave = rootView.findViewById(id);
      if (combinedBtnSave == null) {
        break missingId;
      }

      id = R.id.combined_settings_content;
      // Kept as a plain View because only its presence is checked here. Interpreting its children
      // is left to LayerSettingsCombinedContentBinding.bind.
      View combinedSettingsContent = rootView.findViewById(id);
      if (combinedSettingsContent == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before later lookups run. If
      // combined_settings_scroll or any later child is missing, this work is discarded along with
      // the rest.
      LayerSettingsCombinedContentBinding binding_combinedSettingsContent = LayerSettingsCombinedContentBinding.bind(combinedSettingsContent);

      id = R.id.combined_settings_scroll;
      NestedScrollView combinedSettingsScroll = rootView.findViewById(id);
      if (combinedSettingsScroll == null) {
        break missingId;
      }

      // This cast comes after the first five lookups. A missing add_layer through
      // combined_settings_scroll is therefore reported first; otherwise a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout constraintRoot = (LinearLayout) rootView;

      id = R.id.edit_layer;
      TextView editLayer = rootView.findViewById(id);
      if (editLayer == null) {
        break missingId;
      }

      id = R.id.iv_buy_kf;
      ImageView ivBuyKf = rootView.findViewById(id);
      if (ivBuyKf == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_shezhi_do;
      TextView ivShezhiDo = rootView.findViewById(id);
      if (ivShezhiDo == null) {
        break missingId;
      }

      id = R.id.iv_shezhi_hide;
      LinearLayout ivShezhiHide = rootView.findViewById(id);
      if (ivShezhiHide == null) {
        break missingId;
      }

      id = R.id.iv_tuceng_do;
      TextView ivTucengDo = rootView.findViewById(id);
      if (ivTucengDo == null) {
        break missingId;
      }

      id = R.id.iv_tuceng_hide;
      NestedScrollView ivTucengHide = rootView.findViewById(id);
      if (ivTucengHide == null) {
        break missingId;
      }

      id = R.id.list_buy_layer;
      RecyclerView listBuyLayer = rootView.findViewById(id);
      if (listBuyLayer == null) {
        break missingId;
      }

      id = R.id.list_layer;
      RecyclerView listLayer = rootView.findViewById(id);
      if (listLayer == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_open_all;
      FrameLayout llOpenAll = rootView.findViewById(id);
      if (llOpenAll == null) {
        break missingId;
      }

      id = R.id.ll_tucheng_buy;
      LinearLayout llTuchengBuy = rootView.findViewById(id);
      if (llTuchengBuy == null) {
        break missingId;
      }

      id = R.id.tv_layer_kf;
      TextView tvLayerKf = rootView.findViewById(id);
      if (tvLayerKf == null) {
        break missingId;
      }

      id = R.id.tv_svip_badge;
      TextView tvSvipBadge = rootView.findViewById(id);
      if (tvSvipBadge == null) {
        break missingId;
      }

      return new LayerSettingDialogBinding((LinearLayout) rootView, addLayer, combinedBtnRestore,
          combinedBtnSave, binding_combinedSettingsContent, combinedSettingsScroll, constraintRoot,
          editLayer, ivBuyKf, ivClose, ivShezhiDo, ivShezhiHide, ivTucengDo, ivTucengHide,
          listBuyLayer, listLayer, llContent, llOpenAll, llTuchengBuy, tvLayerKf, tvSvipBadge);
    }
    // Example: with every view up to iv_close present but iv_shezhi_do absent, id equals
    // R.id.iv_shezhi_do at the break. The message then ends with a name of the form
    // package:id/iv_shezhi_do.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

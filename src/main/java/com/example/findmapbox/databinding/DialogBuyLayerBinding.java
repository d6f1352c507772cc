/*
 * Binds the dialog_buy_layer layout, whose root is a SvipPayPanelLayout from another package.
 * Either inflate overload inflates the layout and passes the root to bind, which looks up five
 * child views by ID in field order. When all five are found, bind casts the root and builds the
 * binding; otherwise it throws, naming the first absent view. Callers then reach ivOpen, the
 * explanation views and tvSvipPrice through the public fields.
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
import com.example.testmapbox.layer.SvipPayPanelLayout;

public final class DialogBuyLayerBinding implements ViewBinding {
  /**
   * Typed as SvipPayPanelLayout because bind casts the root to it, so getRoot gives callers that
   * type without a further cast.
   */
  @NonNull
  private final SvipPayPanelLayout rootView;

  @NonNull
  public final TextView ivOpen;

  @NonNull
  public final LinearLayout llSvipExplanation;

  @NonNull
  public final TextView tvSvipExplanation;

  @NonNull
  public final TextView tvSvipExplanationAction;

  @NonNull
  public final TextView tvSvipPrice;

  private DialogBuyLayerBinding(@NonNull SvipPayPanelLayout rootView, @NonNull TextView ivOpen,
      @NonNull LinearLayout llSvipExplanation, @NonNull TextView tvSvipExplanation,
      @NonNull TextView tvSvipExplanationAction, @NonNull TextView tvSvipPrice) {
    this.rootView = rootView;
    this.ivOpen = ivOpen;
    this.llSvipExplanation = llSvipExplanation;
    this.tvSvipExplanation = tvSvipExplanation;
    this.tvSvipExplanationAction = tvSvipExplanationAction;
    this.tvSvipPrice = tvSvipPrice;
  }

  @Override
  @NonNull
  public SvipPayPanelLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params; attaching is done by
    // hand below, and only when asked for.
    View root = inflater.inflate(R.layout.dialog_buy_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyLayerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Each failed lookup leaves this block early; the views after it are never searched.
    missingId: {
      id = R.id.iv_open;
      TextView ivOpen = rootView.findViewById(id);
      if (ivOpen == null) {
        break missingId;
      }

      id = R.id.ll_svip_explanation;
      LinearLayout llSvipExplanation = rootView.findViewById(id);
      if (llSvipExplanation == null) {
        break missingId;
      }

      id = R.id.tv_svip_explanation;
      TextView tvSvipExplanation = rootView.findViewById(id);
      if (tvSvipExplanation == null) {
        break missingId;
      }

      id = R.id.tv_svip_explanation_action;
      TextView tvSvipExplanationAction = rootView.findViewById(id);
      if (tvSvipExplanationAction == null) {
        break missingId;
      }

      id = R.id.tv_svip_price;
      TextView tvSvipPrice = rootView.findViewById(id);
      if (tvSvipPrice == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a SvipPayPanelLayout; all five lookups have
      // already passed by this point.
      return new DialogBuyLayerBinding((SvipPayPanelLayout) rootView, ivOpen, llSvipExplanation,
          tvSvipExplanation, tvSvipExplanationAction, tvSvipPrice);
    }
    // getResourceName turns the int ID into its full package:type/name form, and throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

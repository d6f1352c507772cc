/*
 * Binds the activity_vr_check_detail layout, whose root is a LinearLayout, to a fixed set of typed
 * view references. Either inflate overload ends in bind. bind resolves nine child views by id in
 * declaration order and throws a NullPointerException carrying the resource name of the first one
 * it cannot find. Once built, the object only holds those references; its seven TextViews are
 * public final fields for the caller to write into.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivityVrCheckDetailBinding implements ViewBinding {
  /**
   * The root is a LinearLayout here, so getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvJifen;

  @NonNull
  public final TextView tvJingdu;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUrl;

  @NonNull
  public final TextView tvWeidu;

  /**
   * Called only from bind, after all nine lookups have succeeded.
   */
  private ActivityVrCheckDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frTop, @NonNull ImageView ivBack, @NonNull TextView tvJifen,
      @NonNull TextView tvJingdu, @NonNull TextView tvName, @NonNull TextView tvStatus,
      @NonNull TextView tvTime, @NonNull TextView tvUrl, @NonNull TextView tvWeidu) {
    this.rootView = rootView;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.tvJifen = tvJifen;
    this.tvJingdu = tvJingdu;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.tvUrl = tvUrl;
    this.tvWeidu = tvWeidu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVrCheckDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVrCheckDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is left to the next step so that bind receives
    // the inflated root.
    View root = inflater.inflate(R.layout.activity_vr_check_detail, parent, false);
    // addView is called on parent when the flag is true, so that case needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVrCheckDetailBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out with its id.
    int id;
    // Leaving this block happens only through break, and id then names the absent view. A root
    // that lacks both iv_back and tv_url reports iv_back, because iv_back is checked first.
    missingId: {
      id = R.id.fr_top;
      FrameLayout frTop = rootView.findViewById(id);
      if (frTop == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_jifen;
      TextView tvJifen = rootView.findViewById(id);
      if (tvJifen == null) {
        break missingId;
      }

      id = R.id.tv_jingdu;
      TextView tvJingdu = rootView.findViewById(id);
      if (tvJingdu == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_url;
      TextView tvUrl = rootView.findViewById(id);
      if (tvUrl == null) {
        break missingId;
      }

      id = R.id.tv_weidu;
      TextView tvWeidu = rootView.findViewById(id);
      if (tvWeidu == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root passed in is not a LinearLayout.
      return new ActivityVrCheckDetailBinding((LinearLayout) rootView, frTop, ivBack, tvJifen,
          tvJingdu, tvName, tvStatus, tvTime, tvUrl, tvWeidu);
    }
    // Turns the numeric id from the last assignment into its resource name, so the message
    // identifies the absent view instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

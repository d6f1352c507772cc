/*
 * Wraps one inflated item_finance_check layout and holds typed references to its nineteen child
 * views, so callers can fill them without repeated lookups. Instances come only from bind, called
 * either directly on an existing view or through the inflate overloads, which inflate the layout
 * and pass its root to bind. bind looks up every required ID under the root. It then either builds
 * the object with all of them or throws for the first ID it cannot find, so a returned binding
 * never holds a null field. The layout's root must be a ConstraintLayout, because bind casts it to
 * that type.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * The view fields are public and final. The private constructor sets each one once, and nothing
 * changes them afterwards.
 */
public final class ItemFinanceCheckBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout rather
   * than the plain View of ViewBinding.getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout llSjh;

  @NonNull
  public final LinearLayout llTuixiao;

  @NonNull
  public final LinearLayout llZc;

  @NonNull
  public final TextView tvDdType;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvQueryPhone;

  @NonNull
  public final TextView tvSffs;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvWfk;

  @NonNull
  public final TextView tvXd;

  @NonNull
  public final TextView tvXdTime;

  @NonNull
  public final TextView tvYjyj;

  @NonNull
  public final TextView tvZcTime;

  @NonNull
  public final TextView tvZt;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLineBottom;

  /**
   * Private, so bind is the only path that creates instances. The constructor stores the
   * references without checking them, relying on bind having already rejected every null lookup.
   */
  private ItemFinanceCheckBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHead,
      @NonNull LinearLayout llSjh, @NonNull LinearLayout llTuixiao, @NonNull LinearLayout llZc,
      @NonNull TextView tvDdType, @NonNull TextView tvFrom, @NonNull TextView tvName,
      @NonNull TextView tvPhone, @NonNull TextView tvQueryPhone, @NonNull TextView tvSffs,
      @NonNull TextView tvStatus, @NonNull TextView tvWfk, @NonNull TextView tvXd,
      @NonNull TextView tvXdTime, @NonNull TextView tvYjyj, @NonNull TextView tvZcTime,
      @NonNull TextView tvZt, @NonNull View viewLine, @NonNull View viewLineBottom) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.llSjh = llSjh;
    this.llTuixiao = llTuixiao;
    this.llZc = llZc;
    this.tvDdType = tvDdType;
    this.tvFrom = tvFrom;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvQueryPhone = tvQueryPhone;
    this.tvSffs = tvSffs;
    this.tvStatus = tvStatus;
    this.tvWfk = tvWfk;
    this.tvXd = tvXd;
    this.tvXdTime = tvXdTime;
    this.tvYjyj = tvYjyj;
    this.tvZcTime = tvZcTime;
    this.tvZt = tvZt;
    this.viewLine = viewLine;
    this.viewLineBottom = viewLineBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFinanceCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflater has no container from which to build layout
    // parameters for the root. The root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFinanceCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the layout's own root rather than the parent. A
    // non-null parent only supplies layout parameters for that root, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.item_finance_check, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child by ID in a fixed order, from iv_head through view_line_bottom,
   * and findViewById searches rootView and the views under it. A found view that is not of its
   * cast type fails with a ClassCastException at the cast, before the null check runs.
   */
  @NonNull
  public static ItemFinanceCheckBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // For example, if iv_head through tv_from all resolve but tv_name does not, id holds
    // R.id.tv_name when the break fires, and the lookups after it never run.
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = (ImageView) rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_sjh;
      LinearLayout llSjh = (LinearLayout) rootView.findViewById(id);
      if (llSjh == null) {
        break missingId;
      }

      id = R.id.ll_tuixiao;
      LinearLayout llTuixiao = (LinearLayout) rootView.findViewById(id);
      if (llTuixiao == null) {
        break missingId;
      }

      id = R.id.ll_zc;
      LinearLayout llZc = (LinearLayout) rootView.findViewById(id);
      if (llZc == null) {
        break missingId;
      }

      id = R.id.tv_dd_type;
      TextView tvDdType = (TextView) rootView.findViewById(id);
      if (tvDdType == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = (TextView) rootView.findViewById(id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = (TextView) rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_query_phone;
      TextView tvQueryPhone = (TextView) rootView.findViewById(id);
      if (tvQueryPhone == null) {
        break missingId;
      }

      id = R.id.tv_sffs;
      TextView tvSffs = (TextView) rootView.findViewById(id);
      if (tvSffs == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = (TextView) rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_wfk;
      TextView tvWfk = (TextView) rootView.findViewById(id);
      if (tvWfk == null) {
        break missingId;
      }

      id = R.id.tv_xd;
      TextView tvXd = (TextView) rootView.findViewById(id);
      if (tvXd == null) {
        break missingId;
      }

      id = R.id.tv_xd_time;
      TextView tvXdTime = (TextView) rootView.findViewById(id);
      if (tvXdTime == null) {
        break missingId;
      }

      id = R.id.tv_yjyj;
      TextView tvYjyj = (TextView) rootView.findViewById(id);
      if (tvYjyj == null) {
        break missingId;
      }

      id = R.id.tv_zc_time;
      TextView tvZcTime = (TextView) rootView.findViewById(id);
      if (tvZcTime == null) {
        break missingId;
      }

      id = R.id.tv_zt;
      TextView tvZt = (TextView) rootView.findViewById(id);
      if (tvZt == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_line_bottom;
      View viewLineBottom = rootView.findViewById(id);
      if (viewLineBottom == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned a view. A root that is not a
      // ConstraintLayout throws ClassCastException at this cast, even though every child was
      // found.
      return new ItemFinanceCheckBinding((ConstraintLayout) rootView, ivHead, llSjh, llTuixiao,
          llZc, tvDdType, tvFrom, tvName, tvPhone, tvQueryPhone, tvSffs, tvStatus, tvWfk, tvXd,
          tvXdTime, tvYjyj, tvZcTime, tvZt, viewLine, viewLineBottom);
    }
    // Turns the numeric ID into its full resource name, of the form package:id/entry, such as one
    // ending in id/tv_name. getResourceName throws Resources.NotFoundException if these resources
    // do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException instead of returning a partial binding,
    // so callers never receive a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

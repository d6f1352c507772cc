/*
 * Inflates the dialog_kj_share_del layout and binds its LinearLayout root, one ImageView (ivClose)
 * and five TextViews: tvDelete, tvShare, tvShareMa, tvTitle and tvUpdate. inflate produces the
 * view tree and passes it to bind. bind resolves the six views in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. When every lookup succeeds, the
 * private constructor stores the views in public final fields.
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

public final class DialogKjShareDelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvShareMa;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdate;

  private DialogKjShareDelBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvDelete, @NonNull TextView tvShare, @NonNull TextView tvShareMa,
      @NonNull TextView tvTitle, @NonNull TextView tvUpdate) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvDelete = tvDelete;
    this.tvShare = tvShare;
    this.tvShareMa = tvShareMa;
    this.tvTitle = tvTitle;
    this.tvUpdate = tvUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKjShareDelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached and with no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKjShareDelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Adding to it happens below when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_kj_share_del, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKjShareDelBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks: iv_close, tv_delete, tv_share, tv_share_ma, tv_title, tv_update. If, say,
    // tv_share and tv_update are both absent, only tv_share is reported, because id is set before
    // each lookup and the block exits at the first null.
    missingId: {
      id = R.id.iv_close;
      // Must be an ImageView or a subclass of it, or the assignment throws ClassCastException.
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_share_ma;
      TextView tvShareMa = rootView.findViewById(id);
      if (tvShareMa == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = rootView.findViewById(id);
      if (tvUpdate == null) {
        break missingId;
      }

      // The root is cast last, so a non-LinearLayout root only throws after all six children were
      // found.
      return new DialogKjShareDelBinding((LinearLayout) rootView, ivClose, tvDelete, tvShare,
          tvShareMa, tvTitle, tvUpdate);
    }
    // Uses the resource name rather than the raw id in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

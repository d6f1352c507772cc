/*
 * Gives typed access to the dialog_vr_batch_smart_name layout: an ImageView, a RecyclerView and
 * five TextViews (tv_batch_status, tv_cancel, tv_candidate_count, tv_skipped_count, tv_start)
 * under a LinearLayout root. Either inflate overload creates the tree and calls bind. bind looks
 * up all seven children by id and only then builds the binding through the private constructor.
 * Callers keep the returned object and read its final fields, and getRoot supplies the root view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogVrBatchSmartNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Only the view is held here; no adapter or layout manager is set, so the holder of the binding
   * must supply both before any items appear.
   */
  @NonNull
  public final RecyclerView rvPreview;

  @NonNull
  public final TextView tvBatchStatus;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCandidateCount;

  @NonNull
  public final TextView tvSkippedCount;

  @NonNull
  public final TextView tvStart;

  private DialogVrBatchSmartNameBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvPreview,
      @NonNull TextView tvBatchStatus, @NonNull TextView tvCancel,
      @NonNull TextView tvCandidateCount, @NonNull TextView tvSkippedCount,
      @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvPreview = rvPreview;
    this.tvBatchStatus = tvBatchStatus;
    this.tvCancel = tvCancel;
    this.tvCandidateCount = tvCandidateCount;
    this.tvSkippedCount = tvSkippedCount;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVrBatchSmartNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVrBatchSmartNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params. With attach false, the call returns the inflated
    // root, which is what bind expects.
    View root = inflater.inflate(R.layout.dialog_vr_batch_smart_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVrBatchSmartNameBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so when several ids are absent, only the first (iv_close before
      // rv_preview and so on) ends up in the exception.
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_preview;
      RecyclerView rvPreview = rootView.findViewById(id);
      if (rvPreview == null) {
        break missingId;
      }

      id = R.id.tv_batch_status;
      TextView tvBatchStatus = rootView.findViewById(id);
      if (tvBatchStatus == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_candidate_count;
      TextView tvCandidateCount = rootView.findViewById(id);
      if (tvCandidateCount == null) {
        break missingId;
      }

      id = R.id.tv_skipped_count;
      TextView tvSkippedCount = rootView.findViewById(id);
      if (tvSkippedCount == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = rootView.findViewById(id);
      if (tvStart == null) {
        break missingId;
      }

      // The root cast is deferred to here. A root that is not a LinearLayout but has all seven ids
      // present throws ClassCastException.
      return new DialogVrBatchSmartNameBinding((LinearLayout) rootView, ivClose, rvPreview,
          tvBatchStatus, tvCancel, tvCandidateCount, tvSkippedCount, tvStart);
    }
    // getResourceName turns the int id back into a readable name for the message. It throws
    // Resources.NotFoundException if the id is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_write_yqm_code layout to typed fields. inflate builds the view tree and hands
 * its root to bind, which looks up eight child views by ID and stores them with the root in one
 * holder whose fields are final. The root must be a LinearLayout and every looked-up view must
 * exist, or bind throws before any holder is made. Callers show getRoot and reach the children
 * through the public fields.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogWriteYqmCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etvCode;

  @NonNull
  public final LinearLayout llSj;

  @NonNull
  public final LinearLayout llTxyqm;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvMyCode;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvSjName;

  /**
   * Private, so bind is the only way to get an instance, and only after every view has been found.
   */
  private DialogWriteYqmCodeBinding(@NonNull LinearLayout rootView, @NonNull EditText etvCode,
      @NonNull LinearLayout llSj, @NonNull LinearLayout llTxyqm, @NonNull TextView tvCopy,
      @NonNull TextView tvDelete, @NonNull TextView tvMyCode, @NonNull TextView tvShare,
      @NonNull TextView tvSjName) {
    this.rootView = rootView;
    this.etvCode = etvCode;
    this.llSj = llSj;
    this.llTxyqm = llTxyqm;
    this.tvCopy = tvCopy;
    this.tvDelete = tvDelete;
    this.tvMyCode = tvMyCode;
    this.tvShare = tvShare;
    this.tvSjName = tvSjName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWriteYqmCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's own
    // layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWriteYqmCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater uses parent only to build layout params; attaching is left
    // to addView below and happens only when asked for.
    View root = inflater.inflate(R.layout.dialog_write_yqm_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWriteYqmCodeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the error names the first one:
      // if ll_sj and tv_copy are both missing, the message cites ll_sj.
      id = R.id.etv_code;
      EditText etvCode = rootView.findViewById(id);
      if (etvCode == null) {
        break missingId;
      }

      id = R.id.ll_sj;
      LinearLayout llSj = rootView.findViewById(id);
      if (llSj == null) {
        break missingId;
      }

      id = R.id.ll_txyqm;
      LinearLayout llTxyqm = rootView.findViewById(id);
      if (llTxyqm == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = rootView.findViewById(id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_my_code;
      TextView tvMyCode = rootView.findViewById(id);
      if (tvMyCode == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_sj_name;
      TextView tvSjName = rootView.findViewById(id);
      if (tvSjName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new DialogWriteYqmCodeBinding((LinearLayout) rootView, etvCode, llSj, llTxyqm, tvCopy,
          tvDelete, tvMyCode, tvShare, tvSjName);
    }
    // Reached only through a break, so id still holds the ID whose lookup returned null, and its
    // resource name makes the error readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

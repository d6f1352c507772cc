/*
 * Binds the dialog_add_point resource, rooted at a LinearLayout, to typed fields for two
 * EditTexts, etv_name and etv_zuobiao, and four TextViews. inflate builds the tree and passes it
 * to bind, which resolves the six ids in a fixed order. bind either returns a binding with every
 * field set or throws NullPointerException for the first id it cannot find. Each public field is
 * final and assigned once in the private constructor, so callers cannot reassign the references.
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

public final class DialogAddPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etvName;

  @NonNull
  public final EditText etvZuobiao;

  /**
   * Declared and looked up as a TextView, so the element with id iv_biaoji_name must be a TextView
   * or a subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView ivBiaojiName;

  @NonNull
  public final TextView ivBiaojiZuobiao;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvShare;

  private DialogAddPointBinding(@NonNull LinearLayout rootView, @NonNull EditText etvName,
      @NonNull EditText etvZuobiao, @NonNull TextView ivBiaojiName,
      @NonNull TextView ivBiaojiZuobiao, @NonNull TextView tvDelete, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.etvName = etvName;
    this.etvZuobiao = etvZuobiao;
    this.ivBiaojiName = ivBiaojiName;
    this.ivBiaojiZuobiao = ivBiaojiZuobiao;
    this.tvDelete = tvDelete;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies LayoutParams for the root here. Attaching happens separately
    // below and needs that parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_add_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddPointBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.etv_name;
      EditText etvName = rootView.findViewById(id);
      if (etvName == null) {
        break missingId;
      }

      id = R.id.etv_zuobiao;
      EditText etvZuobiao = rootView.findViewById(id);
      if (etvZuobiao == null) {
        break missingId;
      }

      id = R.id.iv_biaoji_name;
      TextView ivBiaojiName = rootView.findViewById(id);
      if (ivBiaojiName == null) {
        break missingId;
      }

      id = R.id.iv_biaoji_zuobiao;
      TextView ivBiaojiZuobiao = rootView.findViewById(id);
      if (ivBiaojiZuobiao == null) {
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

      // The root must be a LinearLayout for this cast to succeed. A different root type throws
      // ClassCastException even when all six views were found.
      return new DialogAddPointBinding((LinearLayout) rootView, etvName, etvZuobiao,
          ivBiaojiName, ivBiaojiZuobiao, tvDelete, tvShare);
    }
    // Example: with the first five ids resolved and tv_share missing, id holds R.id.tv_share, so
    // the exception names tv_share and not any earlier view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the dialog_kj_query_del layout and binds a LinearLayout root with three TextViews:
 * tvDelete, tvShare and tvTitle. Both inflate overloads pass the new tree to bind. bind resolves
 * every TextView by id before the private constructor stores them. If any id is missing, bind
 * throws a NullPointerException instead of returning a partly filled binding.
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

public final class DialogKjQueryDelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTitle;

  private DialogKjQueryDelBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDelete,
      @NonNull TextView tvShare, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvDelete = tvDelete;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKjQueryDelBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKjQueryDelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps parent-based layout params.
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_kj_query_del, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKjQueryDelBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labelled block early skips the return and reaches the throw, with id still set
    // to the lookup that failed.
    missingId: {
      id = R.id.tv_delete;
      // A view under this id that is not a TextView throws ClassCastException on assignment rather
      // than being treated as missing.
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root last means a wrong root type only surfaces after all three TextViews were
      // found.
      return new DialogKjQueryDelBinding((LinearLayout) rootView, tvDelete, tvShare, tvTitle);
    }
    // The message carries the resource name, for example the name of tv_share when only that view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

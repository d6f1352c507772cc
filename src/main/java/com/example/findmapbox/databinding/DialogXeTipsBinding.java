/*
 * Binds the dialog_xe_tips layout to typed fields. inflate builds the view tree and passes its
 * root to bind, which looks up three TextViews by ID and stores them in one holder. constraintRoot
 * is not a child but the root itself, so the holder keeps the same LinearLayout under two names.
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

public final class DialogXeTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout constraintRoot;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvZdtx;

  @NonNull
  public final TextView tvZgtx;

  private DialogXeTipsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout constraintRoot, @NonNull TextView tvOk, @NonNull TextView tvZdtx,
      @NonNull TextView tvZgtx) {
    this.rootView = rootView;
    this.constraintRoot = constraintRoot;
    this.tvOk = tvOk;
    this.tvZdtx = tvZdtx;
    this.tvZgtx = tvZgtx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogXeTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogXeTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; the root is added to it below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_xe_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogXeTipsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    missingId: {
      // This is the root view itself, so constraintRoot and getRoot return the same object; the
      // cast fails if the root is not a LinearLayout.
      LinearLayout constraintRoot = (LinearLayout) rootView;
      // Lookups run tv_ok, tv_zdtx, tv_zgtx; if tv_ok and tv_zgtx were both absent, the error
      // would name tv_ok.
      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_zdtx;
      TextView tvZdtx = rootView.findViewById(id);
      if (tvZdtx == null) {
        break missingId;
      }

      id = R.id.tv_zgtx;
      TextView tvZgtx = rootView.findViewById(id);
      if (tvZgtx == null) {
        break missingId;
      }

      return new DialogXeTipsBinding((LinearLayout) rootView, constraintRoot, tvOk, tvZdtx, tvZgtx);
    }
    // id holds the ID of the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

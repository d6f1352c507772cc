/*
 * Collects the views of the pop_apply_vr layout: a LinearLayout root, a close ImageView and four
 * TextViews. Both inflate overloads hand the inflated tree to bind. bind checks the five children
 * in declaration order and builds the holder only once all are found; otherwise it throws with the
 * resource name of the first absent one.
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

public final class PopApplyVrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvFbzp;

  @NonNull
  public final TextView tvSczb;

  @NonNull
  public final TextView tvSqvr;

  @NonNull
  public final TextView tvTjvr;

  private PopApplyVrBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvFbzp, @NonNull TextView tvSczb, @NonNull TextView tvSqvr,
      @NonNull TextView tvTjvr) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvFbzp = tvFbzp;
    this.tvSczb = tvSczb;
    this.tvSqvr = tvSqvr;
    this.tvTjvr = tvTjvr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopApplyVrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopApplyVrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters but the view is attached only afterwards and only when
    // asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.pop_apply_vr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopApplyVrBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block before the constructor is reached, so a partly
    // filled binding is never returned.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_fbzp;
      TextView tvFbzp = rootView.findViewById(id);
      if (tvFbzp == null) {
        break missingId;
      }

      id = R.id.tv_sczb;
      TextView tvSczb = rootView.findViewById(id);
      if (tvSczb == null) {
        break missingId;
      }

      id = R.id.tv_sqvr;
      TextView tvSqvr = rootView.findViewById(id);
      if (tvSqvr == null) {
        break missingId;
      }

      id = R.id.tv_tjvr;
      TextView tvTjvr = rootView.findViewById(id);
      if (tvTjvr == null) {
        break missingId;
      }

      return new PopApplyVrBinding((LinearLayout) rootView, ivClose, tvFbzp, tvSczb, tvSqvr,
          tvTjvr);
    }
    // The throw is reached only through a break; a layout lacking tv_sqvr ends here with id equal
    // to R.id.tv_sqvr, since iv_close, tv_fbzp and tv_sczb were found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the dialog_point_share_code layout, a LinearLayout root holding the TextViews tvShare,
 * tvShareDtq and tvTitle, in a holder with final fields. Either inflate overload builds the tree
 * and routes it through bind. bind checks the three IDs and only then creates the instance, so a
 * returned holder never has a null field.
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

public final class DialogPointShareCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvShareDtq;

  @NonNull
  public final TextView tvTitle;

  private DialogPointShareCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvShare,
      @NonNull TextView tvShareDtq, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvShare = tvShare;
    this.tvShareDtq = tvShareDtq;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPointShareCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPointShareCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only. When attachToParent is true the root is added
    // afterwards, so a null parent in that case fails at addView.
    View root = inflater.inflate(R.layout.dialog_point_share_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPointShareCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_share_dtq;
      TextView tvShareDtq = rootView.findViewById(id);
      if (tvShareDtq == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups pass, so a missing ID is
      // reported before a wrong root type would be.
      return new DialogPointShareCodeBinding((LinearLayout) rootView, tvShare, tvShareDtq, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

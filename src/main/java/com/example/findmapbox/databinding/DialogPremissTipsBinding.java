/*
 * Binds the dialog_premiss_tips layout to typed fields: the LinearLayout root, exposed both
 * through getRoot and as constraintRoot, and the tvTitle and tvSubTitle text views. The inflate
 * overloads pass the inflated tree to bind. bind confirms that each TextView ID exists before
 * building the holder.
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

public final class DialogPremissTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout constraintRoot;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private DialogPremissTipsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout constraintRoot, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.constraintRoot = constraintRoot;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPremissTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPremissTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind then casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.dialog_premiss_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPremissTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is made for the root. It is cast once here and again at the return, and both
      // casts yield the same object.
      LinearLayout constraintRoot = (LinearLayout) rootView;

      // tv_sub_title is checked before tv_title, so if both are missing the exception names only
      // tv_sub_title.
      id = R.id.tv_sub_title;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogPremissTipsBinding((LinearLayout) rootView, constraintRoot, tvSubTitle,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an inflated item_vr_list layout to typed fields for a count label, an enter icon and a
 * title under a ConstraintLayout root. The inflate overloads build the tree and pass it to bind,
 * which resolves the three children by ID in order. It throws at the first one that is missing,
 * and otherwise returns a binding with fixed references.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ItemVrListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Its field name comes straight from the layout ID count, without the prefix the other views
   * carry.
   */
  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView ivEnter;

  @NonNull
  public final TextView tvTitle;

  private ItemVrListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView count,
      @NonNull ImageView ivEnter, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.count = count;
    this.ivEnter = ivEnter;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVrListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root's layout_ attributes are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVrListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here; attaching is left to the conditional addView
    // below.
    View root = inflater.inflate(R.layout.item_vr_list, parent, false);
    // A true flag with a null parent throws on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVrListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // Order is count, iv_enter, tv_title, and the first null breaks out. If iv_enter and tv_title
    // are both absent, only iv_enter is reported.
    missingId: {
      id = R.id.count;
      TextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.iv_enter;
      ImageView ivEnter = rootView.findViewById(id);
      if (ivEnter == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All three views were found; the root cast throws ClassCastException unless the top element
      // is a ConstraintLayout.
      return new ItemVrListBinding((ConstraintLayout) rootView, count, ivEnter, tvTitle);
    }
    // Reached only by a break, so id is the failing lookup, resolved to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds vr_chooice_dialog, whose ConstraintLayout root is exposed twice, through getRoot and
 * through constraintRoot, alongside an ImageView and three LinearLayouts. inflate creates the tree
 * detached, attaches it when asked and calls bind. bind takes the root itself as constraintRoot
 * and searches only for the four child ids. It throws on the first child id that is absent.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class VrChooiceDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, not a separate child; bind fills both from the single root view.
   */
  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout myShoucang;

  @NonNull
  public final LinearLayout tjShoucang;

  /**
   * The first two arguments receive the same view; the constructor only stores references.
   */
  private VrChooiceDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintRoot, @NonNull ImageView ivClose,
      @NonNull LinearLayout llContent, @NonNull LinearLayout myShoucang,
      @NonNull LinearLayout tjShoucang) {
    this.rootView = rootView;
    this.constraintRoot = constraintRoot;
    this.ivClose = ivClose;
    this.llContent = llContent;
    this.myShoucang = myShoucang;
    this.tjShoucang = tjShoucang;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VrChooiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VrChooiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.vr_chooice_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VrChooiceDialogBinding bind(@NonNull View rootView) {
    // The root view itself is the constraintRoot view.
    ConstraintLayout constraintRoot = (ConstraintLayout) rootView;
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // The root cast above runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException before any id is checked. With my_shoucang missing, id holds
    // R.id.my_shoucang at the break.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.my_shoucang;
      LinearLayout myShoucang = (LinearLayout) rootView.findViewById(id);
      if (myShoucang == null) {
        break missingId;
      }

      id = R.id.tj_shoucang;
      LinearLayout tjShoucang = (LinearLayout) rootView.findViewById(id);
      if (tjShoucang == null) {
        break missingId;
      }

      // Both the first and second arguments are the root view cast to ConstraintLayout.
      return new VrChooiceDialogBinding((ConstraintLayout) rootView, constraintRoot, ivClose,
          llContent, myShoucang, tjShoucang);
    }
    // Reached only through a break, naming the first absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

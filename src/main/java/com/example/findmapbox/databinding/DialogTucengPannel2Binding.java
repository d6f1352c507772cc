/*
 * Binds the dialog_tuceng_pannel2 layout, a ConstraintLayout root with a Button, a close image, a
 * TextView, a FrameLayout, two RecyclerViews and a LinearLayout container. inflate builds the tree
 * and passes its root to bind, which resolves the seven children by ID in declaration order and
 * then constructs the binding. constraintRoot1 is the root itself, not a looked-up child.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogTucengPannel2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonXuanze;

  @NonNull
  public final ConstraintLayout constraintRoot1;

  @NonNull
  public final ImageView ivClose1;

  /**
   * Declared as TextView despite its prefix. The view under iv_tuceng_do1 must be a TextView or a
   * subclass of it, or bind throws ClassCastException.
   */
  @NonNull
  public final TextView ivTucengDo1;

  /**
   * A FrameLayout here, while the same ID is bound as LinearLayout in DialogTucengPannelBinding;
   * each class expects the type its own layout declares.
   */
  @NonNull
  public final FrameLayout ivTucengHide;

  @NonNull
  public final RecyclerView listTucengBuyLayer;

  @NonNull
  public final RecyclerView listTucengLayer;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Private; only bind calls it, passing the root twice, as rootView and as constraintRoot1.
   */
  private DialogTucengPannel2Binding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonXuanze, @NonNull ConstraintLayout constraintRoot1,
      @NonNull ImageView ivClose1, @NonNull TextView ivTucengDo1,
      @NonNull FrameLayout ivTucengHide, @NonNull RecyclerView listTucengBuyLayer,
      @NonNull RecyclerView listTucengLayer, @NonNull LinearLayout llContent) {
    this.rootView = rootView;
    this.buttonXuanze = buttonXuanze;
    this.constraintRoot1 = constraintRoot1;
    this.ivClose1 = ivClose1;
    this.ivTucengDo1 = ivTucengDo1;
    this.ivTucengHide = ivTucengHide;
    this.listTucengBuyLayer = listTucengBuyLayer;
    this.listTucengLayer = listTucengLayer;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTucengPannel2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTucengPannel2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the root by hand below. The parent only supplies
    // layout parameters, and attaching with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_tuceng_pannel2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTucengPannel2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and its ID is reported.
    int id;
    missingId: {
      id = R.id.button_xuanze;
      Button buttonXuanze = rootView.findViewById(id);
      if (buttonXuanze == null) {
        break missingId;
      }

      // The root doubles as constraintRoot1. This cast runs after the button lookup, so with a
      // wrong root type a missing button_xuanze is reported as NullPointerException before the
      // ClassCastException could occur.
      ConstraintLayout constraintRoot1 = (ConstraintLayout) rootView;

      id = R.id.iv_close1;
      ImageView ivClose1 = rootView.findViewById(id);
      if (ivClose1 == null) {
        break missingId;
      }

      id = R.id.iv_tuceng_do1;
      TextView ivTucengDo1 = rootView.findViewById(id);
      if (ivTucengDo1 == null) {
        break missingId;
      }

      id = R.id.iv_tuceng_hide;
      FrameLayout ivTucengHide = rootView.findViewById(id);
      if (ivTucengHide == null) {
        break missingId;
      }

      id = R.id.list_tuceng_buy_layer;
      // If list_tuceng_buy_layer is absent, id equals R.id.list_tuceng_buy_layer at the break, and
      // list_tuceng_layer is never searched.
      RecyclerView listTucengBuyLayer = rootView.findViewById(id);
      if (listTucengBuyLayer == null) {
        break missingId;
      }

      id = R.id.list_tuceng_layer;
      RecyclerView listTucengLayer = rootView.findViewById(id);
      if (listTucengLayer == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      return new DialogTucengPannel2Binding((ConstraintLayout) rootView, buttonXuanze,
          constraintRoot1, ivClose1, ivTucengDo1, ivTucengHide, listTucengBuyLayer, listTucengLayer,
          llContent);
    }
    // getResourceName turns the stored int into a package:type/entry name for the message. An ID
    // the resources do not know would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_draw_text layout, its root plus 29 child views, to typed final fields. Either
 * inflate overload inflates that layout and passes the root to bind. bind looks up every child by
 * ID in a fixed order and stops at the first one that is absent. Only when all 29 exist does it
 * build the binding through the private constructor. The root serves both as the private rootView
 * returned by getRoot and as the public constraintRoot, and must be a ConstraintLayout.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;
import com.example.testmapbox.draw.OutlineTextView;

public final class DialogDrawTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every child field, this holds what findViewById returned for its ID when searching the
   * root and its descendants, so it is never null once the binding exists.
   */
  @NonNull
  public final CardView cardViewColorOne;

  @NonNull
  public final CardView cardViewColorTwo;

  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final EditText etvContent;

  @NonNull
  public final FrameLayout flOne;

  @NonNull
  public final FrameLayout flTwo;

  @NonNull
  public final ImageView ivNeirong;

  @NonNull
  public final ImageView ivYangshi;

  @NonNull
  public final ImageView ivZiting;

  /**
   * Only the view is bound; this class sets no adapter on either list.
   */
  @NonNull
  public final RecyclerView listColor;

  @NonNull
  public final RecyclerView listTextStyle;

  @NonNull
  public final LinearLayout llBgText;

  @NonNull
  public final LinearLayout llClear;

  @NonNull
  public final LinearLayout llDrawBg;

  @NonNull
  public final LinearLayout llMoren;

  @NonNull
  public final LinearLayout llNeirong;

  @NonNull
  public final LinearLayout llNeirongContent;

  @NonNull
  public final LinearLayout llSend;

  @NonNull
  public final LinearLayout llWzText;

  @NonNull
  public final LinearLayout llYangshi;

  @NonNull
  public final LinearLayout llYsContent;

  @NonNull
  public final LinearLayout llZt;

  @NonNull
  public final LinearLayout llZtContent;

  @NonNull
  public final TextView tvCancel;

  /**
   * Typed as OutlineTextView, so the view at tv_content must be that class or a subclass, or the
   * cast in bind throws ClassCastException.
   */
  @NonNull
  public final OutlineTextView tvContent;

  @NonNull
  public final TextView tvNeirong;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvYangshi;

  @NonNull
  public final TextView tvYanse;

  @NonNull
  public final TextView tvZiting;

  /**
   * Parameters arrive in the same order bind collects them; only bind calls this, after every
   * lookup succeeded.
   */
  private DialogDrawTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewColorOne, @NonNull CardView cardViewColorTwo,
      @NonNull ConstraintLayout constraintRoot, @NonNull EditText etvContent,
      @NonNull FrameLayout flOne, @NonNull FrameLayout flTwo, @NonNull ImageView ivNeirong,
      @NonNull ImageView ivYangshi, @NonNull ImageView ivZiting, @NonNull RecyclerView listColor,
      @NonNull RecyclerView listTextStyle, @NonNull LinearLayout llBgText,
      @NonNull LinearLayout llClear, @NonNull LinearLayout llDrawBg, @NonNull LinearLayout llMoren,
      @NonNull LinearLayout llNeirong, @NonNull LinearLayout llNeirongContent,
      @NonNull LinearLayout llSend, @NonNull LinearLayout llWzText, @NonNull LinearLayout llYangshi,
      @NonNull LinearLayout llYsContent, @NonNull LinearLayout llZt,
      @NonNull LinearLayout llZtContent, @NonNull TextView tvCancel,
      @NonNull OutlineTextView tvContent, @NonNull TextView tvNeirong, @NonNull TextView tvOk,
      @NonNull TextView tvYangshi, @NonNull TextView tvYanse, @NonNull TextView tvZiting) {
    this.rootView = rootView;
    this.cardViewColorOne = cardViewColorOne;
    this.cardViewColorTwo = cardViewColorTwo;
    this.constraintRoot = constraintRoot;
    this.etvContent = etvContent;
    this.flOne = flOne;
    this.flTwo = flTwo;
    this.ivNeirong = ivNeirong;
    this.ivYangshi = ivYangshi;
    this.ivZiting = ivZiting;
    this.listColor = listColor;
    this.listTextStyle = listTextStyle;
    this.llBgText = llBgText;
    this.llClear = llClear;
    this.llDrawBg = llDrawBg;
    this.llMoren = llMoren;
    this.llNeirong = llNeirong;
    this.llNeirongContent = llNeirongContent;
    this.llSend = llSend;
    this.llWzText = llWzText;
    this.llYangshi = llYangshi;
    this.llYsContent = llYsContent;
    this.llZt = llZt;
    this.llZtContent = llZtContent;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvNeirong = tvNeirong;
    this.tvOk = tvOk;
    this.tvYangshi = tvYangshi;
    this.tvYanse = tvYanse;
    this.tvZiting = tvZiting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDrawTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDrawTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it; addView below
    // attaches instead of the inflater. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_draw_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDrawTextBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it, with id
    // still holding the ID just tried.
    missingId: {
      // The two card views are looked up before the root is cast. So if the root is not a
      // ConstraintLayout and card_view_color_one is missing, the missing-view NullPointerException
      // is thrown rather than a ClassCastException.
      id = R.id.card_view_color_one;
      CardView cardViewColorOne = (CardView) rootView.findViewById(id);
      if (cardViewColorOne == null) {
        break missingId;
      }

      id = R.id.card_view_color_two;
      CardView cardViewColorTwo = (CardView) rootView.findViewById(id);
      if (cardViewColorTwo == null) {
        break missingId;
      }

      // No lookup is needed for the root itself; it is cast and reused as constraintRoot.
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      id = R.id.etv_content;
      EditText etvContent = (EditText) rootView.findViewById(id);
      if (etvContent == null) {
        break missingId;
      }

      id = R.id.fl_one;
      FrameLayout flOne = (FrameLayout) rootView.findViewById(id);
      if (flOne == null) {
        break missingId;
      }

      id = R.id.fl_two;
      FrameLayout flTwo = (FrameLayout) rootView.findViewById(id);
      if (flTwo == null) {
        break missingId;
      }

      id = R.id.iv_neirong;
      ImageView ivNeirong = (ImageView) rootView.findViewById(id);
      if (ivNeirong == null) {
        break missingId;
      }

      id = R.id.iv_yangshi;
      ImageView ivYangshi = (ImageView) rootView.findViewById(id);
      if (ivYangshi == null) {
        break missingId;
      }

      id = R.id.iv_ziting;
      ImageView ivZiting = (ImageView) rootView.findViewById(id);
      if (ivZiting == null) {
        break missingId;
      }

      id = R.id.list_color;
      RecyclerView listColor = (RecyclerView) rootView.findViewById(id);
      if (listColor == null) {
        break missingId;
      }

      id = R.id.list_text_style;
      RecyclerView listTextStyle = (RecyclerView) rootView.findViewById(id);
      if (listTextStyle == null) {
        break missingId;
      }

      id = R.id.ll_bg_text;
      LinearLayout llBgText = (LinearLayout) rootView.findViewById(id);
      if (llBgText == null) {
        break missingId;
      }

      id = R.id.ll_clear;
      LinearLayout llClear = (LinearLayout) rootView.findViewById(id);
      if (llClear == null) {
        break missingId;
      }

      id = R.id.ll_draw_bg;
      LinearLayout llDrawBg = (LinearLayout) rootView.findViewById(id);
      if (llDrawBg == null) {
        break missingId;
      }

      id = R.id.ll_moren;
      LinearLayout llMoren = (LinearLayout) rootView.findViewById(id);
      if (llMoren == null) {
        break missingId;
      }

      id = R.id.ll_neirong;
      LinearLayout llNeirong = (LinearLayout) rootView.findViewById(id);
      if (llNeirong == null) {
        break missingId;
      }

      id = R.id.ll_neirong_content;
      LinearLayout llNeirongContent = (LinearLayout) rootView.findViewById(id);
      if (llNeirongContent == null) {
        break missingId;
      }

      id = R.id.ll_send;
      LinearLayout llSend = (LinearLayout) rootView.findViewById(id);
      if (llSend == null) {
        break missingId;
      }

      id = R.id.ll_wz_text;
      LinearLayout llWzText = (LinearLayout) rootView.findViewById(id);
      if (llWzText == null) {
        break missingId;
      }

      id = R.id.ll_yangshi;
      LinearLayout llYangshi = (LinearLayout) rootView.findViewById(id);
      if (llYangshi == null) {
        break missingId;
      }

      id = R.id.ll_ys_content;
      LinearLayout llYsContent = (LinearLayout) rootView.findViewById(id);
      if (llYsContent == null) {
        break missingId;
      }

      id = R.id.ll_zt;
      LinearLayout llZt = (LinearLayout) rootView.findViewById(id);
      if (llZt == null) {
        break missingId;
      }

      id = R.id.ll_zt_content;
      LinearLayout llZtContent = (LinearLayout) rootView.findViewById(id);
      if (llZtContent == null) {
        break missingId;
      }

      // Order matters only for which missing view is reported: if both tv_cancel and tv_ok were
      // absent, the message would name tv_cancel because it is checked first.
      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      // Casting null succeeds in Java, so an absent view reaches the null check below rather than
      // failing here; a present view of the wrong class fails here.
      OutlineTextView tvContent = (OutlineTextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_neirong;
      TextView tvNeirong = (TextView) rootView.findViewById(id);
      if (tvNeirong == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = (TextView) rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_yangshi;
      TextView tvYangshi = (TextView) rootView.findViewById(id);
      if (tvYangshi == null) {
        break missingId;
      }

      id = R.id.tv_yanse;
      TextView tvYanse = (TextView) rootView.findViewById(id);
      if (tvYanse == null) {
        break missingId;
      }

      id = R.id.tv_ziting;
      TextView tvZiting = (TextView) rootView.findViewById(id);
      if (tvZiting == null) {
        break missingId;
      }

      // rootView is cast again and passed as rootView, next to constraintRoot holding the same
      // object.
      return new DialogDrawTextBinding((ConstraintLayout) rootView, cardViewColorOne,
          cardViewColorTwo, constraintRoot, etvContent, flOne, flTwo, ivNeirong, ivYangshi, ivZiting,
          listColor, listTextStyle, llBgText, llClear, llDrawBg, llMoren, llNeirong, llNeirongContent,
          llSend, llWzText, llYangshi, llYsContent, llZt, llZtContent, tvCancel, tvContent,
          tvNeirong, tvOk, tvYangshi, tvYanse, tvZiting);
    }
    // getResourceName gives the full package:type/entry name of the missing ID, for example ending
    // in id/tv_ziting when only that last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

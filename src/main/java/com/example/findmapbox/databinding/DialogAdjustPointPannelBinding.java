/*
 * Holds typed references to the views of the dialog_adjust_point_pannel layout, so callers can
 * reach them without their own lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind finds nine child views by ID and builds the binding through the private
 * constructor only when every one is present. bind can also be called directly on a tree inflated
 * elsewhere. The public fields are final, so a binding keeps pointing at the views of the one tree
 * it was made from.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogAdjustPointPannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPointOk;

  @NonNull
  public final LinearLayout llOnePointBtn;

  @NonNull
  public final FrameLayout llTuPointBtn;

  @NonNull
  public final SeekBar seekPointBhd;

  @NonNull
  public final ImageView tuPointBg;

  @NonNull
  public final ImageView tuPointDian;

  @NonNull
  public final TextView tvPointTitle1;

  @NonNull
  public final TextView tvPointTitleBaifenbi;

  @NonNull
  public final View viewLine;

  /**
   * Only bind calls this, after checking each view is non-null, which is what backs the NonNull
   * annotations on the fields.
   */
  private DialogAdjustPointPannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnPointOk, @NonNull LinearLayout llOnePointBtn,
      @NonNull FrameLayout llTuPointBtn, @NonNull SeekBar seekPointBhd,
      @NonNull ImageView tuPointBg, @NonNull ImageView tuPointDian, @NonNull TextView tvPointTitle1,
      @NonNull TextView tvPointTitleBaifenbi, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnPointOk = btnPointOk;
    this.llOnePointBtn = llOnePointBtn;
    this.llTuPointBtn = llTuPointBtn;
    this.seekPointBhd = seekPointBhd;
    this.tuPointBg = tuPointBg;
    this.tuPointDian = tuPointDian;
    this.tvPointTitle1 = tvPointTitle1;
    this.tvPointTitleBaifenbi = tvPointTitleBaifenbi;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller adds it where needed.
   */
  @NonNull
  public static DialogAdjustPointPannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdjustPointPannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater derive the root's layout params from
    // it, but leaves the adding to the next step.
    View root = inflater.inflate(R.layout.dialog_adjust_point_pannel, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdjustPointPannelBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A break from this block skips the return and lands on the throw below, with id still holding
    // the ID of the lookup that failed.
    missingId: {
      id = R.id.btn_point_ok;
      Button btnPointOk = rootView.findViewById(id);
      if (btnPointOk == null) {
        break missingId;
      }

      id = R.id.ll_one_point_btn;
      LinearLayout llOnePointBtn = rootView.findViewById(id);
      if (llOnePointBtn == null) {
        break missingId;
      }

      id = R.id.ll_tu_point_btn;
      FrameLayout llTuPointBtn = rootView.findViewById(id);
      if (llTuPointBtn == null) {
        break missingId;
      }

      id = R.id.seek_point_bhd;
      SeekBar seekPointBhd = rootView.findViewById(id);
      if (seekPointBhd == null) {
        break missingId;
      }

      id = R.id.tu_point_bg;
      ImageView tuPointBg = rootView.findViewById(id);
      if (tuPointBg == null) {
        break missingId;
      }

      id = R.id.tu_point_dian;
      ImageView tuPointDian = rootView.findViewById(id);
      if (tuPointDian == null) {
        break missingId;
      }

      id = R.id.tv_point_title1;
      TextView tvPointTitle1 = rootView.findViewById(id);
      if (tvPointTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_point_title_baifenbi;
      TextView tvPointTitleBaifenbi = rootView.findViewById(id);
      if (tvPointTitleBaifenbi == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a ConstraintLayout,
      // even after all nine lookups succeed.
      return new DialogAdjustPointPannelBinding((ConstraintLayout) rootView, btnPointOk,
          llOnePointBtn, llTuPointBtn, seekPointBhd, tuPointBg, tuPointDian, tvPointTitle1,
          tvPointTitleBaifenbi, viewLine);
    }
    // Lookups run in field order, so the first absent view is the one reported. For example, if
    // btn_point_ok is found but ll_one_point_btn is not, id still holds R.id.ll_one_point_btn and
    // the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_alert_tips layout, whose root is a ScrollView. inflate creates the tree and
 * passes its root to bind, which finds two buttons and an ImageView by ID and throws if any is
 * absent. Unlike the other fields, constraintRoot is not looked up: it is the root itself, so it
 * holds the same object that getRoot returns.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogAlertTipsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  /**
   * Same object as rootView; bind assigns the cast root here rather than searching for a child.
   */
  @NonNull
  public final ScrollView constraintRoot;

  @NonNull
  public final ImageView tvCancel;

  private DialogAlertTipsBinding(@NonNull ScrollView rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull ScrollView constraintRoot, @NonNull ImageView tvCancel) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.constraintRoot = constraintRoot;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_alert_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Works the same whether or not the root was attached, since the lookups search only the
    // inflated subtree.
    return bind(root);
  }

  @NonNull
  public static DialogAlertTipsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      // There is no findViewById and no id update here, so this step cannot trigger the break. If
      // the root is not a ScrollView, the cast throws ClassCastException instead.
      ScrollView constraintRoot = (ScrollView) rootView;

      id = R.id.tv_cancel;
      ImageView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      return new DialogAlertTipsBinding((ScrollView) rootView, btnCancel, btnOk, constraintRoot,
          tvCancel);
    }
    // If tv_cancel is the missing view, id was last set at its lookup, so the root step in between
    // never shows in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

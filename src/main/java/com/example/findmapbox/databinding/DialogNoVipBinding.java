/*
 * Binds the dialog_no_vip layout, whose root is a ScrollView, to two buttons, a text field and an
 * image found by id, and exposes the root a second time as constraintRoot. inflate produces the
 * tree and hands it to bind. bind checks the ids in order and throws a NullPointerException that
 * names the first one it cannot find.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogNoVipBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  /**
   * Despite its name, this is the ScrollView root itself, filled by a cast in bind.
   */
  @NonNull
  public final ScrollView constraintRoot;

  @NonNull
  public final EditText etvLt;

  /**
   * An ImageView despite the tv prefix, so TextView methods cannot be called on it.
   */
  @NonNull
  public final ImageView tvCancel;

  /**
   * Private; reached only from bind, with rootView and constraintRoot as the same ScrollView.
   */
  private DialogNoVipBinding(@NonNull ScrollView rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull ScrollView constraintRoot, @NonNull EditText etvLt,
      @NonNull ImageView tvCancel) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.constraintRoot = constraintRoot;
    this.etvLt = etvLt;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout params only, since attachToRoot is false; attachToParent true
   * requires a non-null parent for addView.
   */
  @NonNull
  public static DialogNoVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_no_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoVipBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      // Example: if btn_cancel is found and btn_ok is not, the break leaves id as R.id.btn_ok, and
      // etv_lt and tv_cancel are not looked up.
      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      // This cast happens only after both buttons are found, so a non-ScrollView root fails with
      // ClassCastException only at that point.
      ScrollView constraintRoot = (ScrollView) rootView;

      id = R.id.etv_lt;
      EditText etvLt = rootView.findViewById(id);
      if (etvLt == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      ImageView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      return new DialogNoVipBinding((ScrollView) rootView, btnCancel, btnOk, constraintRoot, etvLt,
          tvCancel);
    }
    // id is the failing id from the last step that ran before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

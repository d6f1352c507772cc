/*
 * Wraps the dialog_search_point layout, a ScrollView holding two buttons, two text fields and an
 * image, in typed final fields. Both inflate overloads end in bind, and bind can also wrap a root
 * that was inflated elsewhere. It checks every required child before the object is built, so a
 * finished instance never holds a null view.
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

public final class DialogSearchPointBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  /**
   * This is not looked up by id: bind casts the root itself, so it is the same object as rootView.
   */
  @NonNull
  public final ScrollView constraintRoot;

  @NonNull
  public final EditText etvGt;

  @NonNull
  public final EditText etvLt;

  @NonNull
  public final ImageView tvCancel;

  private DialogSearchPointBinding(@NonNull ScrollView rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull ScrollView constraintRoot, @NonNull EditText etvGt,
      @NonNull EditText etvLt, @NonNull ImageView tvCancel) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.constraintRoot = constraintRoot;
    this.etvGt = etvGt;
    this.etvLt = etvLt;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent, so bind always gets the inflated
    // root. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.dialog_search_point, parent, false);
    // This branch needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchPointBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first missing
    // view. For example, a layout that lacks btn_ok stops with id equal to R.id.btn_ok, and the
    // message shows its full name in the form package:id/btn_ok.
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

      // This cast throws ClassCastException if the root is not a ScrollView.
      ScrollView constraintRoot = (ScrollView) rootView;

      id = R.id.etv_gt;
      EditText etvGt = rootView.findViewById(id);
      if (etvGt == null) {
        break missingId;
      }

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

      return new DialogSearchPointBinding((ScrollView) rootView, btnCancel, btnOk, constraintRoot,
          etvGt, etvLt, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

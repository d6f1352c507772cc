/*
 * Binds the dialog_add_vr resource, rooted at a ScrollView, to typed fields. These are two
 * Buttons, four EditTexts and an ImageView found by id, plus constraintRoot, which is the root
 * ScrollView itself. inflate creates the tree and hands it to bind. bind fills every field, or
 * throws NullPointerException naming the first id whose lookup returned null.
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

public final class DialogAddVrBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  /**
   * The same ScrollView object as rootView and the one getRoot returns.
   */
  @NonNull
  public final ScrollView constraintRoot;

  @NonNull
  public final EditText etvGt;

  @NonNull
  public final EditText etvLt;

  @NonNull
  public final EditText etvName;

  @NonNull
  public final EditText etvUrl;

  /**
   * Typed as ImageView, so the element with id tv_cancel must be an ImageView or a subclass.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView tvCancel;

  private DialogAddVrBinding(@NonNull ScrollView rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull ScrollView constraintRoot, @NonNull EditText etvGt,
      @NonNull EditText etvLt, @NonNull EditText etvName, @NonNull EditText etvUrl,
      @NonNull ImageView tvCancel) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.constraintRoot = constraintRoot;
    this.etvGt = etvGt;
    this.etvLt = etvLt;
    this.etvName = etvName;
    this.etvUrl = etvUrl;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddVrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddVrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams during inflation. Adding the view to the
    // parent is a separate step, taken only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_add_vr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddVrBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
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

      // No lookup is made for this one: the root is cast directly and id keeps its previous value.
      // This step therefore never appears in the missing-view message, and it requires a
      // ScrollView root.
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

      id = R.id.etv_name;
      EditText etvName = rootView.findViewById(id);
      if (etvName == null) {
        break missingId;
      }

      id = R.id.etv_url;
      EditText etvUrl = rootView.findViewById(id);
      if (etvUrl == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      ImageView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      return new DialogAddVrBinding((ScrollView) rootView, btnCancel, btnOk, constraintRoot, etvGt,
          etvLt, etvName, etvUrl, tvCancel);
    }
    // Example: if the buttons and etv_gt, etv_lt and etv_name resolve but etv_url does not, id
    // holds R.id.etv_url. Its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

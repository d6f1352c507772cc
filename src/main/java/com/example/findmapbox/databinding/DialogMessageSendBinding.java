/*
 * Binds the dialog_message_send layout: a ConstraintLayout root, which is also exposed as
 * constraintRoot, plus a send button, a text field and a LinearLayout found by id. inflate creates
 * the tree and passes it to bind. bind resolves the three ids in order and throws a
 * NullPointerException that names the first one it cannot find.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogMessageSendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSend;

  /**
   * Holds the root itself, assigned by a cast in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final EditText etvContent;

  @NonNull
  public final LinearLayout llSend;

  /**
   * Private; bind calls it only after all three lookups succeed, with rootView and constraintRoot
   * being the same object.
   */
  private DialogMessageSendBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSend,
      @NonNull ConstraintLayout constraintRoot, @NonNull EditText etvContent,
      @NonNull LinearLayout llSend) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.constraintRoot = constraintRoot;
    this.etvContent = etvContent;
    this.llSend = llSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater; the root is added to parent only when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static DialogMessageSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_message_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in a fixed order, and every result is cast to its field type on assignment, so
   * a view of the wrong class throws ClassCastException.
   */
  @NonNull
  public static DialogMessageSendBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_send;
      Button btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      // The cast comes after the btn_send lookup, so a missing btn_send is reported before a wrong
      // root type is detected.
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      id = R.id.etv_content;
      EditText etvContent = rootView.findViewById(id);
      if (etvContent == null) {
        break missingId;
      }

      id = R.id.ll_send;
      LinearLayout llSend = rootView.findViewById(id);
      if (llSend == null) {
        break missingId;
      }

      return new DialogMessageSendBinding((ConstraintLayout) rootView, btnSend, constraintRoot,
          etvContent, llSend);
    }
    // Reached only on a break; id then holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the save_mark layout: a ConstraintLayout root holding an EditText and two
 * TextViews. inflate passes the inflated tree to bind, which looks up cancel_save, et_mark_name
 * and save_mark in that order. It returns a binding only when all three exist; otherwise it throws
 * naming the first missing ID.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class SaveMarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelSave;

  /**
   * Declared as EditText, so the lookup result is cast to that type on assignment; a view of
   * another class under et_mark_name fails with ClassCastException instead of the missing-view
   * message.
   */
  @NonNull
  public final EditText etMarkName;

  @NonNull
  public final TextView saveMark;

  private SaveMarkBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelSave,
      @NonNull EditText etMarkName, @NonNull TextView saveMark) {
    this.rootView = rootView;
    this.cancelSave = cancelSave;
    this.etMarkName = etMarkName;
    this.saveMark = saveMark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the view the parent's layout parameters;
    // the later addView runs only for a true flag and needs parent to be non-null.
    View root = inflater.inflate(R.layout.save_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveMarkBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cancel_save;
      TextView cancelSave = rootView.findViewById(id);
      if (cancelSave == null) {
        break missingId;
      }

      id = R.id.et_mark_name;
      EditText etMarkName = rootView.findViewById(id);
      if (etMarkName == null) {
        break missingId;
      }

      id = R.id.save_mark;
      TextView saveMark = rootView.findViewById(id);
      if (saveMark == null) {
        break missingId;
      }

      return new SaveMarkBinding((ConstraintLayout) rootView, cancelSave, etMarkName, saveMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the dialog_simple_load layout in a binding that holds just its LinearLayout root, so there
 * are no child fields to resolve.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogSimpleLoadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogSimpleLoadBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so the binding wraps this root and not the parent. A null
    // parent with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.dialog_simple_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleLoadBinding bind(@NonNull View rootView) {
    // Apart from this null test, the only failure is at the cast below, which throws
    // ClassCastException when the root is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogSimpleLoadBinding((LinearLayout) rootView);
  }
}

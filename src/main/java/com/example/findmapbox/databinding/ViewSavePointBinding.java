/*
 * Binds the view_save_point layout, a LinearLayout root holding an EditText and a TextView, to two
 * typed final fields. Both inflate overloads inflate the layout detached and then call bind. bind
 * fails with a NullPointerException naming the first id it cannot find.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ViewSavePointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etvMarkName;

  @NonNull
  public final TextView tvName;

  private ViewSavePointBinding(@NonNull LinearLayout rootView, @NonNull EditText etvMarkName,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.etvMarkName = etvMarkName;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSavePointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSavePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false makes inflate return the layout root, which bind expects. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_save_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSavePointBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // etv_mark_name is checked before tv_name, so if both are absent the message names
    // etv_mark_name.
    missingId: {
      id = R.id.etv_mark_name;
      EditText etvMarkName = (EditText) rootView.findViewById(id);
      if (etvMarkName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the bound view is not a LinearLayout.
      return new ViewSavePointBinding((LinearLayout) rootView, etvMarkName, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

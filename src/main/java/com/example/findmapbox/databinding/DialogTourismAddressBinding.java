/*
 * Wraps the dialog_tourism_address layout, a ConstraintLayout root with a search field, a
 * RecyclerView, an inner LinearLayout and a TextView, in typed final fields. The inflate overloads
 * feed the new view to bind. bind resolves the four children in order and throws naming the first
 * missing one, so a built instance has no null fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogTourismAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, taken from the root cast in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final EditText etvSearch;

  @NonNull
  public final RecyclerView listDir;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvSearch;

  private DialogTourismAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintRoot, @NonNull EditText etvSearch,
      @NonNull RecyclerView listDir, @NonNull LinearLayout llContent, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.constraintRoot = constraintRoot;
    this.etvSearch = etvSearch;
    this.listDir = listDir;
    this.llContent = llContent;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTourismAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTourismAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false so bind gets the layout root. When a parent is given,
    // it still determines the root's layout params.
    View root = inflater.inflate(R.layout.dialog_tourism_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTourismAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException first, even if children are missing.
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      id = R.id.etv_search;
      EditText etvSearch = rootView.findViewById(id);
      if (etvSearch == null) {
        break missingId;
      }

      id = R.id.list_dir;
      RecyclerView listDir = rootView.findViewById(id);
      if (listDir == null) {
        break missingId;
      }

      // ll_content is looked up after list_dir, so if both are missing the message names list_dir.
      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      return new DialogTourismAddressBinding((ConstraintLayout) rootView, constraintRoot, etvSearch,
          listDir, llContent, tvSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

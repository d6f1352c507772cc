/*
 * Holds typed references to the six required views of the activity_tourism_search layout, among
 * them a RecyclerView, under a ConstraintLayout root. Both inflate overloads build the tree and
 * pass its root to bind, which finds each view by id in a fixed order, throws on the first one
 * absent, and otherwise builds the binding through the private constructor; getRoot returns that
 * root for attaching the tree.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * The private constructor makes bind the only source of instances, so none of the fields below is
 * ever null.
 */
public final class ActivityTourismSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etvSearch;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  /**
   * Found under list_search and typed as RecyclerView, so the layout must use that class or a
   * subclass under this id.
   */
  @NonNull
  public final RecyclerView listSearch;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final TextView tvSearch;

  private ActivityTourismSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etvSearch, @NonNull FrameLayout frTop, @NonNull ImageView ivBack,
      @NonNull RecyclerView listSearch, @NonNull LinearLayout llSearch, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.etvSearch = etvSearch;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.listSearch = listSearch;
    this.llSearch = llSearch;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTourismSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so inflate returns the layout root; attaching is done by hand
   * afterwards and needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityTourismSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tourism_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTourismSearchBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one breaks out to the error below.
    int id;
    // A failed lookup breaks past the return with id still on it; for example, a missing
    // list_search means etv_search, fr_top and iv_back were found, while ll_search and tv_search
    // are never searched.
    missingId: {
      id = R.id.etv_search;
      EditText etvSearch = rootView.findViewById(id);
      if (etvSearch == null) {
        break missingId;
      }

      id = R.id.fr_top;
      FrameLayout frTop = rootView.findViewById(id);
      if (frTop == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.list_search;
      RecyclerView listSearch = rootView.findViewById(id);
      if (listSearch == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ActivityTourismSearchBinding((ConstraintLayout) rootView, etvSearch, frTop, ivBack,
          listSearch, llSearch, tvSearch);
    }
    // Turns the failing id into its resource name so the NullPointerException message names the
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_finance_uncheck layout, a LinearLayout root holding an ImageView and a
 * RecyclerView, to typed fields. The inflate overloads build the view tree and pass it to bind.
 * bind resolves the two children in a fixed order and either returns the holder or throws, naming
 * the first child it could not find.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class FragmentFinanceUncheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivZixun;

  @NonNull
  public final RecyclerView listUncheck;

  private FragmentFinanceUncheckBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivZixun,
      @NonNull RecyclerView listUncheck) {
    this.rootView = rootView;
    this.ivZixun = ivZixun;
    this.listUncheck = listUncheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinanceUncheckBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root layout attributes that depend on a container are not resolved, and the
    // view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinanceUncheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_finance_uncheck, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinanceUncheckBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_zixun;
      ImageView ivZixun = rootView.findViewById(id);
      if (ivZixun == null) {
        break missingId;
      }

      // If iv_zixun is present but list_uncheck is not, id now holds R.id.list_uncheck and the
      // exception message names that entry.
      id = R.id.list_uncheck;
      RecyclerView listUncheck = rootView.findViewById(id);
      if (listUncheck == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type fails with
      // ClassCastException rather than with the missing-view error.
      return new FragmentFinanceUncheckBinding((LinearLayout) rootView, ivZixun, listUncheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_finance_check layout, a FrameLayout root holding one RecyclerView. inflate
 * builds the view tree and passes its root to bind, which finds list_check by ID and returns it
 * with the root in one holder, or throws naming the missing ID.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class FragmentFinanceCheckBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listCheck;

  private FragmentFinanceCheckBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView listCheck) {
    this.rootView = rootView;
    this.listCheck = listCheck;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinanceCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinanceCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params; the root is added below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_finance_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinanceCheckBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the labelled block only routes a null result to the error after it.
    missingId: {
      id = R.id.list_check;
      RecyclerView listCheck = rootView.findViewById(id);
      if (listCheck == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a FrameLayout.
      return new FragmentFinanceCheckBinding((FrameLayout) rootView, listCheck);
    }
    // id can only be list_check here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

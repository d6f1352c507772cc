/*
 * Holds a typed reference to the RecyclerView of the fragment_finance_tx layout, whose root is a
 * FrameLayout. Either inflate overload builds the view tree and hands it to bind, which looks up
 * the list and wraps root and list in one holder; bind can also wrap a tree inflated elsewhere.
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

public final class FragmentFinanceTxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listTx;

  /**
   * Private, so bind is the only way to get an instance; bind calls it only after the lookup
   * succeeds, which keeps both fields non-null.
   */
  private FragmentFinanceTxBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView listTx) {
    this.rootView = rootView;
    this.listTx = listTx;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinanceTxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinanceTxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout parameters. Attaching
    // happens below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_finance_tx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinanceTxBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.list_tx;
      RecyclerView listTx = rootView.findViewById(id);
      if (listTx == null) {
        break missingId;
      }

      return new FragmentFinanceTxBinding((FrameLayout) rootView, listTx);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

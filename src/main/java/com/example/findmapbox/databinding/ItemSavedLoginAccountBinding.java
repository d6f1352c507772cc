/*
 * Binds the item_saved_login_account layout: a LinearLayout root with two TextViews that bind
 * finds by ID, and both inflate overloads end in bind.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * A view binding class for the layout R.layout.item_saved_login_account
 * Provides access to all views in that layout.
 */
public final class ItemSavedLoginAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAccountPhone;

  @NonNull
  public final TextView tvAccountVip;

  private ItemSavedLoginAccountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAccountPhone, @NonNull TextView tvAccountVip) {
    this.rootView = rootView;
    this.tvAccountPhone = tvAccountPhone;
    this.tvAccountVip = tvAccountVip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSavedLoginAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSavedLoginAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; with attachToParent true the root is added to parent afterwards,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_saved_login_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSavedLoginAccountBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the error path can name the view that was absent.
    int id;
    missingId: {
      id = R.id.tv_account_phone;
      TextView tvAccountPhone = rootView.findViewById(id);
      if (tvAccountPhone == null) {
        break missingId;
      }

      id = R.id.tv_account_vip;
      TextView tvAccountVip = rootView.findViewById(id);
      if (tvAccountVip == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed, so a missing view is reported
      // before a root of the wrong type would throw ClassCastException.
      return new ItemSavedLoginAccountBinding((LinearLayout) rootView, tvAccountPhone,
          tvAccountVip);
    }
    // Example: with tv_account_phone missing, the block is left on the first check, and the second
    // ID is never looked up or reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

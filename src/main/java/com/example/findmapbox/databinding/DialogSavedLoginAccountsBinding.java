/*
 * Binds the dialog_saved_login_accounts layout, whose root is a Material Components
 * MaterialCardView, to typed fields. These are the savedAccountContainer LinearLayout and the
 * tvLastLoginMethod and tvUseOtherAccount labels. The inflate overloads create the tree and
 * delegate to bind, which checks the three IDs in order and then builds the holder with final
 * fields. getRoot is typed as MaterialCardView, so callers get card-specific methods without
 * casting.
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
import com.google.android.material.card.MaterialCardView;

public final class DialogSavedLoginAccountsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout savedAccountContainer;

  @NonNull
  public final TextView tvLastLoginMethod;

  @NonNull
  public final TextView tvUseOtherAccount;

  private DialogSavedLoginAccountsBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout savedAccountContainer, @NonNull TextView tvLastLoginMethod,
      @NonNull TextView tvUseOtherAccount) {
    this.rootView = rootView;
    this.savedAccountContainer = savedAccountContainer;
    this.tvLastLoginMethod = tvLastLoginMethod;
    this.tvUseOtherAccount = tvUseOtherAccount;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSavedLoginAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSavedLoginAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than by the inflater, which keeps the
    // returned View the card itself. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_saved_login_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSavedLoginAccountsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.saved_account_container;
      // Only the container itself is checked; nothing inside it is looked up or bound.
      LinearLayout savedAccountContainer = rootView.findViewById(id);
      if (savedAccountContainer == null) {
        break missingId;
      }

      id = R.id.tv_last_login_method;
      TextView tvLastLoginMethod = rootView.findViewById(id);
      if (tvLastLoginMethod == null) {
        break missingId;
      }

      id = R.id.tv_use_other_account;
      TextView tvUseOtherAccount = rootView.findViewById(id);
      if (tvUseOtherAccount == null) {
        break missingId;
      }

      // The cast to MaterialCardView runs after every lookup succeeds. A root of another type
      // throws ClassCastException here rather than the missing-view error.
      return new DialogSavedLoginAccountsBinding((MaterialCardView) rootView, savedAccountContainer,
          tvLastLoginMethod, tvUseOtherAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

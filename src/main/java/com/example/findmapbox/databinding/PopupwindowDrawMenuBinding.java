/*
 * Binds the popupwindow_draw_menu layout, a LinearLayout root with four LinearLayout children
 * looked up by ID. inflate builds the tree and passes it to bind, which fetches ll_add_address,
 * ll_add_gif, ll_add_pic and ll_add_text in that order. It constructs the holder only when none of
 * them is null; the first missing one is reported by name in a NullPointerException.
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

public final class PopupwindowDrawMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAddAddress;

  @NonNull
  public final LinearLayout llAddGif;

  @NonNull
  public final LinearLayout llAddPic;

  @NonNull
  public final LinearLayout llAddText;

  private PopupwindowDrawMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAddAddress, @NonNull LinearLayout llAddGif,
      @NonNull LinearLayout llAddPic, @NonNull LinearLayout llAddText) {
    this.rootView = rootView;
    this.llAddAddress = llAddAddress;
    this.llAddGif = llAddGif;
    this.llAddPic = llAddPic;
    this.llAddText = llAddText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowDrawMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowDrawMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while the view stays detached; attaching is done by
    // hand afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.popupwindow_draw_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowDrawMenuBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ll_add_address;
      LinearLayout llAddAddress = rootView.findViewById(id);
      if (llAddAddress == null) {
        break missingId;
      }

      id = R.id.ll_add_gif;
      LinearLayout llAddGif = rootView.findViewById(id);
      if (llAddGif == null) {
        break missingId;
      }

      id = R.id.ll_add_pic;
      LinearLayout llAddPic = rootView.findViewById(id);
      if (llAddPic == null) {
        break missingId;
      }

      id = R.id.ll_add_text;
      LinearLayout llAddText = rootView.findViewById(id);
      if (llAddText == null) {
        break missingId;
      }

      // The root is cast rather than checked, so a root that is not a LinearLayout throws
      // ClassCastException here, after all four lookups have succeeded.
      return new PopupwindowDrawMenuBinding((LinearLayout) rootView, llAddAddress, llAddGif,
          llAddPic, llAddText);
    }
    // Resolves the numeric ID kept in id to its resource name, so the message shows the view's
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

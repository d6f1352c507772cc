/*
 * Binds the activity_search_address layout, exposing a button, an edit text, a RecyclerView and
 * the header views as fields once bind has found them all. Inflation and binding follow one path:
 * inflate builds the tree, then bind looks up each ID in turn and throws on the first one that is
 * absent.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivitySearchAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final EditText etvWords;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView listAddress;

  @NonNull
  public final LinearLayout llTop;

  /**
   * This is the same object as rootView. bind fills it by casting the root rather than by
   * searching, so it points at the layout's root element.
   */
  @NonNull
  public final ConstraintLayout root;

  private ActivitySearchAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFinish, @NonNull EditText etvWords, @NonNull FrameLayout frTop,
      @NonNull ImageView ivBack, @NonNull RecyclerView listAddress, @NonNull LinearLayout llTop,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.etvWords = etvWords;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.listAddress = listAddress;
    this.llTop = llTop;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent, if given, only shapes layout parameters.
    // attachToParent true needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.activity_search_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchAddressBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each failed lookup breaks out with id still set to the view that was not found. Success
    // returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.btn_finish;
      Button btnFinish = (Button) rootView.findViewById(id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.etv_words;
      EditText etvWords = (EditText) rootView.findViewById(id);
      if (etvWords == null) {
        break missingId;
      }

      id = R.id.fr_top;
      FrameLayout frTop = (FrameLayout) rootView.findViewById(id);
      if (frTop == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.list_address;
      RecyclerView listAddress = (RecyclerView) rootView.findViewById(id);
      if (listAddress == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = (LinearLayout) rootView.findViewById(id);
      if (llTop == null) {
        break missingId;
      }

      // root is taken by casting rootView instead of by a lookup, so it cannot trigger the
      // missing-ID path. A root of another type fails here with ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ActivitySearchAddressBinding((ConstraintLayout) rootView, btnFinish, etvWords,
          frTop, ivBack, listAddress, llTop, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

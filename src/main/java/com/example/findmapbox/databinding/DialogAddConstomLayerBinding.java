/*
 * Binds the dialog_add_constom_layer resource, whose root is a FrameLayout, to typed fields.
 * inflate builds the tree and hands it to bind, which finds two LinearLayouts, a ConstraintLayout,
 * an ImageView, a RecyclerView and three TextViews by id. The root itself also serves as
 * frLlContent, so that field and getRoot return the same object. A binding is returned only when
 * every looked-up view is present. Otherwise bind throws NullPointerException naming the first
 * absent id.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class DialogAddConstomLayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout addLayer;

  @NonNull
  public final LinearLayout addScan;

  @NonNull
  public final ConstraintLayout conLlContent;

  /**
   * Holds the same FrameLayout as rootView, not a descendant of it.
   */
  @NonNull
  public final FrameLayout frLlContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvTitle;

  private DialogAddConstomLayerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout addLayer, @NonNull LinearLayout addScan,
      @NonNull ConstraintLayout conLlContent, @NonNull FrameLayout frLlContent,
      @NonNull ImageView ivClose, @NonNull RecyclerView recycleView, @NonNull TextView tvDelete,
      @NonNull TextView tvHistory, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.addLayer = addLayer;
    this.addScan = addScan;
    this.conLlContent = conLlContent;
    this.frLlContent = frLlContent;
    this.ivClose = ivClose;
    this.recycleView = recycleView;
    this.tvDelete = tvDelete;
    this.tvHistory = tvHistory;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddConstomLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddConstomLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards means bind always receives
    // the inflated root itself. With attach true, inflate would hand back the parent instead.
    View root = inflater.inflate(R.layout.dialog_add_constom_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddConstomLayerBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.add_layer;
      LinearLayout addLayer = rootView.findViewById(id);
      if (addLayer == null) {
        break missingId;
      }

      id = R.id.add_scan;
      LinearLayout addScan = rootView.findViewById(id);
      if (addScan == null) {
        break missingId;
      }

      id = R.id.con_ll_content;
      ConstraintLayout conLlContent = rootView.findViewById(id);
      if (conLlContent == null) {
        break missingId;
      }

      // Taken straight from the root with no lookup, so id is left unchanged and this step can
      // never set off the missing-view error. The cast depends on the root being a FrameLayout.
      FrameLayout frLlContent = (FrameLayout) rootView;

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_history;
      TextView tvHistory = rootView.findViewById(id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is a second cast of the same root. It cannot fail here, because the earlier cast
      // would already have thrown if the root were not a FrameLayout.
      return new DialogAddConstomLayerBinding((FrameLayout) rootView, addLayer, addScan,
          conLlContent, frLlContent, ivClose, recycleView, tvDelete, tvHistory, tvTitle);
    }
    // Example: if add_layer, add_scan and con_ll_content resolve but iv_close does not, id still
    // holds R.id.iv_close when control lands here. The exception then names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

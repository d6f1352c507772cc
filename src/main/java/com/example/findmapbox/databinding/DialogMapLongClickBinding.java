/*
 * Wraps the inflated dialog_map_long_click layout as a ViewBinding that holds typed references to
 * its root and to seventeen views found inside it by id. Callers either call inflate, which builds
 * the tree from the layout and passes it to bind, or call bind directly on a tree they already
 * have. bind looks up every id in a fixed order and builds the binding only when all of them
 * resolve. The first id that comes back null stops the lookups and is named in a
 * NullPointerException. Every field is final and set once in the private constructor, so a binding
 * never changes after it is built.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;
import com.example.testmapbox.vr.AdaptiveMapMetadataLayout;

public final class DialogMapLongClickBinding implements ViewBinding {
  /**
   * Backing field for getRoot; it holds the same object as constraintRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the layout's root under a second name: bind fills it by casting rootView, not by an id
   * lookup, so it is the same instance that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final FrameLayout mapActionCloseTarget;

  /**
   * The view with this id must be this project type or a subclass, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final AdaptiveMapMetadataLayout mapActionMetadata;

  @NonNull
  public final View mapActionSheetHandle;

  /**
   * Declared as a LinearLayout despite its tv prefix, so TextView methods cannot be called on this
   * field.
   */
  @NonNull
  public final LinearLayout tvCopy;

  @NonNull
  public final TextView tvCopyLabel;

  @NonNull
  public final TextView tvDhzl;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvFbdt;

  @NonNull
  public final TextView tvFxwz;

  @NonNull
  public final TextView tvHaiba;

  /**
   * tvJw and tvTitle are declared as AppCompatTextView, while the other text fields are plain
   * TextView, so the views behind these two ids must be AppCompatTextView instances.
   */
  @NonNull
  public final AppCompatTextView tvJw;

  @NonNull
  public final TextView tvSczb;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final TextView tvTjqj;

  @NonNull
  public final TextView tvZbewm;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; rootView and constraintRoot receive the same object.
   */
  private DialogMapLongClickBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintRoot, @NonNull ImageView ivClose,
      @NonNull LinearLayout llContent, @NonNull FrameLayout mapActionCloseTarget,
      @NonNull AdaptiveMapMetadataLayout mapActionMetadata, @NonNull View mapActionSheetHandle,
      @NonNull LinearLayout tvCopy, @NonNull TextView tvCopyLabel, @NonNull TextView tvDhzl,
      @NonNull TextView tvDistance, @NonNull TextView tvFbdt, @NonNull TextView tvFxwz,
      @NonNull TextView tvHaiba, @NonNull AppCompatTextView tvJw, @NonNull TextView tvSczb,
      @NonNull AppCompatTextView tvTitle, @NonNull TextView tvTjqj, @NonNull TextView tvZbewm) {
    this.rootView = rootView;
    this.constraintRoot = constraintRoot;
    this.ivClose = ivClose;
    this.llContent = llContent;
    this.mapActionCloseTarget = mapActionCloseTarget;
    this.mapActionMetadata = mapActionMetadata;
    this.mapActionSheetHandle = mapActionSheetHandle;
    this.tvCopy = tvCopy;
    this.tvCopyLabel = tvCopyLabel;
    this.tvDhzl = tvDhzl;
    this.tvDistance = tvDistance;
    this.tvFbdt = tvFbdt;
    this.tvFxwz = tvFxwz;
    this.tvHaiba = tvHaiba;
    this.tvJw = tvJw;
    this.tvSczb = tvSczb;
    this.tvTitle = tvTitle;
    this.tvTjqj = tvTjqj;
    this.tvZbewm = tvZbewm;
  }

  /**
   * Returns the exact view handed to bind, which is also the view that inflate produced.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params derived from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static DialogMapLongClickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while forcing attachToRoot to false lets the inflater build the root's layout
   * params from parent without adding the root to it; the add happens below only when asked for.
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static DialogMapLongClickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_map_long_click, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the cast at the top of the block throws
   * ClassCastException before any lookup is made. Each findViewById result is cast to its declared
   * type on assignment, so a view of the wrong class also throws ClassCastException instead of
   * being reported as missing.
   */
  @NonNull
  public static DialogMapLongClickBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The label has the same name as the String local further down; Java keeps labels in a
    // separate namespace, so the two do not clash.
    missingId: {
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      // Example: if iv_close is found but ll_content is not, id still holds R.id.ll_content at the
      // break, so the exception names ll_content and the remaining fifteen ids are never looked
      // up.
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.map_action_close_target;
      FrameLayout mapActionCloseTarget = rootView.findViewById(id);
      if (mapActionCloseTarget == null) {
        break missingId;
      }

      id = R.id.map_action_metadata;
      AdaptiveMapMetadataLayout mapActionMetadata = rootView.findViewById(id);
      if (mapActionMetadata == null) {
        break missingId;
      }

      id = R.id.map_action_sheet_handle;
      View mapActionSheetHandle = rootView.findViewById(id);
      if (mapActionSheetHandle == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      LinearLayout tvCopy = rootView.findViewById(id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_copy_label;
      TextView tvCopyLabel = rootView.findViewById(id);
      if (tvCopyLabel == null) {
        break missingId;
      }

      id = R.id.tv_dhzl;
      TextView tvDhzl = rootView.findViewById(id);
      if (tvDhzl == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = rootView.findViewById(id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_fbdt;
      TextView tvFbdt = rootView.findViewById(id);
      if (tvFbdt == null) {
        break missingId;
      }

      id = R.id.tv_fxwz;
      TextView tvFxwz = rootView.findViewById(id);
      if (tvFxwz == null) {
        break missingId;
      }

      id = R.id.tv_haiba;
      TextView tvHaiba = rootView.findViewById(id);
      if (tvHaiba == null) {
        break missingId;
      }

      id = R.id.tv_jw;
      AppCompatTextView tvJw = rootView.findViewById(id);
      if (tvJw == null) {
        break missingId;
      }

      id = R.id.tv_sczb;
      TextView tvSczb = rootView.findViewById(id);
      if (tvSczb == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_tjqj;
      TextView tvTjqj = rootView.findViewById(id);
      if (tvTjqj == null) {
        break missingId;
      }

      id = R.id.tv_zbewm;
      TextView tvZbewm = rootView.findViewById(id);
      if (tvZbewm == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded, so every constructor argument is
      // non-null.
      return new DialogMapLongClickBinding((ConstraintLayout) rootView, constraintRoot, ivClose,
          llContent, mapActionCloseTarget, mapActionMetadata, mapActionSheetHandle, tvCopy,
          tvCopyLabel, tvDhzl, tvDistance, tvFbdt, tvFxwz, tvHaiba, tvJw, tvSczb, tvTitle, tvTjqj,
          tvZbewm);
    }
    // Runs only after a break, when id holds the missing view's resource id; getResourceName turns
    // that id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the layout activity_my_upload_vr_list to twenty-six typed fields: a search
 * box, four image views, the content list, a top frame, five linear layouts and fourteen text
 * views. inflate builds the tree and passes it to bind. bind looks up every child one after
 * another in field order and throws a NullPointerException naming the first absent id. A binding
 * is returned only after every lookup succeeds, so each public field is non-null; the root must be
 * a ConstraintLayout.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivityMyUploadVrListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearchWorks;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivProfileBackground;

  @NonNull
  public final RecyclerView listContent;

  @NonNull
  public final LinearLayout llBatchActionBar;

  @NonNull
  public final LinearLayout llProfileTopActions;

  @NonNull
  public final LinearLayout llSelectionTools;

  @NonNull
  public final LinearLayout llSmartNameTools;

  @NonNull
  public final LinearLayout llSub;

  @NonNull
  public final TextView tvBatchSmartName;

  @NonNull
  public final TextView tvBatchSmartNameHint;

  @NonNull
  public final TextView tvCancelSelection;

  /**
   * Typed as ImageView, so callers get ImageView methods here and not TextView ones, whatever the
   * tv prefix suggests.
   */
  @NonNull
  public final ImageView tvChangeBackground;

  @NonNull
  public final TextView tvClearSearch;

  @NonNull
  public final TextView tvEmptyHint;

  @NonNull
  public final TextView tvMy;

  @NonNull
  public final TextView tvName;

  /**
   * Typed as AppCompatTextView rather than plain TextView, so callers can use that class's methods
   * directly.
   */
  @NonNull
  public final AppCompatTextView tvProfileTitle;

  @NonNull
  public final TextView tvRq;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvSelectionStatus;

  @NonNull
  public final TextView tvSmartNameManage;

  @NonNull
  public final TextView tvUploadVr;

  @NonNull
  public final TextView tvZuop;

  /**
   * Only bind calls this private constructor, after all lookups have succeeded; its arguments are
   * in the same order as the fields.
   */
  private ActivityMyUploadVrListBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSearchWorks, @NonNull FrameLayout frTop, @NonNull ImageView ivBack,
      @NonNull ImageView ivHead, @NonNull ImageView ivProfileBackground,
      @NonNull RecyclerView listContent, @NonNull LinearLayout llBatchActionBar,
      @NonNull LinearLayout llProfileTopActions, @NonNull LinearLayout llSelectionTools,
      @NonNull LinearLayout llSmartNameTools, @NonNull LinearLayout llSub,
      @NonNull TextView tvBatchSmartName, @NonNull TextView tvBatchSmartNameHint,
      @NonNull TextView tvCancelSelection, @NonNull ImageView tvChangeBackground,
      @NonNull TextView tvClearSearch, @NonNull TextView tvEmptyHint, @NonNull TextView tvMy,
      @NonNull TextView tvName, @NonNull AppCompatTextView tvProfileTitle, @NonNull TextView tvRq,
      @NonNull TextView tvSelectAll, @NonNull TextView tvSelectionStatus,
      @NonNull TextView tvSmartNameManage, @NonNull TextView tvUploadVr, @NonNull TextView tvZuop) {
    // Nothing is checked or copied here, because bind has already guaranteed every argument is
    // non-null.
    this.rootView = rootView;
    this.etSearchWorks = etSearchWorks;
    this.frTop = frTop;
    this.ivBack = ivBack;
    this.ivHead = ivHead;
    this.ivProfileBackground = ivProfileBackground;
    this.listContent = listContent;
    this.llBatchActionBar = llBatchActionBar;
    this.llProfileTopActions = llProfileTopActions;
    this.llSelectionTools = llSelectionTools;
    this.llSmartNameTools = llSmartNameTools;
    this.llSub = llSub;
    this.tvBatchSmartName = tvBatchSmartName;
    this.tvBatchSmartNameHint = tvBatchSmartNameHint;
    this.tvCancelSelection = tvCancelSelection;
    this.tvChangeBackground = tvChangeBackground;
    this.tvClearSearch = tvClearSearch;
    this.tvEmptyHint = tvEmptyHint;
    this.tvMy = tvMy;
    this.tvName = tvName;
    this.tvProfileTitle = tvProfileTitle;
    this.tvRq = tvRq;
    this.tvSelectAll = tvSelectAll;
    this.tvSelectionStatus = tvSelectionStatus;
    this.tvSmartNameManage = tvSmartNameManage;
    this.tvUploadVr = tvUploadVr;
    this.tvZuop = tvZuop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyUploadVrListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyUploadVrListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the tree while still letting parent supply
    // layout parameters. Attaching happens in the next step only when asked, and that needs a
    // non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_my_upload_vr_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order decides which id the error names when several views are absent; for example,
   * if both et_search_works and tv_zuop are missing, the first check breaks out and the message
   * names et_search_works.
   */
  @NonNull
  public static ActivityMyUploadVrListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.et_search_works;
      EditText etSearchWorks = rootView.findViewById(id);
      if (etSearchWorks == null) {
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

      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_profile_background;
      ImageView ivProfileBackground = rootView.findViewById(id);
      if (ivProfileBackground == null) {
        break missingId;
      }

      id = R.id.list_content;
      RecyclerView listContent = rootView.findViewById(id);
      if (listContent == null) {
        break missingId;
      }

      // The five LinearLayout lookups run in a row, and if any one is absent the chain stops
      // before any text view is searched.
      id = R.id.ll_batch_action_bar;
      LinearLayout llBatchActionBar = rootView.findViewById(id);
      if (llBatchActionBar == null) {
        break missingId;
      }

      id = R.id.ll_profile_top_actions;
      LinearLayout llProfileTopActions = rootView.findViewById(id);
      if (llProfileTopActions == null) {
        break missingId;
      }

      id = R.id.ll_selection_tools;
      LinearLayout llSelectionTools = rootView.findViewById(id);
      if (llSelectionTools == null) {
        break missingId;
      }

      id = R.id.ll_smart_name_tools;
      LinearLayout llSmartNameTools = rootView.findViewById(id);
      if (llSmartNameTools == null) {
        break missingId;
      }

      id = R.id.ll_sub;
      LinearLayout llSub = rootView.findViewById(id);
      if (llSub == null) {
        break missingId;
      }

      id = R.id.tv_batch_smart_name;
      TextView tvBatchSmartName = rootView.findViewById(id);
      if (tvBatchSmartName == null) {
        break missingId;
      }

      id = R.id.tv_batch_smart_name_hint;
      TextView tvBatchSmartNameHint = rootView.findViewById(id);
      if (tvBatchSmartNameHint == null) {
        break missingId;
      }

      id = R.id.tv_cancel_selection;
      TextView tvCancelSelection = rootView.findViewById(id);
      if (tvCancelSelection == null) {
        break missingId;
      }

      id = R.id.tv_change_background;
      // The view under tv_change_background is received as an ImageView; if the layout holds
      // another type under that id, this assignment throws ClassCastException instead of breaking
      // out.
      ImageView tvChangeBackground = rootView.findViewById(id);
      if (tvChangeBackground == null) {
        break missingId;
      }

      id = R.id.tv_clear_search;
      TextView tvClearSearch = rootView.findViewById(id);
      if (tvClearSearch == null) {
        break missingId;
      }

      id = R.id.tv_empty_hint;
      TextView tvEmptyHint = rootView.findViewById(id);
      if (tvEmptyHint == null) {
        break missingId;
      }

      id = R.id.tv_my;
      TextView tvMy = rootView.findViewById(id);
      if (tvMy == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_profile_title;
      // The same applies here: a view under tv_profile_title that is not an AppCompatTextView
      // fails with ClassCastException, not with the missing-view message.
      AppCompatTextView tvProfileTitle = rootView.findViewById(id);
      if (tvProfileTitle == null) {
        break missingId;
      }

      id = R.id.tv_rq;
      TextView tvRq = rootView.findViewById(id);
      if (tvRq == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = rootView.findViewById(id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_selection_status;
      TextView tvSelectionStatus = rootView.findViewById(id);
      if (tvSelectionStatus == null) {
        break missingId;
      }

      id = R.id.tv_smart_name_manage;
      TextView tvSmartNameManage = rootView.findViewById(id);
      if (tvSmartNameManage == null) {
        break missingId;
      }

      id = R.id.tv_upload_vr;
      TextView tvUploadVr = rootView.findViewById(id);
      if (tvUploadVr == null) {
        break missingId;
      }

      id = R.id.tv_zuop;
      TextView tvZuop = rootView.findViewById(id);
      if (tvZuop == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups returned non-null. The root cast happens here,
      // last, so a root that is not a ConstraintLayout fails with ClassCastException only after
      // every child has been found.
      return new ActivityMyUploadVrListBinding((ConstraintLayout) rootView, etSearchWorks, frTop,
          ivBack, ivHead, ivProfileBackground, listContent, llBatchActionBar, llProfileTopActions,
          llSelectionTools, llSmartNameTools, llSub, tvBatchSmartName, tvBatchSmartNameHint,
          tvCancelSelection, tvChangeBackground, tvClearSearch, tvEmptyHint, tvMy, tvName,
          tvProfileTitle, tvRq, tvSelectAll, tvSelectionStatus, tvSmartNameManage, tvUploadVr,
          tvZuop);
    }
    // id holds the missing view's id, and getResourceName turns it into a package:type/entry name
    // such as com.example.findmapbox:id/tv_zuop for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

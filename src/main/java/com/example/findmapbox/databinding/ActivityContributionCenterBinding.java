/*
 * Holds direct, typed references to the views of the activity_contribution_center layout, so
 * callers use fields instead of repeated id lookups. Either inflate overload builds the view tree
 * and hands its root to bind. bind finds each required view by id beneath that root, wraps the
 * seven row views in their own binding types, and passes everything to the private constructor. An
 * instance therefore exists only after every lookup has succeeded, and because its fields are
 * final they point at the same views for the binding's whole lifetime.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivityContributionCenterBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it is given to ConstraintLayout only after all
   * lookups succeed, so a tree whose top view is another type fails with ClassCastException rather
   * than with the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public fields are final and set only by the constructor, which bind calls only after every
   * lookup for them returned non-null.
   */
  @NonNull
  public final FrameLayout btnUploadPanorama;

  @NonNull
  public final LinearLayout cardSummary;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout panelContribute;

  @NonNull
  public final LinearLayout panelRecords;

  @NonNull
  public final ProgressBar progressLevel;

  @NonNull
  public final LinearLayout recordsContainer;

  /**
   * Row fields hold bindings built from the included row views, so each row's inner views are
   * reached through the nested binding rather than through this class.
   */
  @NonNull
  public final ItemContributionActionCheckinBinding rowCheckin;

  @NonNull
  public final ItemContributionActionCommentBinding rowComment;

  @NonNull
  public final ItemContributionActionFeedbackBinding rowFeedback;

  @NonNull
  public final ItemContributionActionInviteBinding rowInvite;

  @NonNull
  public final ItemContributionActionLikeBinding rowLike;

  @NonNull
  public final ItemContributionActionPublishBinding rowPublishImage;

  @NonNull
  public final ItemContributionActionReportBinding rowReport;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final TextView tvEmptyRecords;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvLevelName;

  @NonNull
  public final TextView tvLoadMoreRecords;

  @NonNull
  public final TextView tvMembership;

  @NonNull
  public final TextView tvNetworkStatus;

  @NonNull
  public final TextView tvPanoramaPoints;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvPointsRules;

  @NonNull
  public final TextView tvPointsToNext;

  @NonNull
  public final TextView tvTabContribute;

  @NonNull
  public final TextView tvTabRecords;

  /**
   * Private, so bind is the only way to obtain an instance and its null checks cannot be skipped;
   * it just stores each argument in the field of the same name.
   */
  private ActivityContributionCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnUploadPanorama, @NonNull LinearLayout cardSummary,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivBack, @NonNull LinearLayout panelContribute,
      @NonNull LinearLayout panelRecords, @NonNull ProgressBar progressLevel,
      @NonNull LinearLayout recordsContainer,
      @NonNull ItemContributionActionCheckinBinding rowCheckin,
      @NonNull ItemContributionActionCommentBinding rowComment,
      @NonNull ItemContributionActionFeedbackBinding rowFeedback,
      @NonNull ItemContributionActionInviteBinding rowInvite,
      @NonNull ItemContributionActionLikeBinding rowLike,
      @NonNull ItemContributionActionPublishBinding rowPublishImage,
      @NonNull ItemContributionActionReportBinding rowReport, @NonNull FrameLayout toolbar,
      @NonNull TextView tvEmptyRecords, @NonNull TextView tvLevel, @NonNull TextView tvLevelName,
      @NonNull TextView tvLoadMoreRecords, @NonNull TextView tvMembership,
      @NonNull TextView tvNetworkStatus, @NonNull TextView tvPanoramaPoints,
      @NonNull TextView tvPoints, @NonNull TextView tvPointsRules, @NonNull TextView tvPointsToNext,
      @NonNull TextView tvTabContribute, @NonNull TextView tvTabRecords) {
    this.rootView = rootView;
    this.btnUploadPanorama = btnUploadPanorama;
    this.cardSummary = cardSummary;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.panelContribute = panelContribute;
    this.panelRecords = panelRecords;
    this.progressLevel = progressLevel;
    this.recordsContainer = recordsContainer;
    this.rowCheckin = rowCheckin;
    this.rowComment = rowComment;
    this.rowFeedback = rowFeedback;
    this.rowInvite = rowInvite;
    this.rowLike = rowLike;
    this.rowPublishImage = rowPublishImage;
    this.rowReport = rowReport;
    this.toolbar = toolbar;
    this.tvEmptyRecords = tvEmptyRecords;
    this.tvLevel = tvLevel;
    this.tvLevelName = tvLevelName;
    this.tvLoadMoreRecords = tvLoadMoreRecords;
    this.tvMembership = tvMembership;
    this.tvNetworkStatus = tvNetworkStatus;
    this.tvPanoramaPoints = tvPanoramaPoints;
    this.tvPoints = tvPoints;
    this.tvPointsRules = tvPointsRules;
    this.tvPointsToNext = tvPointsToNext;
    this.tvTabContribute = tvTabContribute;
    this.tvTabRecords = tvTabRecords;
  }

  /**
   * Returns the stored root with its concrete ConstraintLayout type, narrowing the View return
   * type declared by ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the layout's top element are not turned
   * into LayoutParams until the caller adds the root to a container.
   */
  @NonNull
  public static ActivityContributionCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent is used only to build LayoutParams for the root, and the inflater is never told
   * to attach. Attaching with the inflater would make it return the parent instead of the layout's
   * root, and bind would then search and cast the parent. Here addView attaches the root only when
   * attachToParent is true, which requires a non-null parent or addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityContributionCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_contribution_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the root and its descendants, and the lookups run in a fixed order, so
   * only the first absent view is reported. For example, if both iv_avatar and tv_points are
   * absent, the search stops at iv_avatar and the error names only it. Any tree carrying these ids
   * can be bound, not only one made by inflate.
   */
  @NonNull
  public static ActivityContributionCenterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.btn_upload_panorama;
      FrameLayout btnUploadPanorama = rootView.findViewById(id);
      if (btnUploadPanorama == null) {
        break missingId;
      }

      id = R.id.card_summary;
      LinearLayout cardSummary = rootView.findViewById(id);
      if (cardSummary == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.panel_contribute;
      LinearLayout panelContribute = rootView.findViewById(id);
      if (panelContribute == null) {
        break missingId;
      }

      id = R.id.panel_records;
      LinearLayout panelRecords = rootView.findViewById(id);
      if (panelRecords == null) {
        break missingId;
      }

      id = R.id.progress_level;
      ProgressBar progressLevel = rootView.findViewById(id);
      if (progressLevel == null) {
        break missingId;
      }

      id = R.id.records_container;
      LinearLayout recordsContainer = rootView.findViewById(id);
      if (recordsContainer == null) {
        break missingId;
      }

      id = R.id.row_checkin;
      // Row views are looked up as plain View and checked here before being wrapped, so a missing
      // row id is reported by this class before any nested binding is attempted.
      View rowCheckin = rootView.findViewById(id);
      if (rowCheckin == null) {
        break missingId;
      }
      // The nested bind runs immediately, before the later lookups; if it throws, the remaining
      // views of this layout are never searched.
      ItemContributionActionCheckinBinding binding_rowCheckin = ItemContributionActionCheckinBinding.bind(rowCheckin);

      id = R.id.row_comment;
      View rowComment = rootView.findViewById(id);
      if (rowComment == null) {
        break missingId;
      }
      ItemContributionActionCommentBinding binding_rowComment = ItemContributionActionCommentBinding.bind(rowComment);

      id = R.id.row_feedback;
      View rowFeedback = rootView.findViewById(id);
      if (rowFeedback == null) {
        break missingId;
      }
      ItemContributionActionFeedbackBinding binding_rowFeedback = ItemContributionActionFeedbackBinding.bind(rowFeedback);

      id = R.id.row_invite;
      View rowInvite = rootView.findViewById(id);
      if (rowInvite == null) {
        break missingId;
      }
      ItemContributionActionInviteBinding binding_rowInvite = ItemContributionActionInviteBinding.bind(rowInvite);

      id = R.id.row_like;
      View rowLike = rootView.findViewById(id);
      if (rowLike == null) {
        break missingId;
      }
      ItemContributionActionLikeBinding binding_rowLike = ItemContributionActionLikeBinding.bind(rowLike);

      id = R.id.row_publish_image;
      View rowPublishImage = rootView.findViewById(id);
      if (rowPublishImage == null) {
        break missingId;
      }
      ItemContributionActionPublishBinding binding_rowPublishImage = ItemContributionActionPublishBinding.bind(rowPublishImage);

      id = R.id.row_report;
      View rowReport = rootView.findViewById(id);
      if (rowReport == null) {
        break missingId;
      }
      ItemContributionActionReportBinding binding_rowReport = ItemContributionActionReportBinding.bind(rowReport);

      id = R.id.toolbar;
      FrameLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_empty_records;
      TextView tvEmptyRecords = rootView.findViewById(id);
      if (tvEmptyRecords == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_level_name;
      TextView tvLevelName = rootView.findViewById(id);
      if (tvLevelName == null) {
        break missingId;
      }

      id = R.id.tv_load_more_records;
      TextView tvLoadMoreRecords = rootView.findViewById(id);
      if (tvLoadMoreRecords == null) {
        break missingId;
      }

      id = R.id.tv_membership;
      TextView tvMembership = rootView.findViewById(id);
      if (tvMembership == null) {
        break missingId;
      }

      id = R.id.tv_network_status;
      TextView tvNetworkStatus = rootView.findViewById(id);
      if (tvNetworkStatus == null) {
        break missingId;
      }

      id = R.id.tv_panorama_points;
      TextView tvPanoramaPoints = rootView.findViewById(id);
      if (tvPanoramaPoints == null) {
        break missingId;
      }

      id = R.id.tv_points;
      TextView tvPoints = rootView.findViewById(id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tv_points_rules;
      TextView tvPointsRules = rootView.findViewById(id);
      if (tvPointsRules == null) {
        break missingId;
      }

      id = R.id.tv_points_to_next;
      TextView tvPointsToNext = rootView.findViewById(id);
      if (tvPointsToNext == null) {
        break missingId;
      }

      id = R.id.tv_tab_contribute;
      TextView tvTabContribute = rootView.findViewById(id);
      if (tvTabContribute == null) {
        break missingId;
      }

      // Last lookup: reaching the return below means all 28 lookups, including the seven rows,
      // succeeded.
      id = R.id.tv_tab_records;
      TextView tvTabRecords = rootView.findViewById(id);
      if (tvTabRecords == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Swapping two of the same type,
      // such as two TextViews, would still compile but silently bind the wrong views.
      return new ActivityContributionCenterBinding((ConstraintLayout) rootView, btnUploadPanorama,
          cardSummary, ivAvatar, ivBack, panelContribute, panelRecords, progressLevel,
          recordsContainer, binding_rowCheckin, binding_rowComment, binding_rowFeedback,
          binding_rowInvite, binding_rowLike, binding_rowPublishImage, binding_rowReport, toolbar,
          tvEmptyRecords, tvLevel, tvLevelName, tvLoadMoreRecords, tvMembership, tvNetworkStatus,
          tvPanoramaPoints, tvPoints, tvPointsRules, tvPointsToNext, tvTabContribute, tvTabRecords);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so a missing tv_tab_records gives a message ending in
    // id/tv_tab_records.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partially built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

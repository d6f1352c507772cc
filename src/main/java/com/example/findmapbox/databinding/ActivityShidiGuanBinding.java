/*
 * Binds one inflated layout, whose root must be a ConstraintLayout, to seventeen typed child
 * references so callers reach those views without repeated lookups. Both inflate methods build the
 * view tree and then pass its root to bind, which finds each child by ID and builds the binding in
 * one step. Every reference is final and set once, so a binding either holds all seventeen views
 * or does not exist: a missing ID makes bind throw before any object is created.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ActivityShidiGuanBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is filled from findViewById in bind, and the assignment casts the found view
   * to the declared type, so a view of a different class under the same ID makes bind throw
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnModeSetting;

  @NonNull
  public final TextView btnRetry;

  @NonNull
  public final CardView contentPanel;

  @NonNull
  public final View headerOverlay;

  @NonNull
  public final ImageView ivHeaderEarth;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final LinearLayout stateContainer;

  @NonNull
  public final TextView tvContentMeta;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvStateMessage;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already been
   * checked for null there.
   */
  private ActivityShidiGuanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull TextView btnModeSetting, @NonNull TextView btnRetry,
      @NonNull CardView contentPanel, @NonNull View headerOverlay, @NonNull ImageView ivHeaderEarth,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout progressContainer,
      @NonNull RecyclerView rvCategories, @NonNull RecyclerView rvContent,
      @NonNull LinearLayout stateContainer, @NonNull TextView tvContentMeta,
      @NonNull TextView tvContentTitle, @NonNull TextView tvProgress,
      @NonNull TextView tvStateMessage, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnModeSetting = btnModeSetting;
    this.btnRetry = btnRetry;
    this.contentPanel = contentPanel;
    this.headerOverlay = headerOverlay;
    this.ivHeaderEarth = ivHeaderEarth;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.rvCategories = rvCategories;
    this.rvContent = rvContent;
    this.stateContainer = stateContainer;
    this.tvContentMeta = tvContentMeta;
    this.tvContentTitle = tvContentTitle;
    this.tvProgress = tvProgress;
    this.tvStateMessage = tvStateMessage;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root view gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static ActivityShidiGuanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShidiGuanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here: with true the inflater would return the parent instead of the
    // layout root, and bind would then cast the wrong view. The parent is still passed so the
    // inflater can build layout params for the root from it.
    View root = inflater.inflate(R.layout.activity_shidi_guan, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose own ID or descendants carry the expected IDs; findViewById checks the
   * view itself and then its subtree, returning the first match when an ID repeats.
   */
  @NonNull
  public static ActivityShidiGuanBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // Any break jumps past the return to the throw after this block, so the checks run in the
    // listed order and only the first missing ID is reported; later ones are never looked up.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnModeSetting;
      TextView btnModeSetting = rootView.findViewById(id);
      if (btnModeSetting == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      TextView btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      CardView contentPanel = rootView.findViewById(id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.headerOverlay;
      View headerOverlay = rootView.findViewById(id);
      if (headerOverlay == null) {
        break missingId;
      }

      id = R.id.ivHeaderEarth;
      ImageView ivHeaderEarth = rootView.findViewById(id);
      if (ivHeaderEarth == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      LinearLayout progressContainer = rootView.findViewById(id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.rvCategories;
      RecyclerView rvCategories = rootView.findViewById(id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.stateContainer;
      LinearLayout stateContainer = rootView.findViewById(id);
      if (stateContainer == null) {
        break missingId;
      }

      id = R.id.tvContentMeta;
      TextView tvContentMeta = rootView.findViewById(id);
      if (tvContentMeta == null) {
        break missingId;
      }

      id = R.id.tvContentTitle;
      TextView tvContentTitle = rootView.findViewById(id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvStateMessage;
      TextView tvStateMessage = rootView.findViewById(id);
      if (tvStateMessage == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens only after all seventeen lookups succeed, so a root of another class
      // fails with ClassCastException even when every child is present.
      return new ActivityShidiGuanBinding((ConstraintLayout) rootView, btnBack, btnModeSetting,
          btnRetry, contentPanel, headerOverlay, ivHeaderEarth, progressBar, progressContainer,
          rvCategories, rvContent, stateContainer, tvContentMeta, tvContentTitle, tvProgress,
          tvStateMessage, tvSubtitle, tvTitle);
    }
    // getResourceName returns the full package:type/entry form; for example, if only tvTitle is
    // absent, id still holds R.id.tvTitle and the message ends with "id/tvTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_search_area layout. Its ConstraintLayout root holds a search button and text
 * field, four hot-landmark labels in a container, the guonei and guowai image and row views, the
 * ll_search and ll_select_area rows, two RecyclerViews for history and results, a history
 * container with title and clear labels, and a spacer view. inflate creates the view tree,
 * optionally adds it to a parent, and hands it to bind. bind resolves all nineteen child ids under
 * that root in a fixed order and only then calls the private constructor, so no instance exists
 * with a missing view. Callers keep the returned object and reach views through its final fields.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class FragmentSearchAreaBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final EditText etvSearch;

  @NonNull
  public final TextView hotLandmarkArea51;

  @NonNull
  public final TextView hotLandmarkBarringer;

  @NonNull
  public final TextView hotLandmarkEiffel;

  @NonNull
  public final TextView hotLandmarkPentagon;

  @NonNull
  public final LinearLayout hotLandmarksContainer;

  @NonNull
  public final ImageView ivGuonei;

  @NonNull
  public final ImageView ivGuowai;

  @NonNull
  public final LinearLayout llGuonei;

  @NonNull
  public final LinearLayout llGuowai;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llSelectArea;

  @NonNull
  public final RecyclerView rvSearchHistory;

  @NonNull
  public final RecyclerView rvSearchResult;

  @NonNull
  public final ConstraintLayout searchHistoryContainer;

  @NonNull
  public final TextView tvClearHistory;

  @NonNull
  public final TextView tvSearchHistoryTitle;

  /**
   * Typed as plain View, so any widget carrying the view_space id satisfies the lookup.
   */
  @NonNull
  public final View viewSpace;

  /**
   * Private, so bind is the only way to obtain an instance, and every argument has already passed
   * a null check there.
   */
  private FragmentSearchAreaBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSearch,
      @NonNull EditText etvSearch, @NonNull TextView hotLandmarkArea51,
      @NonNull TextView hotLandmarkBarringer, @NonNull TextView hotLandmarkEiffel,
      @NonNull TextView hotLandmarkPentagon, @NonNull LinearLayout hotLandmarksContainer,
      @NonNull ImageView ivGuonei, @NonNull ImageView ivGuowai, @NonNull LinearLayout llGuonei,
      @NonNull LinearLayout llGuowai, @NonNull LinearLayout llSearch,
      @NonNull LinearLayout llSelectArea, @NonNull RecyclerView rvSearchHistory,
      @NonNull RecyclerView rvSearchResult, @NonNull ConstraintLayout searchHistoryContainer,
      @NonNull TextView tvClearHistory, @NonNull TextView tvSearchHistoryTitle,
      @NonNull View viewSpace) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.etvSearch = etvSearch;
    this.hotLandmarkArea51 = hotLandmarkArea51;
    this.hotLandmarkBarringer = hotLandmarkBarringer;
    this.hotLandmarkEiffel = hotLandmarkEiffel;
    this.hotLandmarkPentagon = hotLandmarkPentagon;
    this.hotLandmarksContainer = hotLandmarksContainer;
    this.ivGuonei = ivGuonei;
    this.ivGuowai = ivGuowai;
    this.llGuonei = llGuonei;
    this.llGuowai = llGuowai;
    this.llSearch = llSearch;
    this.llSelectArea = llSelectArea;
    this.rvSearchHistory = rvSearchHistory;
    this.rvSearchResult = rvSearchResult;
    this.searchHistoryContainer = searchHistoryContainer;
    this.tvClearHistory = tvClearHistory;
    this.tvSearchHistoryTitle = tvSearchHistoryTitle;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params. Adding the view is
    // done by the branch below, which calls addView on parent and so needs it non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchAreaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores the id before its lookup, so after a break the variable still holds the id
    // that failed. Checks run in the order written and stop at the first missing view.
    missingId: {
      // btn_search, etv_search, ll_search, search_history_container and tv_clear_history are also
      // looked up by other bindings in this package. R.id values are shared across layouts, but
      // findViewById searches only this root and its descendants, so each binding gets its own
      // layout's views.
      id = R.id.btn_search;
      // findViewById is generic, so if the view with this id is of another type, the assignment
      // throws ClassCastException instead of yielding null.
      Button btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.etv_search;
      EditText etvSearch = rootView.findViewById(id);
      if (etvSearch == null) {
        break missingId;
      }

      id = R.id.hot_landmark_area_51;
      TextView hotLandmarkArea51 = rootView.findViewById(id);
      if (hotLandmarkArea51 == null) {
        break missingId;
      }

      // Example: if this lookup returns null, id still equals R.id.hot_landmark_barringer and the
      // block is left. The exception message is then the prefix followed by that id's full
      // resource name, ending in id/hot_landmark_barringer.
      id = R.id.hot_landmark_barringer;
      TextView hotLandmarkBarringer = rootView.findViewById(id);
      if (hotLandmarkBarringer == null) {
        break missingId;
      }

      id = R.id.hot_landmark_eiffel;
      TextView hotLandmarkEiffel = rootView.findViewById(id);
      if (hotLandmarkEiffel == null) {
        break missingId;
      }

      id = R.id.hot_landmark_pentagon;
      TextView hotLandmarkPentagon = rootView.findViewById(id);
      if (hotLandmarkPentagon == null) {
        break missingId;
      }

      id = R.id.hot_landmarks_container;
      LinearLayout hotLandmarksContainer = rootView.findViewById(id);
      if (hotLandmarksContainer == null) {
        break missingId;
      }

      id = R.id.iv_guonei;
      ImageView ivGuonei = rootView.findViewById(id);
      if (ivGuonei == null) {
        break missingId;
      }

      id = R.id.iv_guowai;
      ImageView ivGuowai = rootView.findViewById(id);
      if (ivGuowai == null) {
        break missingId;
      }

      id = R.id.ll_guonei;
      LinearLayout llGuonei = rootView.findViewById(id);
      if (llGuonei == null) {
        break missingId;
      }

      id = R.id.ll_guowai;
      LinearLayout llGuowai = rootView.findViewById(id);
      if (llGuowai == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ll_select_area;
      LinearLayout llSelectArea = rootView.findViewById(id);
      if (llSelectArea == null) {
        break missingId;
      }

      id = R.id.rv_search_history;
      RecyclerView rvSearchHistory = rootView.findViewById(id);
      if (rvSearchHistory == null) {
        break missingId;
      }

      id = R.id.rv_search_result;
      RecyclerView rvSearchResult = rootView.findViewById(id);
      if (rvSearchResult == null) {
        break missingId;
      }

      id = R.id.search_history_container;
      ConstraintLayout searchHistoryContainer = rootView.findViewById(id);
      if (searchHistoryContainer == null) {
        break missingId;
      }

      id = R.id.tv_clear_history;
      TextView tvClearHistory = rootView.findViewById(id);
      if (tvClearHistory == null) {
        break missingId;
      }

      id = R.id.tv_search_history_title;
      TextView tvSearchHistoryTitle = rootView.findViewById(id);
      if (tvSearchHistoryTitle == null) {
        break missingId;
      }

      id = R.id.view_space;
      View viewSpace = rootView.findViewById(id);
      if (viewSpace == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, matching the type getRoot
      // returns.
      return new FragmentSearchAreaBinding((ConstraintLayout) rootView, btnSearch, etvSearch,
          hotLandmarkArea51, hotLandmarkBarringer, hotLandmarkEiffel, hotLandmarkPentagon,
          hotLandmarksContainer, ivGuonei, ivGuowai, llGuonei, llGuowai, llSearch, llSelectArea,
          rvSearchHistory, rvSearchResult, searchHistoryContainer, tvClearHistory,
          tvSearchHistoryTitle, viewSpace);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // name for the message, and throws Resources.NotFoundException if these resources do not know
    // the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

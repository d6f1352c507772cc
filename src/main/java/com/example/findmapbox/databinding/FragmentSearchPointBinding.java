/*
 * Binds the fragment_search_point layout. Its ConstraintLayout root holds a search button, a
 * coordinate input container with the jingdu and weidu rows and text fields, and a history
 * section: a divider, a RecyclerView, a container, and title, empty-state and clear labels. The
 * inflate overloads build the view tree and pass it to bind. bind looks up the twelve child views
 * in a fixed order and constructs the binding only when each one is found; otherwise it throws
 * with the first missing id in the message.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class FragmentSearchPointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final LinearLayout coordinateInputContainer;

  @NonNull
  public final EditText etvJingdu;

  @NonNull
  public final EditText etvWeidu;

  /**
   * Plain View type, so the lookup accepts any widget carrying history_divider.
   */
  @NonNull
  public final View historyDivider;

  @NonNull
  public final LinearLayout llJingdu;

  @NonNull
  public final LinearLayout llWeidu;

  @NonNull
  public final RecyclerView rvCoordinateHistory;

  @NonNull
  public final ConstraintLayout searchHistoryContainer;

  @NonNull
  public final TextView tvClearHistory;

  @NonNull
  public final TextView tvHistoryEmpty;

  @NonNull
  public final TextView tvHistoryTitle;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentSearchPointBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSearch,
      @NonNull LinearLayout coordinateInputContainer, @NonNull EditText etvJingdu,
      @NonNull EditText etvWeidu, @NonNull View historyDivider, @NonNull LinearLayout llJingdu,
      @NonNull LinearLayout llWeidu, @NonNull RecyclerView rvCoordinateHistory,
      @NonNull ConstraintLayout searchHistoryContainer, @NonNull TextView tvClearHistory,
      @NonNull TextView tvHistoryEmpty, @NonNull TextView tvHistoryTitle) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.coordinateInputContainer = coordinateInputContainer;
    this.etvJingdu = etvJingdu;
    this.etvWeidu = etvWeidu;
    this.historyDivider = historyDivider;
    this.llJingdu = llJingdu;
    this.llWeidu = llWeidu;
    this.rvCoordinateHistory = rvCoordinateHistory;
    this.searchHistoryContainer = searchHistoryContainer;
    this.tvClearHistory = tvClearHistory;
    this.tvHistoryEmpty = tvHistoryEmpty;
    this.tvHistoryTitle = tvHistoryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchPointBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, using parent only for layout params. The branch
    // below attaches explicitly and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchPointBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if both etv_jingdu and tv_history_empty are missing, the block is left at
    // etv_jingdu, because checks run top to bottom. Only that id appears in the message.
    missingId: {
      id = R.id.btn_search;
      Button btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.coordinate_input_container;
      LinearLayout coordinateInputContainer = rootView.findViewById(id);
      if (coordinateInputContainer == null) {
        break missingId;
      }

      id = R.id.etv_jingdu;
      EditText etvJingdu = rootView.findViewById(id);
      if (etvJingdu == null) {
        break missingId;
      }

      id = R.id.etv_weidu;
      EditText etvWeidu = rootView.findViewById(id);
      if (etvWeidu == null) {
        break missingId;
      }

      id = R.id.history_divider;
      View historyDivider = rootView.findViewById(id);
      if (historyDivider == null) {
        break missingId;
      }

      id = R.id.ll_jingdu;
      LinearLayout llJingdu = rootView.findViewById(id);
      if (llJingdu == null) {
        break missingId;
      }

      id = R.id.ll_weidu;
      LinearLayout llWeidu = rootView.findViewById(id);
      if (llWeidu == null) {
        break missingId;
      }

      id = R.id.rv_coordinate_history;
      RecyclerView rvCoordinateHistory = rootView.findViewById(id);
      if (rvCoordinateHistory == null) {
        break missingId;
      }

      // The same id is used in the search area layout, but this lookup is limited to this root's
      // subtree, so it finds this layout's container.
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

      id = R.id.tv_history_empty;
      TextView tvHistoryEmpty = rootView.findViewById(id);
      if (tvHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.tv_history_title;
      TextView tvHistoryTitle = rootView.findViewById(id);
      if (tvHistoryTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new FragmentSearchPointBinding((ConstraintLayout) rootView, btnSearch,
          coordinateInputContainer, etvJingdu, etvWeidu, historyDivider, llJingdu, llWeidu,
          rvCoordinateHistory, searchHistoryContainer, tvClearHistory, tvHistoryEmpty,
          tvHistoryTitle);
    }
    // Only reached after a break. The resource name of the failing id is appended to the fixed
    // prefix to form the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

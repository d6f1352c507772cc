/*
 * Binds the fragment_search_vr layout. Its ConstraintLayout root holds a search field and button,
 * a TagFlowLayout, RecyclerViews for query and result lists, the ll_result and ll_search rows, and
 * the tv_hot, tv_hostory and clear_hostory labels. inflate creates the tree and passes it to bind.
 * bind finds the ten child views in a fixed order and either returns a binding holding all of them
 * or throws with the first id it could not find.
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
import com.zhy.view.flowlayout.TagFlowLayout;

public final class FragmentSearchVrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final TextView clearHostory;

  @NonNull
  public final EditText etvSearch;

  /**
   * Its type comes from the com.zhy flowlayout library, so the id_flowlayout view must be a
   * TagFlowLayout or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TagFlowLayout idFlowlayout;

  @NonNull
  public final LinearLayout llResult;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView rvQuery;

  @NonNull
  public final RecyclerView rvResult;

  @NonNull
  public final TextView tvHostory;

  @NonNull
  public final TextView tvHot;

  private FragmentSearchVrBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSearch,
      @NonNull TextView clearHostory, @NonNull EditText etvSearch,
      @NonNull TagFlowLayout idFlowlayout, @NonNull LinearLayout llResult,
      @NonNull LinearLayout llSearch, @NonNull RecyclerView rvQuery, @NonNull RecyclerView rvResult,
      @NonNull TextView tvHostory, @NonNull TextView tvHot) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.clearHostory = clearHostory;
    this.etvSearch = etvSearch;
    this.idFlowlayout = idFlowlayout;
    this.llResult = llResult;
    this.llSearch = llSearch;
    this.rvQuery = rvQuery;
    this.rvResult = rvResult;
    this.tvHostory = tvHostory;
    this.tvHot = tvHot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchVrBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchVrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false. Attaching is done by the following addView call, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_vr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchVrBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The id is set before every lookup, so a break leaves it pointing at the first view in this
    // order that was not found.
    missingId: {
      id = R.id.btn_search;
      Button btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.clear_hostory;
      TextView clearHostory = rootView.findViewById(id);
      if (clearHostory == null) {
        break missingId;
      }

      id = R.id.etv_search;
      EditText etvSearch = rootView.findViewById(id);
      if (etvSearch == null) {
        break missingId;
      }

      // Example: if the layout has no id_flowlayout, the lookup returns null and id stays
      // R.id.id_flowlayout. The message then ends with that id's resource name, even if later
      // views such as rv_query are also missing.
      id = R.id.id_flowlayout;
      TagFlowLayout idFlowlayout = rootView.findViewById(id);
      if (idFlowlayout == null) {
        break missingId;
      }

      id = R.id.ll_result;
      LinearLayout llResult = rootView.findViewById(id);
      if (llResult == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rv_query;
      RecyclerView rvQuery = rootView.findViewById(id);
      if (rvQuery == null) {
        break missingId;
      }

      id = R.id.rv_result;
      RecyclerView rvResult = rootView.findViewById(id);
      if (rvResult == null) {
        break missingId;
      }

      id = R.id.tv_hostory;
      TextView tvHostory = rootView.findViewById(id);
      if (tvHostory == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      TextView tvHot = rootView.findViewById(id);
      if (tvHot == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new FragmentSearchVrBinding((ConstraintLayout) rootView, btnSearch, clearHostory,
          etvSearch, idFlowlayout, llResult, llSearch, rvQuery, rvResult, tvHostory, tvHot);
    }
    // getResourceName converts the failing int id into its readable package:type/entry form for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

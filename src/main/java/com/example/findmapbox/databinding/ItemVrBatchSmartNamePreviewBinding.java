/*
 * Binds an inflated item_vr_batch_smart_name_preview row to typed fields for its include checkbox,
 * its editable proposed name and two text labels. The inflate methods build the tree and pass it
 * to bind, which resolves the four children by ID in a fixed order. Binding stops with an
 * exception at the first absent view. Otherwise it returns an object whose view references stay
 * fixed, with getRoot returning the LinearLayout root.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ItemVrBatchSmartNamePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbInclude;

  @NonNull
  public final EditText etProposedName;

  @NonNull
  public final TextView tvOriginalName;

  @NonNull
  public final TextView tvResultStatus;

  /**
   * Private, so every instance comes from bind with all four views confirmed non-null.
   */
  private ItemVrBatchSmartNamePreviewBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbInclude, @NonNull EditText etProposedName,
      @NonNull TextView tvOriginalName, @NonNull TextView tvResultStatus) {
    this.rootView = rootView;
    this.cbInclude = cbInclude;
    this.etProposedName = etProposedName;
    this.tvOriginalName = tvOriginalName;
    this.tvResultStatus = tvResultStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVrBatchSmartNamePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root's layout_ attributes stay unresolved; pass the
    // parent through the other overload when it is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVrBatchSmartNamePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to build layout parameters, and attach is always false here; the
    // conditional addView below does the attaching.
    View root = inflater.inflate(R.layout.item_vr_batch_smart_name_preview, parent, false);
    // A true flag together with a null parent fails on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVrBatchSmartNamePreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // Lookups run cb_include, et_proposed_name, tv_original_name, tv_result_status. For example,
    // if both et_proposed_name and tv_result_status are absent, only et_proposed_name appears in
    // the message.
    missingId: {
      id = R.id.cb_include;
      CheckBox cbInclude = rootView.findViewById(id);
      if (cbInclude == null) {
        break missingId;
      }

      id = R.id.et_proposed_name;
      EditText etProposedName = rootView.findViewById(id);
      if (etProposedName == null) {
        break missingId;
      }

      id = R.id.tv_original_name;
      TextView tvOriginalName = rootView.findViewById(id);
      if (tvOriginalName == null) {
        break missingId;
      }

      id = R.id.tv_result_status;
      TextView tvResultStatus = rootView.findViewById(id);
      if (tvResultStatus == null) {
        break missingId;
      }

      // Reached only with all four views found; the cast throws ClassCastException unless the root
      // is a LinearLayout.
      return new ItemVrBatchSmartNamePreviewBinding((LinearLayout) rootView, cbInclude,
          etProposedName, tvOriginalName, tvResultStatus);
    }
    // id is the ID of the lookup that broke out, turned into a resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the dialog_kj_share_code layout and holds its LinearLayout root plus the TextViews
 * tvShare, tvShareDtq and tvTitle. inflate creates the tree, and bind checks each id in turn. The
 * private constructor runs only when all three are found. A missing view ends bind with a
 * NullPointerException that names it, so callers never see null fields.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogKjShareCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvShareDtq;

  @NonNull
  public final TextView tvTitle;

  private DialogKjShareCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvShare,
      @NonNull TextView tvShareDtq, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvShare = tvShare;
    this.tvShareDtq = tvShareDtq;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKjShareCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKjShareCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the addView call below. With attachToParent true, parent must not
    // be null.
    View root = inflater.inflate(R.layout.dialog_kj_share_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKjShareCodeBinding bind(@NonNull View rootView) {
    int id;
    // id always reflects the current lookup, so the code after the block can name whichever view
    // caused the break.
    missingId: {
      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_share_dtq;
      // The lookup covers the root and its descendants. A view of the wrong type under this id
      // fails with ClassCastException.
      TextView tvShareDtq = rootView.findViewById(id);
      if (tvShareDtq == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once every TextView has been found.
      return new DialogKjShareCodeBinding((LinearLayout) rootView, tvShare, tvShareDtq, tvTitle);
    }
    // Resolves the numeric id to its package:type/entry name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

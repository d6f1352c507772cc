/*
 * Binds the dialog_no_vip_user_vr layout, whose root is a LinearLayout, to three
 * NoScrollRecyclerView lists, two LinearLayouts, a text view and a SimpleVideoView, all found by
 * id. inflate builds the tree and passes it to bind. bind checks all seven ids in a fixed order
 * before it builds the binding. The first id it cannot find is named in a NullPointerException,
 * and any later ids are left unchecked.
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
import com.example.testmapbox.play.SimpleVideoView;
import com.example.testmapbox.vr.NoScrollRecyclerView;

public final class DialogNoVipUserVrBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; it has no public alias in this binding.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with this id must be a NoScrollRecyclerView or a subclass, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final NoScrollRecyclerView listView1;

  @NonNull
  public final NoScrollRecyclerView listView2;

  @NonNull
  public final NoScrollRecyclerView listView3;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llOpenVip;

  @NonNull
  public final TextView tvTryUse;

  /**
   * Bound through the id written as videoPlayer, which is camel-cased unlike the other ids here.
   */
  @NonNull
  public final SimpleVideoView videoPlayer;

  /**
   * Private; bind calls it only after all seven lookups return non-null views.
   */
  private DialogNoVipUserVrBinding(@NonNull LinearLayout rootView,
      @NonNull NoScrollRecyclerView listView1, @NonNull NoScrollRecyclerView listView2,
      @NonNull NoScrollRecyclerView listView3, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llOpenVip, @NonNull TextView tvTryUse,
      @NonNull SimpleVideoView videoPlayer) {
    this.rootView = rootView;
    this.listView1 = listView1;
    this.listView2 = listView2;
    this.listView3 = listView3;
    this.llContent = llContent;
    this.llOpenVip = llOpenVip;
    this.tvTryUse = tvTryUse;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root comes back detached and has no parent-derived layout
   * params.
   */
  @NonNull
  public static DialogNoVipUserVrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Because attachToRoot is false, parent only informs the root's layout params; the explicit
   * addView runs only when attachToParent is true, and parent must then be non-null.
   */
  @NonNull
  public static DialogNoVipUserVrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_no_vip_user_vr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to LinearLayout only at the constructor call, so a wrong root type shows up
   * only after all seven lookups have succeeded.
   */
  @NonNull
  public static DialogNoVipUserVrBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.list_view_1;
      NoScrollRecyclerView listView1 = rootView.findViewById(id);
      if (listView1 == null) {
        break missingId;
      }

      id = R.id.list_view_2;
      NoScrollRecyclerView listView2 = rootView.findViewById(id);
      if (listView2 == null) {
        break missingId;
      }

      // Example: if list_view_1 and list_view_2 are found but list_view_3 is not, id is
      // R.id.list_view_3 at the break, and ll_content, ll_open_vip, tv_try_use and videoPlayer are
      // skipped.
      id = R.id.list_view_3;
      NoScrollRecyclerView listView3 = rootView.findViewById(id);
      if (listView3 == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_open_vip;
      LinearLayout llOpenVip = rootView.findViewById(id);
      if (llOpenVip == null) {
        break missingId;
      }

      id = R.id.tv_try_use;
      TextView tvTryUse = rootView.findViewById(id);
      if (tvTryUse == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      SimpleVideoView videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      return new DialogNoVipUserVrBinding((LinearLayout) rootView, listView1, listView2, listView3,
          llContent, llOpenVip, tvTryUse, videoPlayer);
    }
    // Reached only by a break, when id still holds the id of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

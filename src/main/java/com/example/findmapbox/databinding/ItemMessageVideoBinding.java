/*
 * Binds item_message_video to a holder with its LinearLayout root and a content image. inflate
 * feeds bind the freshly inflated tree, and bind finds iv_content under the root or throws naming
 * it if absent.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * 视频消息项（item_message_video）。<br>
 * 根为 LinearLayout，单 ImageView（iv_content）。
 */
public final class ItemMessageVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses the same id, iv_content, as ItemMessageImgBinding, so bind locates it the same way; the
   * two holders differ only in which layout is inflated.
   */
  @NonNull
  public final ImageView ivContent;

  private ItemMessageVideoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivContent) {
    this.rootView = rootView;
    this.ivContent = ivContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageVideoBinding bind(@NonNull View rootView) {
    int id;
    // The label lets a failed lookup skip construction and fall to the shared exception with id
    // still naming iv_content.
    missingId: {
      id = R.id.iv_content;
      ImageView ivContent = (ImageView) rootView.findViewById(id);
      if (ivContent == null) {
        break missingId;
      }

      return new ItemMessageVideoBinding((LinearLayout) rootView, ivContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

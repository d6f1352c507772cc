/*
 * Binds item_message_img into a holder that exposes the LinearLayout root and its single content
 * image. Both inflate overloads end in bind, which finds iv_content under the root and throws with
 * its resource name if it is absent.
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
 * 图片消息项（item_message_img）。<br>
 * 根为 LinearLayout，单 ImageView（iv_content）。
 */
public final class ItemMessageImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled only from a successful lookup in bind, so it is never null once the holder exists.
   */
  @NonNull
  public final ImageView ivContent;

  private ItemMessageImgBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivContent) {
    this.rootView = rootView;
    this.ivContent = ivContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching gives the root layout params from that parent. A
    // null parent with attachToParent true then fails at addView.
    View root = inflater.inflate(R.layout.item_message_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageImgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_content;
      ImageView ivContent = (ImageView) rootView.findViewById(id);
      if (ivContent == null) {
        break missingId;
      }

      return new ItemMessageImgBinding((LinearLayout) rootView, ivContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

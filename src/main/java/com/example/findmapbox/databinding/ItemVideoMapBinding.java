/*
 * Binds an inflated item_video_map layout, whose root is a MapVideoViewGroup, to typed fields for
 * an image, a text container and a title. Both inflate methods delegate to bind, which looks up
 * the children by ID in order and throws at the first missing one. The root is exposed twice,
 * through getRoot and through mapVideoGroup.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;
import com.example.testmapbox.utils.MapVideoViewGroup;

public final class ItemVideoMapBinding implements ViewBinding {
  /**
   * Typed as MapVideoViewGroup, so getRoot hands callers that class directly and no cast is needed
   * at call sites.
   */
  @NonNull
  private final MapVideoViewGroup rootView;

  @NonNull
  public final ImageView itemVideoImage;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final MapVideoViewGroup mapVideoGroup;

  @NonNull
  public final TextView tvTitle;

  private ItemVideoMapBinding(@NonNull MapVideoViewGroup rootView,
      @NonNull ImageView itemVideoImage, @NonNull LinearLayout llText,
      @NonNull MapVideoViewGroup mapVideoGroup, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.itemVideoImage = itemVideoImage;
    this.llText = llText;
    this.mapVideoGroup = mapVideoGroup;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MapVideoViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here; the later addView attaches the
    // tree, and only when asked to.
    View root = inflater.inflate(R.layout.item_video_map, parent, false);
    // Attaching with a null parent throws on this call, so a true flag requires a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoMapBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // Order is item_video_image, then ll_text, then tv_title; the first null breaks out, and only
    // that ID is reported.
    missingId: {
      id = R.id.item_video_image;
      ImageView itemVideoImage = rootView.findViewById(id);
      if (itemVideoImage == null) {
        break missingId;
      }

      id = R.id.ll_text;
      LinearLayout llText = rootView.findViewById(id);
      if (llText == null) {
        break missingId;
      }

      // Taken from the root, not looked up, so mapVideoGroup is the same object that getRoot
      // returns. The cast throws ClassCastException if the root is any other class.
      MapVideoViewGroup mapVideoGroup = (MapVideoViewGroup) rootView;

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemVideoMapBinding((MapVideoViewGroup) rootView, itemVideoImage, llText,
          mapVideoGroup, tvTitle);
    }
    // Only a break leads here, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

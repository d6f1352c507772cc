/*
 * Holds typed references to the nine views of the item_resource_library_card layout, whose root is
 * a CardView. Either inflate overload creates the layout and passes the new root to bind, or a
 * caller hands bind a root that is already inflated. bind looks up each child by ID and then
 * either builds an instance holding all of them or throws, naming the first ID it could not find.
 * Every field is final and set once in the private constructor, so an instance exists only when
 * all nine views were found.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * A view binding class for the layout R.layout.item_resource_library_card
 * Provides access to all views in that layout.
 */
public final class ItemResourceLibraryCardBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts the root to CardView, so a root of any other type fails with
   * a ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView accessBadge;

  @NonNull
  public final ImageView authorAvatar;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageButton favoriteButton;

  @NonNull
  public final TextView loadButton;

  @NonNull
  public final TextView resourceAuthor;

  @NonNull
  public final TextView resourceDescription;

  @NonNull
  public final TextView resourceLicense;

  @NonNull
  public final TextView resourceTitle;

  private ItemResourceLibraryCardBinding(@NonNull CardView rootView, @NonNull TextView accessBadge,
      @NonNull ImageView authorAvatar, @NonNull ImageView coverImage,
      @NonNull ImageButton favoriteButton, @NonNull TextView loadButton,
      @NonNull TextView resourceAuthor, @NonNull TextView resourceDescription,
      @NonNull TextView resourceLicense, @NonNull TextView resourceTitle) {
    this.rootView = rootView;
    this.accessBadge = accessBadge;
    this.authorAvatar = authorAvatar;
    this.coverImage = coverImage;
    this.favoriteButton = favoriteButton;
    this.loadButton = loadButton;
    this.resourceAuthor = resourceAuthor;
    this.resourceDescription = resourceDescription;
    this.resourceLicense = resourceLicense;
    this.resourceTitle = resourceTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ItemResourceLibraryCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResourceLibraryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is always left to the next step; attachToParent may only be true when parent is
    // non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.item_resource_library_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResourceLibraryCardBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup returns null and the block is left, id still
    // holds the missing ID.
    int id;
    // Leaving this labelled block early is the only way to reach the error path below; a complete
    // pass returns from inside it.
    missingId: {
      id = R.id.access_badge;
      TextView accessBadge = rootView.findViewById(id);
      if (accessBadge == null) {
        break missingId;
      }

      id = R.id.author_avatar;
      ImageView authorAvatar = rootView.findViewById(id);
      if (authorAvatar == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.favorite_button;
      ImageButton favoriteButton = rootView.findViewById(id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.load_button;
      TextView loadButton = rootView.findViewById(id);
      if (loadButton == null) {
        break missingId;
      }

      id = R.id.resource_author;
      TextView resourceAuthor = rootView.findViewById(id);
      if (resourceAuthor == null) {
        break missingId;
      }

      id = R.id.resource_description;
      TextView resourceDescription = rootView.findViewById(id);
      if (resourceDescription == null) {
        break missingId;
      }

      id = R.id.resource_license;
      TextView resourceLicense = rootView.findViewById(id);
      if (resourceLicense == null) {
        break missingId;
      }

      id = R.id.resource_title;
      TextView resourceTitle = rootView.findViewById(id);
      if (resourceTitle == null) {
        break missingId;
      }

      return new ItemResourceLibraryCardBinding((CardView) rootView, accessBadge, authorAvatar,
          coverImage, favoriteButton, loadButton, resourceAuthor, resourceDescription,
          resourceLicense, resourceTitle);
    }
    // Example: if cover_image is absent, the first two lookups succeed, id holds R.id.cover_image,
    // and the message ends with that ID's name in package:type/entry form; only the first missing
    // ID is reported, in the order checked above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

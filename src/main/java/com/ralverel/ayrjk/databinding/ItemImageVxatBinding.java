/*
 * Wraps the item_image_vxat card layout: an image plus two text views, name and content. The
 * inflate overloads end in bind, which checks the three children in order and throws at the first
 * one that is missing.
 */
package com.ralverel.ayrjk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ralverel.media.R;

public final class ItemImageVxatBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView content;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * view for null.
   */
  private ItemImageVxatBinding(@NonNull MaterialCardView rootView, @NonNull ImageView image, @NonNull TextView name, @NonNull TextView content) {
    this.rootView = rootView;
    this.image = image;
    this.name = name;
    this.content = content;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageVxatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageVxatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image_vxat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageVxatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is image, name, content. id always holds the current lookup, so the error
      // names the first absent view.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root is cast only after all three children are found. A missing child is therefore
      // reported before a root of the wrong type.
      return new ItemImageVxatBinding((MaterialCardView) rootView, image, name, content);
    }
    // Reached only through break missingId, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

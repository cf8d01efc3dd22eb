/*
 * Binds the item_app_manager layout: a MaterialCardView root holding an icon ImageView, three
 * TextViews for name, versionName and size, and a CornerLabelView. inflate builds the tree and
 * forwards it to bind, which requires all five children, so a binding object only exists when
 * every field refers to a real view. The three-argument inflate takes the eventual parent so the
 * root's layout parameters are computed against that container without adding it.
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
import com.ralverel.ayrjk.view.CornerLabelView;
import com.ralverel.media.R;

public final class ItemAppManagerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView versionName;

  @NonNull
  public final TextView size;

  /**
   * A CornerLabelView found under the id st. The cast to that class happens where bind assigns the
   * lookup result.
   */
  @NonNull
  public final CornerLabelView st;

  private ItemAppManagerBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imgIcon,
      @NonNull TextView name,
      @NonNull TextView versionName,
      @NonNull TextView size,
      @NonNull CornerLabelView st) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.name = name;
    this.versionName = versionName;
    this.size = size;
    this.st = st;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_app_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppManagerBinding bind(@NonNull View rootView) {
    int id;
    // Checks run imgIcon, name, versionName, size, st. The first absent one stops the search with
    // id still pointing at it: a missing size gives a message naming size even though st was never
    // checked.
    missingId: {
      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.versionName;
      TextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.st;
      CornerLabelView st = ViewBindings.findChildViewById(rootView, id);
      if (st == null) {
        break missingId;
      }

      // The root is cast, not looked up, so the card itself is never searched for by id.
      return new ItemAppManagerBinding((MaterialCardView) rootView, imgIcon, name, versionName, size, st);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

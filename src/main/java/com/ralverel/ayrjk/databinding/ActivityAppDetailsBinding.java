/*
 * Holds the fifteen views of the activity_app_details layout under a LinearLayout root: a back
 * image, two cards, an image with name, size and content texts, an info image and texts, a list, a
 * bottom card with a download button, and a web view. inflate creates the layout, and bind finds
 * each view by id in a fixed order. bind stops at the first missing view and reports its resource
 * name.
 */
package com.ralverel.ayrjk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ralverel.media.R;

public final class ActivityAppDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final MaterialCardView cardOne;

  @NonNull
  public final MaterialCardView cardTwo;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView hot;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final MaterialCardView bottom;

  @NonNull
  public final MaterialButton download;

  @NonNull
  public final WebView webview;

  /**
   * Private, so instances come only from bind, once all fourteen child views are found.
   */
  private ActivityAppDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView back,
      @NonNull MaterialCardView cardOne,
      @NonNull MaterialCardView cardTwo,
      @NonNull ImageView image,
      @NonNull TextView name,
      @NonNull TextView size,
      @NonNull TextView content,
      @NonNull ImageView infoImage,
      @NonNull TextView info,
      @NonNull TextView hot,
      @NonNull RecyclerView rv,
      @NonNull MaterialCardView bottom,
      @NonNull MaterialButton download,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.back = back;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.image = image;
    this.name = name;
    this.size = size;
    this.content = content;
    this.infoImage = infoImage;
    this.info = info;
    this.hot = hot;
    this.rv = rv;
    this.bottom = bottom;
    this.download = download;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, as an activity's setContentView needs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false, so the root returned is the layout's own root; attaching,
    // when asked, is done by addView next.
    View root = inflater.inflate(R.layout.activity_app_details, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the block so that its last value survives a break.
    int id;
    missingId: {
      // Lookups run in a fixed order. Changing the order changes which id is reported when several
      // views are missing.
      id = R.id.back;
      // The generic result is cast on assignment, so a view of another class under this id throws
      // ClassCastException here.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cardOne;
      MaterialCardView cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = R.id.cardTwo;
      MaterialCardView cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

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

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.infoImage;
      ImageView infoImage = ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.hot;
      TextView hot = ViewBindings.findChildViewById(rootView, id);
      if (hot == null) {
        break missingId;
      }

      id = R.id.rv;
      // Found like any other view; its adapter and layout manager are left to the activity.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.bottom;
      MaterialCardView bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.download;
      MaterialButton download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.webview;
      // Last lookup; getting past it means all fourteen views were found.
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root is only cast, not looked up. The argument order must match the constructor's
      // parameters.
      return new ActivityAppDetailsBinding((LinearLayout) rootView, back, cardOne, cardTwo, image, name, size, content, infoImage, info, hot, rv, bottom, download, webview);
    }
    // Reached only through a break. getResourceName gives the package:type/name text of the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, in keeping with the @NonNull promise on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_task layout to an object whose final fields hold the root LinearLayout and
 * ten child views: two images, two buttons, two cards, two text views, a RecyclerView and an
 * EditText. bind looks each child up under the root in declaration order and stops at the first
 * miss, reporting that id by name. When bind returns, every field is guaranteed non-null.
 */
package com.ralverel.ayrjk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class ActivityTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final MaterialCardView cardOne;

  @NonNull
  public final MaterialCardView cardTwo;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final EditText searchEdit;

  /**
   * Private, so bind is the only way an instance is made, and every field is checked before it is
   * stored.
   */
  private ActivityTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull MaterialButton button, @NonNull MaterialButton button1, @NonNull MaterialCardView cardOne, @NonNull MaterialCardView cardTwo, @NonNull TextView content, @NonNull ImageView img, @NonNull TextView name, @NonNull RecyclerView rv, @NonNull EditText searchEdit) {
    this.rootView = rootView;
    this.back = back;
    this.button = button;
    this.button1 = button1;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.content = content;
    this.img = img;
    this.name = name;
    this.rv = rv;
    this.searchEdit = searchEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_task, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskBinding bind(@NonNull View rootView) {
    int id;
    // The order of the checks decides which id is reported: if both img and rv are absent, the
    // message names img because it is looked up first.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.button;
      // The found view is cast to the declared type on assignment, so a view with the right id but
      // another class, such as a plain TextView here, throws ClassCastException instead.
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button1;
      MaterialButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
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

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.searchEdit;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException, which is separate
      // from the missing-view error below.
      return new ActivityTaskBinding((LinearLayout) rootView, back, button, button1, cardOne, cardTwo, content, img, name, rv, searchEdit);
    }
    // getResourceName turns the numeric id into its package:type/name string, so the message names
    // the absent view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

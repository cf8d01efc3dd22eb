/*
 * Binds the fragment_four layout to a LinearLayout root and twenty-three typed child fields. These
 * are two cards plus an icon card, four numbered item containers each with its own name and
 * content text views, three buttons named one, two and three, and several standalone text views.
 * Both inflate overloads create the tree and call bind, which resolves every id under the root in
 * one fixed sequence. The first id that resolves to null ends the sequence with a
 * NullPointerException naming it, so a constructed binding never holds a null view.
 */
package com.ralverel.ayrjk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ralverel.media.R;

public final class FragmentFourBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardOne;

  @NonNull
  public final MaterialCardView cardTwo;

  @NonNull
  public final TextView content;

  @NonNull
  public final MaterialCardView iconCard;

  /**
   * itemOne, itemTwo, itemThree and itemFour are LinearLayouts, each declared just before the
   * content and name text views that share its number.
   */
  @NonNull
  public final LinearLayout itemOne;

  @NonNull
  public final TextView oneContent;

  @NonNull
  public final TextView oneName;

  @NonNull
  public final LinearLayout itemTwo;

  @NonNull
  public final TextView twoContent;

  @NonNull
  public final TextView twoName;

  @NonNull
  public final LinearLayout itemThree;

  @NonNull
  public final TextView threeContent;

  @NonNull
  public final TextView threeName;

  @NonNull
  public final LinearLayout itemFour;

  @NonNull
  public final TextView fourContent;

  @NonNull
  public final TextView fourName;

  /**
   * name, size, subtitle, title and content are text views separate from the numbered ones;
   * subtitle is lowercase here, unlike the subTitle field in the dialog bindings.
   */
  @NonNull
  public final TextView name;

  /**
   * The buttons one, two and three are MaterialButtons, declared apart from one another, with two
   * last.
   */
  @NonNull
  public final MaterialButton one;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final MaterialButton three;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton two;

  /**
   * Twenty-four positional parameters, thirteen of them TextView, so a reordering here or in the
   * call in bind still compiles yet binds, say, oneName to the oneContent field; the two lists
   * must be kept in step.
   */
  private FragmentFourBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView cardOne, @NonNull MaterialCardView cardTwo, @NonNull TextView content, @NonNull MaterialCardView iconCard, @NonNull LinearLayout itemOne, @NonNull TextView oneContent, @NonNull TextView oneName, @NonNull LinearLayout itemTwo, @NonNull TextView twoContent, @NonNull TextView twoName, @NonNull LinearLayout itemThree, @NonNull TextView threeContent, @NonNull TextView threeName, @NonNull LinearLayout itemFour, @NonNull TextView fourContent, @NonNull TextView fourName, @NonNull TextView name, @NonNull MaterialButton one, @NonNull TextView size, @NonNull TextView subtitle, @NonNull MaterialButton three, @NonNull TextView title, @NonNull MaterialButton two) {
    this.rootView = rootView;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.content = content;
    this.iconCard = iconCard;
    this.itemOne = itemOne;
    this.oneContent = oneContent;
    this.oneName = oneName;
    this.itemTwo = itemTwo;
    this.twoContent = twoContent;
    this.twoName = twoName;
    this.itemThree = itemThree;
    this.threeContent = threeContent;
    this.threeName = threeName;
    this.itemFour = itemFour;
    this.fourContent = fourContent;
    this.fourName = fourName;
    this.name = name;
    this.one = one;
    this.size = size;
    this.subtitle = subtitle;
    this.three = three;
    this.title = title;
    this.two = two;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFourBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: nothing is attached, and the root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only so the inflater can build the root's layout params. Attachment, if
    // requested, is the addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_four, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFourBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the declaration order of the fields, not by name, so if itemThree and name
    // are both absent, the error reports itemThree because it comes earlier.
    missingId: {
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

      id = R.id.iconCard;
      MaterialCardView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.itemOne;
      // Each item container is looked up before its content and name views; a view of the wrong
      // class at any step throws ClassCastException rather than the missing-view error.
      LinearLayout itemOne = ViewBindings.findChildViewById(rootView, id);
      if (itemOne == null) {
        break missingId;
      }

      id = R.id.oneContent;
      TextView oneContent = ViewBindings.findChildViewById(rootView, id);
      if (oneContent == null) {
        break missingId;
      }

      id = R.id.oneName;
      TextView oneName = ViewBindings.findChildViewById(rootView, id);
      if (oneName == null) {
        break missingId;
      }

      id = R.id.itemTwo;
      LinearLayout itemTwo = ViewBindings.findChildViewById(rootView, id);
      if (itemTwo == null) {
        break missingId;
      }

      id = R.id.twoContent;
      TextView twoContent = ViewBindings.findChildViewById(rootView, id);
      if (twoContent == null) {
        break missingId;
      }

      id = R.id.twoName;
      TextView twoName = ViewBindings.findChildViewById(rootView, id);
      if (twoName == null) {
        break missingId;
      }

      id = R.id.itemThree;
      LinearLayout itemThree = ViewBindings.findChildViewById(rootView, id);
      if (itemThree == null) {
        break missingId;
      }

      id = R.id.threeContent;
      TextView threeContent = ViewBindings.findChildViewById(rootView, id);
      if (threeContent == null) {
        break missingId;
      }

      id = R.id.threeName;
      TextView threeName = ViewBindings.findChildViewById(rootView, id);
      if (threeName == null) {
        break missingId;
      }

      id = R.id.itemFour;
      LinearLayout itemFour = ViewBindings.findChildViewById(rootView, id);
      if (itemFour == null) {
        break missingId;
      }

      id = R.id.fourContent;
      TextView fourContent = ViewBindings.findChildViewById(rootView, id);
      if (fourContent == null) {
        break missingId;
      }

      id = R.id.fourName;
      TextView fourName = ViewBindings.findChildViewById(rootView, id);
      if (fourName == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The buttons are checked in the order one, three, two, interleaved with size, subtitle and
      // title, so that is also the order in which their absence is reported.
      id = R.id.one;
      MaterialButton one = ViewBindings.findChildViewById(rootView, id);
      if (one == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.three;
      MaterialButton three = ViewBindings.findChildViewById(rootView, id);
      if (three == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.two;
      MaterialButton two = ViewBindings.findChildViewById(rootView, id);
      if (two == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups succeed; the root must be a LinearLayout or
      // the cast throws.
      return new FragmentFourBinding((LinearLayout) rootView, cardOne, cardTwo, content, iconCard, itemOne, oneContent, oneName, itemTwo, twoContent, twoName, itemThree, threeContent, threeName, itemFour, fourContent, fourName, name, one, size, subtitle, three, title, two);
    }
    // Uses the id left by the failed lookup to build a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

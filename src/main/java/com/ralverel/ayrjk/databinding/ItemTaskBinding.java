/*
 * Binds the item_task layout: a MaterialCardView root holding two text views, an inner icon card
 * and an image. inflate inflates the layout without attaching, adds it to parent only when asked,
 * and passes the root to bind. bind resolves the four children in order and fails on the first one
 * that is missing, naming it in the exception. The exception message prefix comes from
 * stringDecrypt with key 120.
 */
package com.ralverel.ayrjk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ralverel.media.R;

public final class ItemTaskBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final MaterialCardView iconCard;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView name;

  private ItemTaskBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardview,
      @NonNull AppCompatTextView content, @NonNull MaterialCardView iconCard,
      @NonNull AppCompatImageView image, @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.content = content;
    this.iconCard = iconCard;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // This variant gives no parent, so the root gets no layout params from a parent during
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because inflate is given false, attaching happens only through addView below. That call
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the first missing child can be named in the exception.
    int id;
    missingId: {
      // A root that is not a MaterialCardView fails this cast before the lookup chain starts.
      MaterialCardView cardview = (MaterialCardView) rootView;

      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon_card;
      MaterialCardView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The constructor is private, so this call and the matching ones in other paths are the only
      // way a binding with all four children is produced.
      return new ItemTaskBinding((MaterialCardView) rootView, cardview, content, iconCard, image,
          name);
    }
    // The id still holds the lookup that broke out, for example image if content and icon_card
    // were found but image was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("",120).concat(missingId));
  }


    /**
     * Characters are read in pairs; each pair gives one byte from two positions in a lookup
     * string, as high and low four bits. With key 120, b = 0x78 ^ 0x27 = 0x5F. The first byte is
     * XORed with 7, and each later byte with the previous output and 0x5F, so every output byte
     * depends on all the bytes before it.
     */
    public static String stringDecrypt(String encryptedstr,int key){
        String decryptedstr = "";
        byte[] bytes;
        try {
            int length = encryptedstr.length() / 2;
            char[] chars = encryptedstr.toCharArray();
            bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                bytes[i] = (byte) (("".indexOf(chars[pos]) << 4) | "".indexOf(chars[pos + 1]));
            }
            byte b = (byte) (key ^ 0x27);
            byte b2 = (byte) (bytes[0] ^ 7);
            bytes[0] = b2;
            for (int i2 = 1; i2 < length; i2++) {
                b2 = (byte) (b2 ^ bytes[i2] ^ b);
                bytes[i2] = b2;
            }
            decryptedstr = new String(bytes,"");
        } catch (Exception e) {
            e.printStackTrace();
            return decryptedstr;
        }
        return decryptedstr;
    }
}

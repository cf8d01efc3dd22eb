/*
 * Binds the item_wall_two layout, a MaterialCardView root that contains one image, to final
 * fields. inflate creates the views, attaches them only on request, and passes the root to bind.
 * bind checks the root type, finds the image, and on failure throws an exception naming the
 * missing id, after text that stringDecrypt yields for key 22.
 */
package com.ralverel.ayrjk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ralverel.media.R;

public final class ItemWallTwoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This is the same view as rootView, since bind stores the cast root here.
   */
  @NonNull
  public final MaterialCardView cardview1;

  @NonNull
  public final AppCompatImageView image;

  private ItemWallTwoBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardview1, @NonNull AppCompatImageView image) {
    this.rootView = rootView;
    this.cardview1 = cardview1;
    this.image = image;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWallTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWallTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false for attaching. attachToParent alone decides whether addView runs,
    // and a null parent cannot be attached.
    View root = inflater.inflate(R.layout.item_wall_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWallTwoBinding bind(@NonNull View rootView) {
    // Set before the lookup so that, after a break, the resource name of the failed child can be
    // reported.
    int id;
    missingId: {
      // A root of any type other than MaterialCardView fails this cast before the image is looked
      // up.
      MaterialCardView cardview1 = (MaterialCardView) rootView;

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Both the binding root and cardview1 receive the same rootView object.
      return new ItemWallTwoBinding((MaterialCardView) rootView, cardview1, image);
    }
    // The image lookup is the only one, so a failure here always reports the image id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("",22).concat(missingId));
  }


    /**
     * Pairs of characters become bytes, using their positions in a lookup string as the high and
     * low four bits. With key 22, b = 0x16 ^ 0x46 = 0x50. The first byte is XORed with 0x49, and
     * each later byte becomes previous result ^ input ^ 0x50.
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
            byte b = (byte) (key ^ 0x46);
            byte b2 = (byte) (bytes[0] ^ 0x49);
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

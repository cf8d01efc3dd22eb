/*
 * Opens a tapped search result through a view intent sent from the tapped view's context: the link
 * is read from the item map under a key that stringDecrypt returns.
 */
package listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralverel.ayrjk.base.BaseAdapter;

import java.util.HashMap;

/** A tap on an app found by the HTML search opens the entry's link. */
public final class VxatAppItemClickListener implements BaseAdapter.OnItemClickListener<HashMap<String, Object>> {

    @Override
    public void onItemClick(View view, HashMap<String, Object> item, int position) {
        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(item.get(stringDecrypt("", 29))))));
    }

    // Decodes a hidden string: two characters per byte, then a chained XOR.
    public static String stringDecrypt(String data, int key) {
        try {
            // Two input characters make one byte, high nibble first; an odd last character is
            // dropped.
            byte[] bytes = new byte[data.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (("".indexOf(data.charAt(i * 2)) << 4) | "".indexOf(data.charAt(i * 2 + 1)));
            }
            bytes[0] = (byte) (bytes[0] ^ key);
            for (int i = 1; i < bytes.length; i++) {
                // bytes[i - 1] is already decoded, so the chain runs on output bytes: raw 0x10,
                // 0x20 with key 5 give 0x15, then 0x20 ^ 0x15 ^ 5 = 0x30.
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ key);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            // Any failure, such as input under two characters leaving bytes[0] out of range,
            // yields an empty string.
            return "";
        }
    }
}

/*
 * The key and the IV are the UTF-8 bytes of the given strings, so the key must be 16, 24 or 32
 * bytes and the IV 16 bytes. Otherwise init throws and decrypt returns null.
 */
package crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Decrypts the remote config: Base64 text, AES/CBC with PKCS5 padding, UTF-8 key and IV. */
public final class CipherHelper {

    private CipherHelper() {
    }

    /** The plain text, or null when the data does not decrypt with this key and IV. */
    public static String decrypt(String data, String key, String iv) throws UnsupportedEncodingException {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"),
                    new IvParameterSpec(iv.getBytes("UTF-8")));
            // Bad Base64 throws IllegalArgumentException, and a wrong key or broken padding throws
            // a GeneralSecurityException; both give null.
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}

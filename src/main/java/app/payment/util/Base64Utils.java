/*
 * Wraps Android Base64 so that bad input gives null instead of an exception; type takes the Base64
 * flags such as NO_WRAP.
 */
package app.payment.util;

import android.text.TextUtils;
import android.util.Base64;

public class Base64Utils {

    /**
     * Null or empty text returns null before decoding; text that Base64 rejects, such as bad
     * padding, also returns null.
     */
    public static byte[] decodeBase64(String value, int type) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        byte[] result = null;
        try {
            result = Base64.decode(value, type);
        } catch (Exception tool) {
            tool.printStackTrace();
            result = null;
        }
        return result;
    }

    public static String encodeBase64(byte[] value, int type) {
        String result = null;
        try {
            result = Base64.encodeToString(value, type);
        } catch (Exception tool) {
            tool.printStackTrace();
            result = null;
        }
        return result;
    }
}

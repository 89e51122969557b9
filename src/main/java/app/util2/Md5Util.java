/*
 * Computes MD5 digests and writes them as lowercase hex by two routes. md5 hashes the string's
 * default-charset bytes through bytesToHex, and returns the input unchanged if MD5 is unavailable.
 * md5Utf8 hashes the UTF-8 bytes through md5Digest and toHexString, and returns "" for null input
 * or any error.
 */
package app.util2;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util
{
    public static final String[] HEX_DIGITS = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    public static String bytesToHex(byte[] bytes)
    {
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < bytes.length; i++)
            hex.append(byteToHex(bytes[i]));
        return hex.toString();
    }

    public static String byteToHex(byte b)
    {
        // Adding 256 maps a signed byte into 0..255, for example -1 becomes 255, which is written
        // as "f" followed by "f".
        int i = b;
        if (i < 0)
            i += 256;
        int j = i / 16;
        int k = i % 16;
        return HEX_DIGITS[j] + HEX_DIGITS[k];
    }

    public static String md5(String input)
    {
        String result = null;
        try
        {
            // result starts as a copy of input, so on NoSuchAlgorithmException the input text is
            // returned; a null input throws NullPointerException here.
            result = new String(input);
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            result = bytesToHex(messageDigest.digest(input.getBytes()));
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public static String md5Utf8(String input) {
        if (input == null) {
            return "";
        } else {
            try {
                byte[] bytes = input.getBytes("utf-8");
                return md5Hex(bytes);
            } catch (Exception e) {
                Log.e("MD5Util", "md5 error");
                return "";
            }
        }
    }

    public static byte[] md5Digest(byte[] input) {
        if (input != null) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(input);
                return messageDigest.digest();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static String md5Hex(byte[] input) {
        byte[] digest = md5Digest(input);
        // A real digest gives 32 hex characters; the fallback of 16 zeros appears only for null
        // input or when MD5 is missing.
        return digest != null ? toHexString(digest) : "0000000000000000";
    }

    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);

        for(int i = 0; i < b.length; ++i) {
            // Masking with 240 drops the sign extension, for example byte 0xAB gives 10 then 11,
            // which is written as "a" followed by "b".
            sb.append(HEX_DIGITS[(b[i] & 240) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 15]);
        }

        return sb.toString();
    }

}

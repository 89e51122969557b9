/*
 * RSA helpers: parsePublicKey turns a Base64 X.509 key string into a PublicKey, and
 * encryptToBase64 encrypts a string with such a key and Base64-encodes the result.
 */
package app.splash.link;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtil {

    public static String encryptToBase64(String input, Key publicKey) throws IllegalBlockSizeException, BadPaddingException, NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException {
        // The text is encoded with the platform default charset, and Base64.DEFAULT output
        // contains line breaks.
        return Base64.encodeToString(encrypt(input.getBytes(Charset.defaultCharset()), publicKey), Base64.DEFAULT);
    }

    public static byte[] encrypt(byte[] byteData, Key privateKey) throws InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException, NoSuchAlgorithmException {
        // PKCS#1 v1.5 padding caps the input at the key size in bytes minus 11, for example 245
        // bytes for a 2048-bit key; longer input throws IllegalBlockSizeException.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, privateKey);
        return cipher.doFinal(byteData);
    }

    public static PublicKey parsePublicKey(String pubString) throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] decodedKey = Base64.decode(pubString, Base64.DEFAULT);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(decodedKey);
        // The key must be an RSA SubjectPublicKeyInfo; other formats fail with
        // InvalidKeySpecException.
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
        return publicKey;
    }
}

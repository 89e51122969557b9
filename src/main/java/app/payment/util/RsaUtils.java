/*
 * Encrypts bytes with an RSA public key given as Base64 X.509 text, using PKCS#1 padding. Input is
 * split into blocks, and each block's ciphertext is appended in order.
 */
package app.payment.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {

    /**
     * Returns null for null data, an empty key, or any failure such as a key that does not decode
     * or parse; non-null empty data skips the loop and returns an empty array.
     */
    public static byte[] encryptWithPublicKey(byte[] data, String publicKey) {
        if (data != null && !TextUtils.isEmpty(publicKey)) {
            PublicKey keyPublic = null;
            ByteArrayOutputStream writer = null;
            try {
                byte[] keyBytes = Base64Utils.decodeBase64(publicKey, Base64.NO_WRAP);
                X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
                KeyFactory sFactory = KeyFactory.getInstance("RSA");
                keyPublic = sFactory.generatePublic(keySpec);
                Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, keyPublic);
                int inputLen = data.length;
                writer = new ByteArrayOutputStream();
                int offSet = 0;
                byte[] cache;
                int i = 0;
                // 对数据分段加密
                while (inputLen > offSet) {
                    // Blocks hold at most 245 input bytes; for 500 bytes the loop encrypts 245,
                    // 245 and then the remaining 10, producing three ciphertext blocks.
                    if (inputLen - offSet > 245) {
                        cache = cipher.doFinal(data, offSet, 245);
                    } else {
                        cache = cipher.doFinal(data, offSet, inputLen - offSet);
                    }
                    writer.write(cache, 0, cache.length);
                    i++;
                    offSet = i * 245;
                }
                byte[] encryptedData = writer.toByteArray();
                return encryptedData;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CloseUtils.closeQuietly(writer);
            }

        }

        return null;
    }
}

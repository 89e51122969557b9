// Stand-in for the security SDK. Static encryption is real and reversible: AES/CBC/PKCS5 with a
// 128-bit key derived (SHA-256) from the key name and the app's package, a random IV per value,
// and Base64 of IV + cipher text as the result; decrypting a value that is not such a text gives
// null. The static data store holds no built-in data.
package com.taobao.wireless.security.sdk;

import android.content.Context;
import android.util.Base64;

import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityGuardManager {
    public static final int IV_LENGTH = 16;
    public static volatile SecurityGuardManager instance;
    public final String salt;

    public SecurityGuardManager(String salt) {
        this.salt = salt;
    }

    public static SecurityGuardManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SecurityGuardManager.class) {
                if (instance == null) {
                    instance = new SecurityGuardManager(context == null ? "" : context.getPackageName());
                }
            }
        }
        return instance;
    }

    public IStaticDataEncryptComponent getStaticDataEncryptComp() {
        // Both methods ignore the algorithm argument and always use the same AES scheme, unlike
        // the SDK, which picks its cipher by that number.
        return new IStaticDataEncryptComponent() {
            @Override
            public String staticSafeEncrypt(int algorithm, String keyName, String data) {
                if (data == null) {
                    return null;
                }
                try {
                    byte[] iv = new byte[IV_LENGTH];
                    new SecureRandom().nextBytes(iv);
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    cipher.init(Cipher.ENCRYPT_MODE, key(keyName), new IvParameterSpec(iv));
                    byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
                    byte[] out = new byte[iv.length + encrypted.length];
                    System.arraycopy(iv, 0, out, 0, iv.length);
                    System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
                    return Base64.encodeToString(out, Base64.NO_WRAP);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            public String staticSafeDecrypt(int algorithm, String keyName, String data) {
                if (data == null) {
                    return null;
                }
                try {
                    byte[] in = Base64.decode(data, Base64.NO_WRAP);
                    if (in.length <= IV_LENGTH) {
                        return null;
                    }
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    cipher.init(Cipher.DECRYPT_MODE, key(keyName), new IvParameterSpec(Arrays.copyOf(in, IV_LENGTH)));
                    byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
                    return new String(plain, StandardCharsets.UTF_8);
                } catch (Exception e) {
                    return null;
                }
            }
        };
    }

    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return new IStaticDataStoreComponent() {
            @Override
            public String getExtraData(String key) {
                return null;
            }
        };
    }

    public SecretKeySpec key(String keyName) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest((keyName + "|" + salt).getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }
}

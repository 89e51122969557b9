/*
 * Encrypts strings into Base64 blobs made of a random IV, the AES-CBC ciphertext and an
 * HMAC-SHA256 tag computed over both. The keys come from PBKDF2 over device and package details,
 * with a salt kept in SharedPreferences. The 64 derived bytes are split into an AES key and a MAC
 * key. encrypt calls ensureKeys, which derives the keys once per instance and caches them in keys.
 * The shared Cipher and Mac are used only inside the lock.
 */
package app.security.crypto;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesStringEncryptor {

    public final String password;
    public final int iterations;
    public final SecureRandom random;
    public final SecretKeyFactory keyFactory;
    public final Cipher cipher;
    public final Mac mac;

    /**
     * Guards keys and the shared cipher and mac, whose init and doFinal calls keep per-operation
     * state and would interleave if two threads encrypted at once.
     */
    public final Object lock = new Object();
    public SecretKeys keys;

    public AesStringEncryptor(final String password) {
        this.password = password;
        // Fixed PBKDF2 round count; changing it changes the derived keys, so earlier blobs would
        // no longer verify.
        this.iterations = 5000;

        try {
            this.random = new SecureRandom();
            this.keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            this.cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            this.mac = Mac.getInstance("HmacSHA256");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A null data throws NullPointerException at getBytes; BadPaddingException is wrapped in a_2,
     * and the other checked crypto exceptions in RuntimeException.
     */
    public final String encrypt(final Context context,
                           final String data) {
        synchronized (lock) {
            ensureKeys(context);
            try {
                // IV
                final int blockSize = cipher.getBlockSize();
                final byte[] iv = new byte[blockSize];
                // A fresh random IV on each call makes equal plaintexts encrypt to different
                // blobs.
                random.nextBytes(iv);
                final IvParameterSpec ivParams = new IvParameterSpec(iv);

                // encrypt
                cipher.init(Cipher.ENCRYPT_MODE, keys.encryptionKey, ivParams);
                final byte[] encrypted = cipher.doFinal(data.getBytes("UTF-8"));

                // IV and encrypted data
                final int encryptedSize = blockSize + encrypted.length + 32; // 32 is HMAC-SHA256 length
                // Layout is IV, then ciphertext, then a 32-byte tag; for example "hello" is 5
                // UTF-8 bytes, PKCS5 pads it to one 16-byte block, so the blob is 16 + 16 + 32 =
                // 64 bytes.
                byte[] blob = new byte[encryptedSize];
                System.arraycopy(iv, 0, blob, 0, blockSize);
                System.arraycopy(encrypted, 0, blob, blockSize, encrypted.length);

                // HMAC
                mac.init(keys.macKey);
                // The tag covers only the IV and ciphertext, not the 32 trailing bytes it is then
                // written into.
                mac.update(blob, 0, blockSize + encrypted.length);
                final byte[] hash = mac.doFinal();
                System.arraycopy(hash, 0, blob, blockSize + encrypted.length, hash.length);

                // Base64 encode
                final String base64Blob = Base64.encodeToString(blob, Base64.DEFAULT);
                return base64Blob;
            } catch (final BadPaddingException e) {
                throw new com.linecorp.a.a.a.a_2(e);
            } catch (final UnsupportedEncodingException | InvalidKeyException | IllegalBlockSizeException | InvalidAlgorithmParameterException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public final void ensureKeys(final Context context) {
        synchronized (lock) {
            // Keys are derived only on first use and then reused for the life of the instance,
            // even if later calls pass another Context.
            if (keys == null) {
                keys = deriveKeys(context);
            }
        }
    }

    public final SecretKeys deriveKeys(final Context context) {
        // device ID-ish source
        final ContentResolver cr = context.getContentResolver();
        String androidId = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID is concatenated as the text "null"; because these values differ
        // between devices, another device derives different keys.
        final String deviceKey = Build.MODEL + Build.MANUFACTURER + Build.SERIAL + androidId + context.getPackageName();

        final SharedPreferences prefs = context.getSharedPreferences(password, Context.MODE_PRIVATE);
        byte[] salt;
        final String base64Salt = prefs.getString("salt", null);
        // TextUtils.isEmpty treats a missing and an empty stored salt alike, so both lead to a new
        // random 16-byte salt and thus different keys on the next derivation.
        if (!TextUtils.isEmpty(base64Salt)) {
            salt = Base64.decode(base64Salt, Base64.DEFAULT);
        } else {
            salt = new byte[16];
            random.nextBytes(salt);
            prefs.edit().putString("salt", Base64.encodeToString(salt, Base64.DEFAULT)).apply();
        }

        // get key material
        final PBEKeySpec keySpec = new PBEKeySpec(deviceKey.toCharArray(), salt, iterations, 512);
        // A 512-bit request yields 64 bytes of key material, which is split below.
        byte[] keyMaterial;
        try {
            keyMaterial = keyFactory.generateSecret(keySpec).getEncoded();
        } catch (InvalidKeySpecException e) {
            throw new RuntimeException(e);
        }

        // split key material
        final SecretKeySpec encryptionKey = new SecretKeySpec(Arrays.copyOfRange(keyMaterial, 0, 32), "AES");
        // Bytes 0-31 became the AES-256 key; bytes 32-63 form the HMAC-SHA256 key.
        final SecretKeySpec macKey = new SecretKeySpec(Arrays.copyOfRange(keyMaterial, 32, keyMaterial.length), "HmacSHA256");
        return new SecretKeys(encryptionKey, macKey);
    }

    /**
     * Pairs the encryption key and MAC key cut from one PBKDF2 output.
     */
    public static final class SecretKeys {
        public final SecretKey encryptionKey;
        public final SecretKey macKey;

        public SecretKeys(SecretKey encryptionKey, SecretKey macKey) {
            this.encryptionKey = encryptionKey;
            this.macKey = macKey;
        }
    }
}

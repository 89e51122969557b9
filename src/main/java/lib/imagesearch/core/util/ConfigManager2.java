package lib.imagesearch.core.util;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;

import app.search.base.BaseSearchRequest;

/**
 * Makes the uploaders of image search, by scene.
 */
public class ConfigManager2 {

    /** Message of a finished upload; obj holds "tfsKey" and "url". */
    public static final int MSG_UPLOAD_SUCCESS = 30000;
    /** Message of a failed upload; obj holds the path. */
    public static final int MSG_UPLOAD_FAILURE = 30001;

    /**
     * Keeps the photo of a search on the device: its key is the MD5 of the file's bytes and its
     * url the file's. The result of searchAsync goes to the handler as a message.
     */
    public static class LocalImageUploader extends BaseSearchRequest {

        public LocalImageUploader(String scene) {
            super(scene);
        }

        /** The key and url of the file at path, or null when it cannot be read. */
        public HashMap<String, String> upload(String path) {
            File file = path == null ? null : new File(path);
            if (file == null || !file.isFile()) {
                return null;
            }
            try (FileInputStream in = new FileInputStream(file)) {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    md5.update(buffer, 0, read);
                }
                HashMap<String, String> result = new HashMap<>();
                result.put("tfsKey", String.format("%032x", new BigInteger(1, md5.digest())));
                result.put("url", file.toURI().toString());
                return result;
            } catch (IOException | java.security.NoSuchAlgorithmException e) {
                return null;
            }
        }

        @Override
        public void search(String path) {
            upload(path);
        }

        @Override
        public void searchAsync(final String path, final Handler handler) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, String> result = upload(path);
                    if (handler == null) {
                        return;
                    }
                    Message msg = Message.obtain();
                    msg.what = result == null ? MSG_UPLOAD_FAILURE : MSG_UPLOAD_SUCCESS;
                    msg.obj = result == null ? path : result;
                    handler.sendMessage(msg);
                }
            }, "image-upload").start();
        }
    }

    public static BaseSearchRequest createRequest(String scene) {
        return new LocalImageUploader(scene);
    }

    public static BaseSearchRequest getSearchRequest(String scene) {
        return createRequest(scene);
    }
}

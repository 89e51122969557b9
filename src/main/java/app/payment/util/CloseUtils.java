package app.payment.util;

import java.io.Closeable;

/**
 * Closes streams whose close failure the caller does not care about.
 */
public class CloseUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
            // a failed close leaves nothing to undo
        }
    }
}

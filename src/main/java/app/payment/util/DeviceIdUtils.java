/*
 * Provides a device identifier cached for the process and builds fresh random IDs seeded with it.
 */
package app.payment.util;

import android.content.Context;

import com.ut.device.UTDevice;

import java.util.UUID;

public class DeviceIdUtils {

    public static String cachedUtdid;

    /**
     * Hashes the device ID plus three random UUIDs into a name-based UUID, so every call returns a
     * different 36-character UUID string.
     */
    public static String generateUniqueId(Context context) {
        String utdid = getUtdid(context);
        UUID uuid = UUID.randomUUID();
        UUID uuid2 = UUID.randomUUID();
        UUID uuid3 = UUID.randomUUID();
        return UUID.nameUUIDFromBytes((utdid + uuid.toString() + uuid2.toString() + uuid3.toString()).getBytes()).toString();
    }

    public static String getUtdid(Context context) {
        if (cachedUtdid == null) {
            synchronized (DeviceIdUtils.class) {
                if (cachedUtdid == null) {
                    String utdid = null;
                    try {
                        utdid = UTDevice.getUtdid(context);
                    } catch (Exception e) {
                        app.log.Logger.e("", e.getMessage());
                    }
                    // When UTDevice fails or returns null, a random UUID is cached instead, so
                    // later calls return that same value for the rest of the process.
                    if (utdid != null) {
                        cachedUtdid = utdid;
                    } else {
                        cachedUtdid = UUID.randomUUID().toString();
                    }
                }
            }
        }

        return cachedUtdid;
    }
}

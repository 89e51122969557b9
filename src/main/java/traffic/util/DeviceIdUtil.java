/*
 * Supplies a device id cached for the life of the process, and fresh random ids derived from it.
 */
package traffic.util;

import android.content.Context;
import android.util.Log;

import com.ut.device.UTDevice;

import java.nio.charset.Charset;
import java.util.UUID;

public class DeviceIdUtil {
    public static String cachedUtdid = null;

    /**
     * Hashes the device id plus three random UUIDs with nameUUIDFromBytes, so each call returns a
     * new 36-character UUID string.
     */
    public static String generateUniqueId(Context context){
        String utdid = getUtdid(context);
        UUID uuid1 = UUID.randomUUID();
        UUID uuid2 = UUID.randomUUID();
        UUID uuid3 = UUID.randomUUID();
        String temp = utdid+uuid1.toString()+uuid2.toString()+uuid3.toString();
        UUID uuid = UUID.nameUUIDFromBytes(temp.getBytes(Charset.defaultCharset()));
        return uuid.toString();
    }

    /**
     * Double-checked locking so the id is fetched only once; if the fetch throws or returns null,
     * a random UUID is cached instead and stays fixed until the process ends.
     */
    public static String getUtdid(Context context) {
        if (cachedUtdid == null) {
            synchronized (DeviceIdUtil.class) {
                if (cachedUtdid == null) {
                    String _utdid = null;
                    try {
                        _utdid = UTDevice.getUtdid(context);
                    } catch (Exception e) {
                        Log.e("", String.valueOf(e.getMessage()));
                    }
                    if (_utdid == null) {
                        _utdid = UUID.randomUUID().toString();
                    }
                    cachedUtdid = _utdid;
                }
            }
        }
        return cachedUtdid;
    }
}

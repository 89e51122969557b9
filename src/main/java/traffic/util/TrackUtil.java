/*
 * Sends a named custom event with its attributes through the address manager's tracking source.
 */
package traffic.util;

import com.alibaba.global.util.TrackParams;

import java.util.HashMap;
import java.util.Map;

import app.address.AddressManager;

public class TrackUtil {

    public static void trackEvent(String eventName, Map<String, String> attributes) {
        // A null map is replaced by an empty one so TrackParams always receives a map.
        if (attributes == null) {
            attributes = new HashMap<>();
        }
        AddressManager.getDefaultInstance().getTagSource().trackHit(19999, "", eventName, new TrackParams(attributes));
    }
}

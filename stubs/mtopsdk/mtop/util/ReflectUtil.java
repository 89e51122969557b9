// Stand-in for the RPC gateway SDK's reflection helper (mtopsdk.mtop.util): turns request
// parameter maps into the JSON object string a request carries as its data.
package mtopsdk.mtop.util;

import com.google.gson.JsonObject;

import java.util.Map;

public final class ReflectUtil {
    private ReflectUtil() {
    }

    /** {"key":"value",...}, every value as its string form; null or empty gives "{}". */
    public static String convertMapToDataStr(Map<String, String> map) {
        JsonObject json = new JsonObject();
        if (map != null) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) map).entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    json.addProperty(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
        }
        return json.toString();
    }
}

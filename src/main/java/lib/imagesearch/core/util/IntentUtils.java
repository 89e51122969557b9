package lib.imagesearch.core.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads what a page was opened with.
 */
public class IntentUtils {

    /** The query parameters of the intent's uri and its string extras. */
    public static Map<String, String> getExtras(Intent intent) {
        Map<String, String> out = new HashMap<>();
        if (intent == null) {
            return out;
        }
        Uri uri = intent.getData();
        if (uri != null && uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                out.put(name, uri.getQueryParameter(name));
            }
        }
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                Object value = intent.getExtras().get(key);
                if (value instanceof String) {
                    out.put(key, (String) value);
                }
            }
        }
        return out;
    }

    /** The same values as {@link #getExtras} in a bundle (a page adds its own to it). */
    public static Bundle getParams(Intent intent) {
        Bundle out = new Bundle();
        for (Map.Entry<String, String> e : getExtras(intent).entrySet()) {
            out.putString(e.getKey(), e.getValue());
        }
        return out;
    }
}

/*
 * Builds the same control-tracking property map that ControlTracker sends, but returns it to the
 * caller instead of sending it. Also holds the global disable flag that both classes consult
 * through a lazily created singleton. The wrappers fix act_type and direction and funnel into
 * buildFullParams.
 */
package app.analytics2;

import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;

public class SputParametersManager {

    public static SputParametersManager instance;
    /**
     * Starts false; isGlobalDisabled reads it through the singleton.
     */
    public boolean disabled = false;

    public static HashMap<String, String> buildParams(String componentName, String[] depend) {
        return buildControlParams(componentName, 0, "", 0, "", depend);
    }

    public static HashMap<String, String> buildParamsForPage(String componentName) {
        // Page params are the plain-click set, act_type 0, with no depend entry.
        return buildParams(componentName, null);
    }

    public static HashMap<String, String> buildControlParams(String componentName, int actType, String direct, int dist, String inputValue, String[] depend) {
        return buildFullParams(componentName, actType, direct, dist, inputValue, depend, false, "", "");
    }

    public static HashMap<String, String> buildInputParams(String componentName, String inputValue, String[] depend) {
        return buildControlParams(componentName, 3, "", 0, inputValue, depend);
    }

    public static HashMap<String, String> buildInputParamsSimple(String componentName, String inputValue) {
        return buildInputParams(componentName, inputValue, null);
    }

    public static HashMap<String, String> buildHorizontalSlideParams(String componentName, int dist, String[] depend) {
        return buildControlParams(componentName, 1, "H", dist, "", depend);
    }

    public static HashMap<String, String> buildHorizontalSlideParamsSimple(String componentName, int dist) {
        return buildHorizontalSlideParams(componentName, dist, null);
    }

    public static HashMap<String, String> buildFullParams(String componentName, int actType, String direct,
                                                          int dist, String inputValue, String[] depend, boolean traceIdControl, String traceId, String traceUrl) {

        // A disabled manager and an empty component name both yield null rather than an empty map,
        // so callers must null-check the result.
        if (isGlobalDisabled()) {
            return null;
        }

        if (isEmpty(componentName)) {
            Log.e("SPUTParametersManager", "Control name can not be empty.");
            return null;
        }

        // HashMap accepts null values, so a null direct or inputValue is stored as a null entry
        // rather than skipped.
        HashMap<String, String> map = new HashMap<>();

        try {
            map.put("comp_id", componentName);
            map.put("act_type", new Integer(actType).toString());
            map.put("direct", direct);
            map.put("dist", new Integer(dist).toString());
            map.put("input_value", inputValue);
            if (depend != null) {
                // Same formatting as ControlTracker, e.g. {"x"} becomes "[x]".
                map.put("depend", Arrays.toString(depend));
            }
            if (traceIdControl) {
                map.put("trace_id", traceId);
                map.put("trace_url", traceUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    public void setPageName(String pageName) {

    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isGlobalDisabled() {
        return getInstance().isDisabled();
    }

    public boolean isDisabled() {
        // Reads the singleton's flag, not this instance's, so every instance reports the same
        // value.
        return getInstance().disabled;
    }

    /**
     * Synchronized so that concurrent first calls create just one instance; later calls return
     * that same object.
     */
    public synchronized static SputParametersManager getInstance() {
        if (instance == null) {
            instance = new SputParametersManager();
        }
        return instance;
    }

}

/*
 * Sends UT control hits for UI components through a family of wrappers that fix the action type
 * and direction, all of which funnel through trackControlFull into sendControlHit. Plain clicks
 * use act_type 0, input 3, slides 1 with direct H or V, and trace hits 4. Sending is skipped when
 * SputParametersManager reports a global disable, and hits with an empty page or component name
 * are logged and dropped.
 */
package app.analytics2;

import java.util.Arrays;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import app.log.Logger;
import app.util.misc.StringUtils2;

public class ControlTracker {

    public static void trackControl(String pageName, String componentId) {
        trackControlWithDepend(pageName, componentId, null);
    }

    public static void trackControlWithDepend(String pageName, String componentId, String[] depend) {
        // Defaults for a plain click: act_type 0, empty direct and input value, zero dist.
        trackControlFull(pageName, componentId, 0, "", 0, "", depend);
    }

    public static void trackControlFull(String pageName, String componentId, int actType, String direct, int dist, String inputValue, String[] depend) {
        // Trace fields are off here; only trackTraceControl turns them on.
        sendControlHit(pageName, componentId, actType, direct, dist, inputValue, depend, false, "", "");
    }

    public static void sendControlHit(String pageName, String componentId, int actType, String direct, int dist, String inputValue, String[] depend, boolean traceIdControl, String traceId, String traceUrl) {
        // Checked first, so a disabled tracker logs nothing even for empty names.
        if (SputParametersManager.isGlobalDisabled()) {
            return;
        }
        if (StringUtils2.isEmpty(pageName)) {
            Logger.log("Page name can not be empty.");
            return;
        }
        if (StringUtils2.isEmpty(componentId)) {
            Logger.log("Control name can not be empty.");
            return;
        }
        try {
            UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName, componentId);
            builder.setProperty("comp_id", componentId);
            // Numbers are sent as strings, e.g. actType 1 and dist 120 become "1" and "120".
            builder.setProperty("act_type", new Integer(actType).toString());
            builder.setProperty("direct", direct);
            builder.setProperty("dist", new Integer(dist).toString());
            builder.setProperty("input_value", inputValue);
            if (depend != null) {
                // The array is flattened, e.g. {"a","b"} becomes "[a, b]"; a null array leaves the
                // key out entirely.
                builder.setProperty("depend", Arrays.toString(depend));
            }
            if (traceIdControl) {
                builder.setProperty("trace_id", traceId);
                builder.setProperty("trace_url", traceUrl);
            }
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackControlInput(String pageName, String componentId, String inputValue) {
        trackControlInputWithDepend(pageName, componentId, inputValue, null);
    }

    public static void trackControlInputWithDepend(String pageName, String componentId, String inputValue, String[] depend) {
        trackControlFull(pageName, componentId, 3, "", 0, inputValue, depend);
    }

    public static void trackHorizontalSlide(String pageName, String componentId, int dist) {
        trackHorizontalSlideWithDepend(pageName, componentId, dist, null);
    }

    public static void trackHorizontalSlideWithDepend(String pageName, String componentId, int dist, String[] depend) {
        // dist is sent with direct H; the vertical variant sends V instead.
        trackControlFull(pageName, componentId, 1, "H", dist, "", depend);
    }

    public static void trackVerticalSlide(String pageName, String componentId, int dist) {
        trackVerticalSlideWithDepend(pageName, componentId, dist, null);
    }

    public static void trackVerticalSlideWithDepend(String pageName, String componentId, int dist, String[] depend) {
        trackControlFull(pageName, componentId, 1, "V", dist, "", depend);
    }

    public static void trackTraceControl(String traceUrl, String traceId, String pageName) {
        // Only the first missing value is logged, checked in the order url, id, page; the hit goes
        // out only when all three are present, under the fixed component name TraceIdControl.
        if (StringUtils2.isEmpty(traceUrl)) {
            Logger.log("traceUrl can not be empty.");
        } else if (StringUtils2.isEmpty(traceId)) {
            Logger.log("traceId can not be empty.");
        } else if (StringUtils2.isEmpty(pageName)) {
            Logger.log("page id can not be empty.");
        } else {
            sendControlHit(pageName, "TraceIdControl", 4, "", 0, "", null, true, traceId, traceUrl);
        }
    }

}

/*
 * Picks a trace id from a response's headers and reports it, together with the API name and
 * version, as a page attribute.
 */
package app.cart.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.cart.trace.CartTrackUtils;
import mtopsdk.mtop.domain.MtopResponse;

public class TraceUtils {

    public static void logTraceId(MtopResponse response) {
        try {
            // The page name joins API and version with a slash; for example, api "a.b" and version
            // "1.0" give "a.b/1.0".
            String pageName = response.getApi() + '/' + response.getV();
            String traceid;
            Map<String, List<String>> headerFields = response.getHeaderFields();
            ArrayList<String> strings = new ArrayList<>();
            // Header names are tried in this order to cover differently cased variants. When none
            // is present, the list stays empty, get(0) throws, and the catch below means nothing
            // is tracked. Other failures, such as a null response, are likewise printed and
            // swallowed.
            if (headerFields.containsKey("EagleEye-TraceId")) {
                strings = (ArrayList<String>) headerFields.get("EagleEye-TraceId");
            } else if (headerFields.containsKey("eagleeye-traceid")) {
                strings = (ArrayList<String>) headerFields.get("eagleeye-traceid");
            } else if (headerFields.containsKey("x-eagleeye-id")) {
                strings = (ArrayList<String>) headerFields.get("x-eagleeye-id");
            }
            traceid = strings.get(0);
            CartTrackUtils.trackPageAttr(pageName, traceid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

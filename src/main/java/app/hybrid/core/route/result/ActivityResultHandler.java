package app.hybrid.core.route.result;

import android.content.Intent;
import android.taobao.windvane.extra.uc.WVUCWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Results of screens a page opened to get a result back (they put their answer as the "result"
 * extra) go to the page as the WV.Event.ActivityResult event with the result code. Other results
 * are left to the page's plugins.
 */
public class ActivityResultHandler {
    public static final String EXTRA_RESULT = "result";
    public static final String EVENT = "WV.Event.ActivityResult";

    public static boolean handle(int resultCode, Intent data, WVUCWebView webView) {
        if (data == null || webView == null || !data.hasExtra(EXTRA_RESULT)) {
            return false;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", resultCode);
            json.put("result", data.getStringExtra(EXTRA_RESULT));
        } catch (JSONException e) {
            return false;
        }
        webView.fireEvent(EVENT, json.toString());
        return true;
    }
}

// Stand-in for the web container's bridge result (android.taobao.windvane.jsbridge): a status
// ("ret", HY_SUCCESS by default) and data fields, written to the page as one JSON object.
package android.taobao.windvane.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class WVResult {
    public static final String SUCCESS = "HY_SUCCESS";
    public static final String FAIL = "HY_FAILED";
    public static final String PARAM_ERR = "HY_PARAM_ERR";

    private String ret = SUCCESS;
    private JSONObject data = new JSONObject();

    public WVResult() {
    }

    public WVResult(String ret) {
        this.ret = ret;
    }

    public void setResult(String ret) {
        this.ret = ret;
    }

    public String getResult() {
        return ret;
    }

    public void addData(String key, String value) {
        put(key, value);
    }

    /** Maps and lists are added as JSON objects and arrays. */
    public void addData(String key, Object value) {
        put(key, JSONObject.wrap(value));
    }

    public void addData(String key, int value) {
        put(key, value);
    }

    /** Adds every field of json to the data. */
    public void setData(JSONObject json) {
        if (json == null) {
            return;
        }
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            put(key, json.opt(key));
        }
    }

    private void put(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException ignored) {
            // null key: nothing to add
        }
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                json.put(key, data.opt(key));
            }
            json.put("ret", ret);
        } catch (JSONException ignored) {
            // keys are non-null
        }
        return json.toString();
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}

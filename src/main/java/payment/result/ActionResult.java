/*
 * Wraps a JSON action payload and reads its redirectUrl, style and text.
 */
package payment.result;

import com.alibaba.fastjson.JSONObject;

public class ActionResult {

    public JSONObject data;

    public ActionResult(JSONObject data) {
        this.data = data;
        // A null payload becomes an empty object, so the getters need no null check.
        if (this.data == null) {
            this.data = new JSONObject();
        }
    }

    /**
     * Each getter returns null when its key is absent.
     */
    public String getRedirectUrl() {
        if (this.data.containsKey("redirectUrl")) {
            return this.data.getString("redirectUrl");
        }
        return null;
    }

    public String getStyle() {
        if (this.data.containsKey("style")) {
            return this.data.getString("style");
        }
        return null;
    }

    public String getText() {
        if (this.data.containsKey("text")) {
            return this.data.getString("text");
        }
        return null;
    }
}

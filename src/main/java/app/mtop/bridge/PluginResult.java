package app.mtop.bridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginResult {
    public WVCallBackContext callback = null;
    public boolean keepAlive = false;
    /**
     * Starts empty, so toString yields {} when nothing was put and no message is set.
     */
    public JSONObject params = new JSONObject();

    /**
     * When set, returned by toString() instead of the params.
     */
    public String message = null;

    public PluginResult() {
    }

    public PluginResult(WVCallBackContext callback) {
        this.callback = callback;
    }

    public void putString(String key, String val) {
        // Null keys or values are skipped silently. A JSONException is only printed, so that entry
        // is lost.
        if (key != null && val != null) {
            try {
                params.put(key, val);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void putArray(String key, JSONArray val) {
        if (key != null && val != null) {
            try {
                params.put(key, val);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Get the callback object
     *
     * @return WVCallBackContext
     */
    public WVCallBackContext getCallback() {
        return this.callback;
    }

    /**
     * Get the keep alive state of this result.
     *
     * @return boolean
     */
    public boolean isKeepAlive() {
        return this.keepAlive;
    }

    /**
     * Set the params; null is ignored.
     */
    public void setParams(JSONObject params) {
        // A null argument keeps the existing object, so params never becomes null through this
        // setter.
        if (params != null) {
            this.params = params;
        }
    }

    /**
     * Set the callback.
     */
    public void setCallback(WVCallBackContext callback) {
        this.callback = callback;
    }

    /**
     * Change the keep alive state of this result.
     */
    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    @Override
    public String toString() {
        // A non-null message replaces the params output entirely, even when params hold values.
        if (this.message != null) {
            return this.message;
        } else {
            return this.params.toString();
        }
    }
}

/*
 * Sends a JSON record of the main URL, resource URL and duration through LogBridge as a
 * "zcache_success" event.
 */
package app.hybrid.webview;

import app.log.Logger;

import log.bridge.LogBridge;

import org.json.JSONObject;

public final class ZCacheReporter {
    public static void reportZcacheSuccess(String mainUrl, String resUrl, long duration) {
        try {
            JSONObject json = new JSONObject();
            json.put("url", mainUrl);
            json.put("resUrl", resUrl);
            json.put("duration", duration);
            LogBridge.logTriple("H5Fragment", "zcache_success", json.toString());
        } catch (Exception e) {
            Logger.trace("Hybrid", "HCReporter", e);
        }
    }
}

/*
 * Sends log events about a parallel rendering flow. Each static method builds a small JSON object
 * from its arguments and passes it to LogBridge.logTriple with the ShopParallel sub-category and a
 * fixed event name. The methods share no state and can be called in any order. Any exception while
 * building or sending is caught and logged as a warning, so callers never see a failure.
 */
package app.hybrid.weex;

import android.text.TextUtils;

import app.log.Logger;
import log.bridge.LogBridge;

import org.json.JSONObject;

public final class ParallelReporter {
    /**
     * Tag and parent category for the warnings written when building or sending an event fails.
     */
    private static final String LOG_TAG = "ParallelReporter";
    private static final String LOG_PARENT = "Hybrid";
    /**
     * Sub-category passed as the first argument of every logTriple call.
     */
    private static final String LOG_SUB = "ShopParallel";
    /**
     * Event names, one per report method, passed as the second argument of logTriple.
     */
    private static final String EVT_FRAME_CREATE = "parallel_frame_create";
    private static final String EVT_INNER_CREATE = "parallel_inner_create";
    private static final String EVT_INNER_RENDER = "parallel_inner_render";
    private static final String EVT_MERGE = "parallel_merge";
    private static final String EVT_ENABLE = "parallel_enable";
    private static final String EVT_FAILED = "parallel_failed";

    /**
     * Records that the parallel flow is enabled for a render URL.
     */
    public static void reportParallelEnable(String renderUrl) {
        try {
            JSONObject jsonObject = new JSONObject();
            // A null or empty URL is written as "" so the renderUrl key is still present in the
            // payload.
            jsonObject.put("renderUrl", TextUtils.isEmpty(renderUrl) ? "" : renderUrl);
            LogBridge.logTriple(LOG_SUB, EVT_ENABLE, jsonObject.toString());
        } catch (Exception e) {
            Logger.warn(LOG_PARENT, LOG_TAG, e);
        }
    }

    /**
     * Records a failure with one flag per cause. Several flags may be true at once, and all of
     * them are written even when false.
     */
    public static void reportParallelFailed(String innerUrl, boolean bundleNull, boolean bysellerTimeout, boolean mergeTimeout, boolean renderError, boolean degrade) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("innerUrl", TextUtils.isEmpty(innerUrl) ? "" : innerUrl);
            jsonObject.put("bundleNull", bundleNull);
            jsonObject.put("bysellerTimeout", bysellerTimeout);
            jsonObject.put("mergeTimeout", mergeTimeout);
            jsonObject.put("renderError", renderError);
            // The degrade argument is stored under the key frameDegrade, not degrade.
            jsonObject.put("frameDegrade", degrade);
            LogBridge.logTriple(LOG_SUB, EVT_FAILED, jsonObject.toString());
        } catch (Exception e) {
            Logger.warn(LOG_PARENT, LOG_TAG, e);
        }
    }

    /**
     * Records creation of the outer frame for a render URL.
     */
    public static void reportFrameCreate(String renderUrl) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("renderUrl", TextUtils.isEmpty(renderUrl) ? "" : renderUrl);
            LogBridge.logTriple(LOG_SUB, EVT_FRAME_CREATE, jsonObject.toString());
        } catch (Exception e) {
            Logger.warn(LOG_PARENT, LOG_TAG, e);
        }
    }

    /**
     * Records creation of the inner page for an inner URL.
     */
    public static void reportInnerCreate(String innerUrl) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("innerUrl", TextUtils.isEmpty(innerUrl) ? "" : innerUrl);
            LogBridge.logTriple(LOG_SUB, EVT_INNER_CREATE, jsonObject.toString());
        } catch (Exception e) {
            Logger.warn(LOG_PARENT, LOG_TAG, e);
        }
    }

    /**
     * Records an inner render. buildInTemplate is stored under the key template and notifyRendered
     * under notify, both written even when false.
     */
    public static void reportInnerRender(String innerUrl, boolean buildInTemplate, boolean notifyRendered) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("innerUrl", TextUtils.isEmpty(innerUrl) ? "" : innerUrl);
            jsonObject.put("template", buildInTemplate);
            jsonObject.put("notify", notifyRendered);
            LogBridge.logTriple(LOG_SUB, EVT_INNER_RENDER, jsonObject.toString());
        } catch (Exception e) {
            Logger.warn(LOG_PARENT, LOG_TAG, e);
        }
    }

    /**
     * Records the merge step for an inner URL, with the same payload shape as reportInnerCreate.
     */
    public static void reportMerge(String innerUrl) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("innerUrl", TextUtils.isEmpty(innerUrl) ? "" : innerUrl);
            LogBridge.logTriple(LOG_SUB, EVT_MERGE, jsonObject.toString());
        } catch (Exception e) {
            Logger.warn(LOG_PARENT, LOG_TAG, e);
        }
    }
}

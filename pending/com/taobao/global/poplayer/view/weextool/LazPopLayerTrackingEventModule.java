/*
 * Exposes methods that a Weex script can call to act on the view attached to its Weex instance.
 * Every method first resolves that view through findRootView. When no view is found, most methods
 * invoke the fail callback and return, while consoleLog simply returns. Otherwise a method
 * delegates to the view, answers through the success or fail JSCallback and logs on the
 * weexJSBridge channel. close, display and increaseReadTimes also report a context map holding the
 * method name and the view's UUID, and every method except consoleLog catches Throwable so errors
 * are logged rather than thrown back to the bridge.
 */
package com.taobao.global.poplayer.view.weextool;

import android.text.TextUtils;

import b.a.j.h.h_2;
import b.o.f0.k_2;
import b.o.k.t.f.b_2;
import b.o.k.t.f.d.a_2;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.utils.ConsoleLogger;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class LazPopLayerTrackingEventModule extends WXModule {

    /**
     * Fills the leading %s of every log format string in this class, e.g. "%s.jsClose" is logged
     * as "LazPopLayerTrackingEventModule.jsClose".
     */
    public static final String TAG = "LazPopLayerTrackingEventModule";

    /**
     * Returns null when the module has no Weex instance or the instance is not an a_2. Otherwise
     * it passes that instance's C0 field to b.a.d.l.a_2.a. Every caller treats a null result as
     * "no view" and stops before touching the view.
     */
    private b_2 findRootView(){
        k_2 weexSDKInstance = this.mWXSDKInstance;
        if(weexSDKInstance == null){
            return null;
        }

        if(weexSDKInstance instanceof a_2){
            return b.a.d.l.a_2.a(((a_2) weexSDKInstance).C0);
        }

        return null;
    }

    /**
     * Calls d() on the view and then sends success to the script before reporting the invocation.
     * Because the success callback runs first, an exception thrown while reporting is only logged
     * and the script still sees success.
     */
    @b.o.f0.p.b_2
    public void close(Map<String, String> params, JSCallback jsSuccessCallback, JSCallback jsFailCallback) {

        try {
            b.a.j.i.b_2.a("weexJSBridge", "", "%s.jsClose", TAG, new Object[0]);

            b_2 rootView = this.findRootView();
            if(rootView == null){
                jsFailCallback.invoke(null);
                return;
            }

            //call
            rootView.d();

            //callback
            jsSuccessCallback.invoke(null);
            b.a.j.i.b_2.a("weexJSBridge", rootView.getUUID(), "%s.jsClose.success", TAG, new Object[0]);

            Map<String, String> jsContext = new HashMap<>();
            jsContext.put("weexModuleInvoke", "close");
            jsContext.put("uuid", rootView.getUUID());

            // Falls back to "" and null when the view has no pop request; otherwise the request is
            // cast to h_2 to read c() and its n field.
            b.a.j.g.c.a_2.a.a(
                    "weexJSBridge",
                    rootView.getPopRequest() != null ? ((h_2)rootView.getPopRequest()).c() : "",
                    rootView.getPopRequest() != null ? ((h_2)rootView.getPopRequest()).n :null,
                    jsContext
            );

        }catch (Throwable throwable){
            // An exception thrown before the success callback leaves the script with neither
            // callback invoked, because this handler only logs.
            b.a.j.i.b_2.a(false, "close error.", throwable);
        }


    }

    /**
     * Takes no callbacks and has no try/catch, so a missing view is silently ignored and an
     * exception thrown by the view reaches the caller. The text is forwarded at
     * ConsoleLogger.Level.I.
     */
    @b.o.f0.p.b_2
    public void consoleLog(String log) {
        b.a.j.i.b_2.a("weexJSBridge", "", "%s.consolelog?log=%s", TAG, new Object[]{log});

        b_2 rootView = this.findRootView();
        if(rootView == null){
            return;
        }

        rootView.a(log, ConsoleLogger.Level.I) ;
        b.a.j.i.b_2.a("weexJSBridge", rootView.getUUID(), "%s.consoleLog.success", TAG, new Object[0]);
    }

    /**
     * Converts the argument map to a JSONObject and requires a non-empty operationName. The
     * optional params value is passed as a string or null. For example, {operationName: "x"} leads
     * to a("x", null), while a missing or empty operationName gets the fail callback.
     */
    @b.o.f0.p.b_2
    public void fireEvent(Map<String, String> params, JSCallback jsSuccessCallback, JSCallback jsFailCallback) {

        try {
            b.a.j.i.b_2.a("weexJSBridge", "", "%s.fireEvent?params=%s", TAG, new Object[]{params});

            b_2 rootView = this.findRootView();
            if(rootView == null){
                jsFailCallback.invoke(null);
                return;
            }

            JSONObject json = new JSONObject(params);
            String operationName = json.optString("operationName", null);
            if(TextUtils.isEmpty(operationName)){
                jsFailCallback.invoke(null);
                return;
            }
            String jsonParams = json.optString("params", null);
            rootView.a(operationName, jsonParams);

            jsSuccessCallback.invoke(null);
            b.a.j.i.b_2.a("weexJSBridge", rootView.getUUID(), "%s.fireEvent.success", TAG, new Object[0]);
        }catch (Throwable throwable){
            b.a.j.i.b_2.a(false, "fireEvent error", throwable);
        }

    }

    /**
     * Takes raw JSON text rather than a map. The nested try routes parse failures to the fail
     * callback. If the text is not a JSON object, e.g. "[1]", JSONTokener yields a JSONArray and
     * the cast throws, which is also reported as failure.
     */
    @b.o.f0.p.b_2
    public void selectAndOperate(String json, JSCallback jsSuccessCallback, JSCallback jsFailCallback) {

        try{
            b.a.j.i.b_2.a("weexJSBridge", "", "%s.selectAndOperate?params=%s", TAG, new Object[]{json});

            b_2 rootView = this.findRootView();
            if(rootView == null){
                jsFailCallback.invoke(null);
                return;
            }

            try{
                // Success is sent only after the view call returns, so an exception from a(...)
                // results in the fail callback instead.
                rootView.a((JSONObject)new JSONTokener(json).nextValue());
                //callback
                jsSuccessCallback.invoke(null);
                b.a.j.i.b_2.a("weexJSBridge", rootView.getUUID(), "%s.selectAndOperate.success", TAG, new Object[0]);
            }catch (Throwable throwable){
                b.a.j.i.b_2.a(false, "selectAndOperate.error.", throwable);
                jsFailCallback.invoke(null);
            }

        }catch (Throwable throwable){
            b.a.j.i.b_2.a(false, "selectAndOperate error", throwable);
        }

    }

    /**
     * Passes the "url" entry straight to b(...) without validation. A missing key passes null.
     */
    @b.o.f0.p.b_2
    public void navToUrl(Map<String, String> params, JSCallback jsSuccessCallback, JSCallback jsFailCallback) {

        try {
            b.a.j.i.b_2.a("weexJSBridge", "", "%s.NavToUrl?params=%s", TAG, new Object[]{params});

            b_2 rootView = this.findRootView();
            if(rootView == null){
                jsFailCallback.invoke(null);
                return;
            }

            //do
            rootView.b(params.get("url"));

            //callback
            jsSuccessCallback.invoke(null);
            b.a.j.i.b_2.a("weexJSBridge", rootView.getUUID(), "%s.navToUrl.success", TAG, new Object[0]);

        }catch (Throwable throwable){
            b.a.j.i.b_2.a(false, "navToUrl error", throwable);
        }

    }

    /**
     * Follows the same sequence as close, but calls f() on the view and reports "display" as the
     * invoked method.
     */
    @b.o.f0.p.b_2
    public void display(Map<String, String> params, JSCallback jsSuccessCallback, JSCallback jsFailCallback) {

        try {

            b.a.j.i.b_2.a("weexJSBridge", "", "%s.displayMe.", TAG, new Object[0]);

            b_2 rootView = this.findRootView();
            if(rootView == null){
                jsFailCallback.invoke(null);
                return;
            }

            //call
            rootView.f();

            //callback
            jsSuccessCallback.invoke(null);
            b.a.j.i.b_2.a("weexJSBridge", rootView.getUUID(), "%s.displayMe.success", TAG, new Object[0]);

            Map<String, String> jsContext = new HashMap<>();
            jsContext.put("weexModuleInvoke", "display");
            jsContext.put("uuid", rootView.getUUID());

            b.a.j.g.c.a_2.a.a(
                    "weexJSBridge",
                    rootView.getPopRequest() != null ? ((h_2)rootView.getPopRequest()).c() : "",
                    rootView.getPopRequest() != null ? ((h_2)rootView.getPopRequest()).n :null,
                    jsContext
            );
        }catch (Throwable throwable){
            b.a.j.i.b_2.a(false, "display error", throwable);
        }


    }

    /**
     * Needs both groupId and operationName to be non-empty before calling the view. The params
     * entry is optional and passed as a string or null.
     */
    @b.o.f0.p.b_2
    public void operateTrackingView(Map<String, String> params, JSCallback jsSuccessCallback, JSCallback jsFailCallback) {

        try {

            b.a.j.i.b_2.a("weexJSBridge", "", "%s.operateTrackingView?params=%s", TAG, new Object[]{params});

            b_2 rootView = this.findRootView();
            if(rootView == null){
                jsFailCallback.invoke(null);
                return;
            }

            JSONObject jsonObject = new JSONObject(params);
            String groupId = jsonObject.optString("groupId", null);
            String operationName = jsonObject.optString("operationName", null);
            if(TextUtils.isEmpty(groupId) || TextUtils.isEmpty(operationName)){
                jsFailCallback.invoke(null);
                return;
            }

            rootView.a(groupId, operationName, jsonObject.optString("params", null));

            jsSuccessCallback.invoke(null);
            b.a.j.i.b_2.a("weexJSBridge", rootView.getUUID(), "%s.operateTrackingView.success", TAG, new Object[0]);

        }catch (Throwable throwable){
            b.a.j.i.b_2.a(false, "operateTrackingView error", throwable);
        }

    }

    /**
     * Unlike most methods here, this one also requires a pop request and passes the message
     * "request is null" to the fail callback when it is absent.
     */
    @b.o.f0.p.b_2
    public void setModalThreshold(Map<String, String> params, JSCallback jsSuccessCallback, JSCallback jsFailCallback) {


        try {
            b.a.j.i.b_2.a("weexJSBridge", "", "%s.setModalThreshold?params=%s", TAG, new Object[]{params});

            b_2 rootView = this.findRootView();
            if(rootView == null){
                jsFailCallback.invoke(null);
                return;
            }

            if(rootView.getPopRequest() == null){
                jsFailCallback.invoke("request is null");
                return;
            }

            try {
                // The fraction is scaled to a 0–255 alpha and truncated. For example, "0.5" gives
                // 127.5, which becomes 127. A missing or non-numeric value makes parseDouble
                // throw, and the inner catch then sends fail.
                double value = Double.parseDouble(params.get("modalThreshold"));
                rootView.setPenetrateAlpha((int) (255 * value));

                //callback
                jsSuccessCallback.invoke(null);
                b.a.j.i.b_2.a("weexJSBridge", rootView.getUUID(), "%s.setModalThreshold.success", TAG, new Object[0]);
            } catch (Throwable throwable) {
                b.a.j.i.b_2.a(false, "setModalThreshold error", throwable);
                jsFailCallback.invoke(null);
            }

        }catch (Throwable throwable){
            b.a.j.i.b_2.a(false, "setModalThreshold error", throwable);
        }

    }

    /**
     * Requires a pop request, calls g() on the view, then reports "increaseReadTimes" as close
     * does.
     */
    @b.o.f0.p.b_2
    public void increaseReadTimes(Map<String, String> params, JSCallback jsSuccessCallback, JSCallback jsFailCallback) {

        try {
            b.a.j.i.b_2.a("weexJSBridge", "", "%s.increaseReadTimes", TAG, new Object[0]);

            b_2 rootView = this.findRootView();
            if(rootView == null){
                jsFailCallback.invoke(null);
                return;
            }

            if(rootView.getPopRequest() == null){
                jsFailCallback.invoke("request is null");
                return;
            }

            //do
            rootView.g();

            //callback
            jsSuccessCallback.invoke(null);
            b.a.j.i.b_2.a("weexJSBridge", rootView.getUUID(), "%s.increaseReadTimes.success", TAG, new Object[0]);

            Map<String, String> jsContext = new HashMap<>();
            jsContext.put("weexModuleInvoke", "increaseReadTimes");
            jsContext.put("uuid", rootView.getUUID());
            // The request was already checked for null above, so both branches here take the h_2
            // path unless getPopRequest changes in between.
            b.a.j.g.c.a_2.a.a(
                    "weexJSBridge",
                    rootView.getPopRequest() != null ? ((h_2)rootView.getPopRequest()).c() : "",
                    rootView.getPopRequest() != null ? ((h_2)rootView.getPopRequest()).n :null,
                    jsContext
            );
        }catch (Throwable throwable){
            b.a.j.i.b_2.a(false, "increaseReadTimes error", throwable);
        }

    }

    /**
     * Applies up to three optional settings independently. A failure or skip on one key does not
     * stop the others. The script gets success if at least one setting was applied, and fail
     * otherwise.
     */
    @b.o.f0.p.b_2
    public void updateMetaConfig(Map<String, String> params, JSCallback jsSuccessCallback, JSCallback jsFailCallback) {

        try {

            b.a.j.i.b_2.a("weexJSBridge", "", "%s.updateMetaConfig", TAG, new Object[0]);

            b_2 rootView = this.findRootView();
            if(rootView == null){
                jsFailCallback.invoke(null);
                return;
            }

            // Logs the params again, now tagged with the view's UUID.
            b.a.j.i.b_2.a("weexJSBridge", rootView.getUUID(), "%s.updateMetaConfig.params{%s}", TAG, new Object[]{params});

            JSONObject objectParams = new JSONObject(params);

            //统计有效更新了几个属性
            int validCount = 0;

            //更新透光度
            String modalThresholdStr = objectParams.optString("modalThreshold");
            // optString without a fallback returns "" for a missing key, so an absent key is
            // skipped and not counted.
            if (!TextUtils.isEmpty(modalThresholdStr)) {
                try {
                    double value = Double.parseDouble(modalThresholdStr);
                    rootView.setPenetrateAlpha((int) (255 * value));

                    // After the alpha is set, the view is told through c(...) with an event name
                    // and a JSON payload carrying the parsed number. Any throw in this block is
                    // logged and leaves this key uncounted.
                    rootView.c("PopLayer.Configure.modalThresholdChange", new JSONObject().put("modalThreshold", value).toString());
                    validCount++;
                } catch (Throwable throwable) {
                    b.a.j.i.b_2.a(false, "PopLayerWVPlugin.jsUpdateMetaConfig{modalThreshold}.error", throwable);
                }
            }

            //判断是否是嵌入式
            String embedStr = objectParams.optString("embed");
            // Without a pop request, the embed key is ignored and not counted, because the flag is
            // written into the request's n field.
            if (!TextUtils.isEmpty(embedStr) && rootView.getPopRequest() != null) {
                // Only "false" in any case, or "0", means false. Any other non-empty value, e.g.
                // "no" or "1", means true.
                boolean embed = !("false".equalsIgnoreCase(embedStr) || "0".equals(embedStr));
                ((h_2)rootView.getPopRequest()).n.embed = embed;
                validCount++;

                // Emits "PopLayer.Configure.embed" or "PopLayer.Configure.unembed" with an empty
                // payload.
                rootView.c(String.format("PopLayer.Configure.%s", embed ? "embed" : "unembed"), "");
            }

            //判断是否存在关闭按钮
            String showCloseBtnStr = objectParams.optString("showCloseBtn");
            if (!TextUtils.isEmpty(showCloseBtnStr)) {
                // Uses the same true/false rules as embed, but needs no pop request because the
                // value goes straight to the view's a(boolean).
                boolean show = !("false".equalsIgnoreCase(showCloseBtnStr) || "0".equals(showCloseBtnStr));
                rootView.a(show);
                validCount++;

                rootView.c(String.format("PopLayer.Configure.%s", show ? "closeBtnShow" : "closeBtnRemove"), "");
            }

            // For example, {modalThreshold: "abc", embed: "1"} with a request present fails to
            // parse the threshold, applies embed, and ends with validCount 1, so the script gets
            // success.
            if (validCount > 0) {
                //表示更新成功了
                jsSuccessCallback.invoke(null);
            } else {

                try {
                    // When nothing was applied, the view first receives an error event with code
                    // -1. A failure while building or sending it is logged and does not prevent
                    // the fail callback below.
                    rootView.c("PopLayer.Configure.Error", new JSONObject().put("name", "unknownKey").put("message", "Unsupported configure name !").put("code", -1).toString());
                } catch (Throwable throwable) {
                    b.a.j.i.b_2.a(false, "PopLayerWVPlugin.jsUpdateMetaConfig.error", throwable);
                }
                jsFailCallback.invoke(null);
            }

        }catch (Throwable throwable){
            b.a.j.i.b_2.a(false, "updateMetaConfig error", throwable);
        }

    }

    /**
     * Sends the script a JSON string holding the pop request's o.uri and o.param. A null request
     * or null o throws inside the inner try and is reported through the fail callback.
     */
    @b.o.f0.p.b_2
    public void getTriggerEventInfo(Map<String, String> params, JSCallback jsSuccessCallback, JSCallback jsFailCallback) {

        try {

            b.a.j.i.b_2.a("weexJSBridge", "", "%s.getTriggerEventInfo?params=%s", TAG, new Object[]{params});

            b_2 rootView = this.findRootView();
            if(rootView == null){
                jsFailCallback.invoke(null);
                return;
            }

            try {

                JSONObject json = new JSONObject();
                // JSONObject.put with a null value removes the key, so a null uri or param is left
                // out of the result rather than sent as null.
                json.put("uri", ((h_2) rootView.getPopRequest()).o.uri);
                json.put("param", ((h_2) rootView.getPopRequest()).o.param);

                String nativeResult = json.toString();
                jsSuccessCallback.invoke(nativeResult);
                b.a.j.i.b_2.a("weexJSBridge", rootView.getUUID(), "%s.jsGetTriggerEventInfo.success?nativeInfo=%s", TAG, new Object[]{nativeResult});

            } catch (Throwable throwable) {
                b.a.j.i.b_2.a(false, "getTriggerEventInfo.error.", throwable);
                jsFailCallback.invoke(null);
            }

        }catch (Throwable throwable){
            b.a.j.i.b_2.a(false, "getTriggerEventInfo error", throwable);
        }

    }

    /**
     * Requires a view only as a precondition. The reply does not depend on it and holds a version
     * string built from PopLayer.n.f_4.
     */
    @b.o.f0.p.b_2
    public void getPopLayerVersion(Map<String, String> params, JSCallback jsSuccessCallback, JSCallback jsFailCallback) {

        try {
            b.a.j.i.b_2.a("weexJSBridge", "", "%s.getPopLayerVersion?params=%s", TAG, new Object[]{params});

            b_2 rootView = this.findRootView();
            if(rootView == null){
                jsFailCallback.invoke(null);
                return;
            }

            try {

                // The format wraps the value in literal double quotes. For a value X the JSON sent
                // is {"version":"\"PopLayer/X\""}, so the quotes reach the script as part of the
                // string.
                String pluginVersion = String.format("\"PopLayer/%s\"", PopLayer.n.f_4);

                JSONObject json = new JSONObject();
                json.put("version", pluginVersion);

                jsSuccessCallback.invoke(json.toString());
                b.a.j.i.b_2.a("weexJSBridge", rootView.getUUID(), "%s.PopLayerVersion?version=%s", TAG, new Object[]{pluginVersion});

            } catch (Throwable throwable) {
                b.a.j.i.b_2.a(false, "getTriggerEventInfo.error.", throwable);
                jsFailCallback.invoke(null);
            }

        }catch (Throwable throwable){
            b.a.j.i.b_2.a(false, "getPopLayerVersion error", throwable);
        }

    }

}

/*
 * Bridges the JS of a Weex pop-layer page to the native LayerView that hosts it, so the page can
 * read its own request data and drive its own lifecycle. Each JS method logs the call, resolves
 * the LayerView through findRootView from the module's Weex instance, and stops with the failure
 * callback when there is none. Query methods read from the view's request, cast to PopRequestUtil,
 * and return either a map or a JSON string. Action methods mostly record a PopTracker event first
 * and then act on the view. The module keeps no state of its own beyond the inherited Weex
 * instance, so every call stands alone.
 */
package com.taobao.global.poplayer.view.weextool;

import android.text.TextUtils;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.info.frequency.FrequencyManager;
import com.alibaba.poplayer.layermanager.PopRequest;
import com.alibaba.poplayer.track.module.OnePopModule;
import com.alibaba.poplayer.utils.ConsoleLogger;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import app.popup.frequency.PopFrequencyManager;
import app.common.popup.manager.mock.MockManager;
import app.common.popup.request.PopRequestUtil;
import app.common.popup.track.PopTracker;
import app.util.AsyncRunner;
import app.util.LogUtils;
import app.render.container.view.layer.weex.WeexPageInstance;
import app.log.Logger;
import popcore.view.LayerView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Weex module that exposes pop-layer queries and actions to JS. Each method resolves the hosting
 * LayerView and replies through its success or failure callback. Failures pass null, or a
 * short string for specific cases: "data is null", "request is null", "urlEmpty".
 */
public class PopLayerTrackingEventModule extends WXModule {

    /**
     * Passed as the first %s argument in every log line, so entries read as TAG.methodName.
     */
    public static final String TAG ="PopLayerTrackingEventModule";

    //用于获取LayerView
    private LayerView findRootView() {
        // The module may not be bound to a Weex instance yet; a null result sends every caller
        // down its failure path.
        if (mWXSDKInstance == null) {
            return null;
        }

        // Only a WeexPageInstance carries the rootView needed here; any other instance type yields
        // null, exactly like having no instance.
        if (mWXSDKInstance instanceof WeexPageInstance) {
            WeexPageInstance weexPageInstance = (WeexPageInstance)mWXSDKInstance;
            // Maps the page's root Android view to its LayerView; callers still null-check the
            // result before using it.
            return AsyncRunner.fromRoot(weexPageInstance.rootView);
        }

        return null;
    }


    @JSMethod
    public void getPopCheckReturn(Map<String, String> params, JSCallback successCallback, JSCallback failureCallback) {
        LogUtils.info("weexJSBridge", "", "%s.getPopCheckReturn?params=%s", TAG, params);
        // The view is resolved again on every call rather than cached, so a call made after the
        // page is detached fails instead of reaching a stale view.
        final LayerView rootView = findRootView();
        if (rootView == null) {
            if (failureCallback != null) {
                failureCallback.invoke(null);
            }
            return;
        }
        try {
            // A request that is not a PopRequestUtil throws ClassCastException, and a null request
            // throws NullPointerException; both land in the catch below and reach JS as a failure
            // with a null payload.
            Map<String, Object> data = ((PopRequestUtil)rootView.getPopRequest()).getCheckReturn();
            // A null map is reported with the "data is null" string, so JS can tell "no check
            // result" apart from an exception, which passes plain null.
            if (data != null) {
                if (successCallback != null) {
                    successCallback.invoke(data);
                }
                LogUtils.info("weexJSBridge", rootView.getUUID(), "%s.getPopCheckReturn.success", TAG);
            } else {
                if (failureCallback != null) {
                    failureCallback.invoke("data is null");
                }
                LogUtils.info("weexJSBridge", rootView.getUUID(), "%s.getPopCheckReturn.error", TAG);
            }
        } catch (Throwable t) {
            LogUtils.error("getPopCheckReturn.error.", t);
            if (failureCallback != null) {
                // Invoking the callback is itself guarded, so a failing JS callback is only logged
                // and never propagates back into the Weex bridge.
                try {
                    failureCallback.invoke(null);
                } catch (Throwable throwable) {
                    Logger.error("Poplayer", TAG, "Failed to invoke error callback", throwable);
                }
            }
        }
    }

    @JSMethod
    public void getLocalCrowdReturn(Map<String, String> params, JSCallback successCallback, JSCallback failureCallback) {
        LogUtils.info("weexJSBridge", "", "%s.getLocalCrowdReturn?params=%s", TAG, params);
        final LayerView rootView = findRootView();
        if (rootView == null) {
            if (failureCallback != null) {
                failureCallback.invoke(null);
            }
            return;
        }
        try {
            // Same flow as getPopCheckReturn, but it returns the request's crowd result map
            // instead of its check result.
            Map<String, Object> data = ((PopRequestUtil)rootView.getPopRequest()).getCrowdReturn();
            if (data != null) {
                if (successCallback != null) {
                    successCallback.invoke(data);
                }
                LogUtils.info("weexJSBridge", rootView.getUUID(), "%s.getLocalCrowdReturn.success", TAG);
            } else {
                if (failureCallback != null) {
                    failureCallback.invoke("data is null");
                }
                LogUtils.info("weexJSBridge", rootView.getUUID(), "%s.getLocalCrowdReturn.error", TAG);
            }
        } catch (Throwable t) {
            LogUtils.error("getLocalCrowdReturn.error.", t);
            if (failureCallback != null) {
                try {
                    failureCallback.invoke(null);
                } catch (Throwable throwable) {
                    Logger.error("Poplayer", TAG, "Failed to invoke error callback", throwable);
                }
            }
        }
    }

    @JSMethod
    public void getFrequencyInfo(Map<String, String> params, JSCallback successCallback, JSCallback failureCallback) {
        LogUtils.info("weexJSBridge", "", "%s.getFrequencyInfo?params=%s", TAG, params);
        final LayerView rootView = findRootView();
        if (rootView == null) {
            if (failureCallback != null) {
                failureCallback.invoke(null);
            }
            return;
        }
        try {
            PopRequestUtil popRequest = (PopRequestUtil)rootView.getPopRequest();
            FrequencyManager.FrequencyInfo frequencyInfo = null;
            // Frequency info is looked up only for pop type 2; any other type leaves it null and
            // the caller gets "data is null".
            if (popRequest.getPopType() == 2) {
                frequencyInfo = PopFrequencyManager.select().getFrequencyInfo(popRequest.getConfig());
            }

            if (frequencyInfo == null) {
                if (failureCallback != null) {
                    failureCallback.invoke("data is null");
                }
            } else {
                Map<String, Object> data = new HashMap<>();
                long curPopTime = 0;
                // The containsKey guard avoids unboxing a missing entry; with no record for the
                // current index, the pop count stays 0.
                if (frequencyInfo.popInfoMap.containsKey(frequencyInfo.curFIndex)) {
                    curPopTime = frequencyInfo.popInfoMap.get(frequencyInfo.curFIndex);
                }
                // The reply holds the current frequency index, the number of pops counted under
                // it, and the remaining count when a freq rule exists.
                data.put("curFrequencyIndex", frequencyInfo.curFIndex);
                data.put("curFrequencyPopTimes", curPopTime);
                if (popRequest.getConfig().freq != null) {
                    // Remaining is freqMaxCount minus the pops counted so far, with no clamping.
                    // For example, a max of 3 with 1 pop gives 2, and a max of 3 with 5 pops gives
                    // -2. The key is absent when the config has no freq rule.
                    data.put("curFrequencyRemainPopTimes", popRequest.getConfig().freq.freqMaxCount - curPopTime);
                }
                if (successCallback != null) {
                    successCallback.invoke(data);
                }
            }
            LogUtils.info("weexJSBridge", rootView.getUUID(), "%s.getFrequencyInfo.success", TAG);
        } catch (Throwable t) {
            LogUtils.error("getFrequencyInfo.error.", t);
            if (failureCallback != null) {
                try {
                    failureCallback.invoke(null);
                } catch (Throwable throwable) {
                    Logger.error("Poplayer", TAG, "Failed to invoke error callback", throwable);
                }
            }
        }
    }

    @JSMethod
    public void getDorveRexInfo(Map<String, String> params, JSCallback successCallback, JSCallback failureCallback) {
        LogUtils.info("weexJSBridge", "", "%s.getDorveRexInfo?params=%s", TAG, params);
        final LayerView rootView = findRootView();
        if (rootView == null) {
            if (failureCallback != null) {
                failureCallback.invoke(null);
            }
            return;
        }
        try {
            PopRequestUtil popRequest = (PopRequestUtil)rootView.getPopRequest();
            // The config's raw JSON string is returned unparsed under "result"; a null json is
            // returned as a null value, because HashMap accepts nulls.
            String data = popRequest.getConfig().json;
            if (successCallback != null) {
                Map<String, Object> callbackData = new HashMap<>(1);
                callbackData.put("result", data);
                successCallback.invoke(callbackData);
            }
            LogUtils.info("weexJSBridge", rootView.getUUID(), "%s.getDorveRexInfo.success", TAG);
        } catch (Throwable t) {
            LogUtils.error("getDorveRexInfo.error.", t);
            if (failureCallback != null) {
                try {
                    failureCallback.invoke(null);
                } catch (Throwable throwable) {
                    Logger.error("Poplayer", TAG, "Failed to invoke error callback", throwable);
                }
            }
        }
    }

    @JSMethod
    public void getTriggerEventInfo(Map<String, String> param, JSCallback jsCallback, JSCallback jsCallback2) {
        // The outer catch absorbs anything thrown while invoking the failure callback, so errors
        // never reach the bridge; in that case JS gets no callback at all.
        try {
            LogUtils.info("weexJSBridge", "", "%s.getTriggerEventInfo?params=%s", TAG, param);
            LayerView findRootView = findRootView();
            if (findRootView == null) {
                jsCallback2.invoke(null);
                return;
            }
            try {
                // Builds {"uri":...,"param":...} from the trigger event and replies with it as a
                // string, not a map. org.json drops a key whose value is null, so a null uri or
                // param is simply omitted.
                String nativeInfo = new JSONObject().put("uri", ((PopRequestUtil)findRootView.getPopRequest()).getTriggerEvent().uri)
                        .put("param", ((PopRequestUtil)findRootView.getPopRequest()).getTriggerEvent().param).toString();
                jsCallback.invoke(nativeInfo);
                LogUtils.info("weexJSBridge", findRootView.getUUID(), "%s.jsGetTriggerEventInfo.success?nativeInfo=%s", TAG, nativeInfo);
                return;
            } catch (Throwable th) {
                LogUtils.error("getTriggerEventInfo.error.", th);
                jsCallback2.invoke(null);
                return;
            }
        } catch (Throwable th2) {
            LogUtils.error("getTriggerEventInfo error", th2);
            return;
        }
    }

    @JSMethod
    public void getPopLayerVersion(Map<String, String> param, JSCallback jsCallback, JSCallback jsCallback2) {
        try {
            LogUtils.info("weexJSBridge", "", "%s.getPopLayerVersion?params=%s", TAG, param);
            LayerView findRootView = findRootView();
            if (findRootView == null) {
                jsCallback2.invoke(null);
                return;
            }
            try {
                // The version is wrapped in literal quote characters before being stored as a JSON
                // string value, so JS receives {"version":"\"PopLayer/x\""} with escaped quotes.
                String formatVersion = String.format("\"PopLayer/%s\"", new Object[]{PopLayer.l().o()});
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("version", formatVersion);
                jsCallback.invoke(jSONObject.toString());
                LogUtils.info("weexJSBridge", findRootView.getUUID(), "%s.PopLayerVersion?version=%s", TAG, formatVersion);
                return;
            } catch (Throwable th) {
                LogUtils.error("getTriggerEventInfo.error.", th);
                jsCallback2.invoke(null);
                return;
            }
        } catch (Throwable th2) {
            LogUtils.error("getPopLayerVersion error", th2);
            return;
        }
    }

    @JSMethod
    public void getTimeTravelSec(Map<String, String> param, JSCallback jsCallback, JSCallback jsCallback2) {
        LogUtils.info("weexJSBridge", "", "%s.getTimeTravelSec?params=%s", TAG, param);
        LayerView findRootView = findRootView();
        // Both callbacks are null-checked here, unlike in getTriggerEventInfo and
        // getPopLayerVersion.
        if (findRootView == null) {
            if (jsCallback2 != null) {
                jsCallback2.invoke(null);
                return;
            }
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            // The value comes from MockManager, not from the view; the view only gates the call
            // and tags the success log with its UUID.
            jSONObject.put("timeTravelSec", MockManager.getInstance().getTimeTravelSec());
            if (jsCallback != null) {
                jsCallback.invoke(jSONObject.toString());
            }
            LogUtils.info("weexJSBridge", findRootView.getUUID(), "%s.getTimeTravelSec.success", TAG);
        } catch (Throwable th) {
            LogUtils.error("getTimeTravelSec.error.", th);
            if (jsCallback2 != null) {
                try {
                    jsCallback2.invoke(null);
                } catch (Throwable throwable) {
                    Logger.error("Poplayer", TAG, "Failed to invoke error callback", throwable);
                }
            }
        }
    }



    // jsbridge视图追踪-曝光
    @JSMethod
    public void display(Map<String, String> param, JSCallback successCallback, JSCallback failureCallback) {
        try {
            LogUtils.info("weexJSBridge", "", "%s.displayMe.", TAG);
            LayerView rootView = findRootView();
            if (rootView == null) {
                if (failureCallback != null) {
                    failureCallback.invoke(null);
                }
                return;
            }

            String uuid = rootView.getUUID();
            // Tracking runs before display(), so the event is recorded even if display() then
            // throws and JS receives the failure.
            PopTracker.track(rootView.getPopRequest(), "display", param, rootView.getTrackParams(), uuid);

            rootView.display();
            if (successCallback != null) {
                // Success carries no payload; JS only learns that display() returned.
                successCallback.invoke(null);
            }
            LogUtils.info("weexJSBridge", rootView.getUUID(), "%s.displayMe.success", TAG);
        } catch (Throwable e) {
            LogUtils.error("display error", e);
            if (failureCallback != null) {
                try {
                    failureCallback.invoke(null);
                } catch (Throwable throwable) {
                    Logger.error("Poplayer", TAG, "Failed to invoke error callback", throwable);
                }
            }
        }
    }


    // jsbridge视图追踪-消失
    @JSMethod
    public void close(Map<String, String> param, JSCallback successCallback, JSCallback failureCallback) {
        try {
            LogUtils.info("weexJSBridge", "", "%s.jsClose", TAG);
            LayerView rootView = findRootView();
            if (rootView == null) {
                // The failure callback is not null-checked on this path; a null callback throws,
                // and the catch below logs the error.
                failureCallback.invoke(null);
                return;
            }
            String uuid = rootView.getUUID();

            // The close event is tracked with the caller's raw params before they are read and
            // normalised below.
            PopTracker.track(rootView.getPopRequest(), "close", param, rootView.getTrackParams(), uuid);

            String reason = null;
            String extraErrorMessage = null;
            String extraErrorInfo = null;
            if (param != null) {
                reason = param.get("reason");
                extraErrorMessage = param.get("errorMessage");
                extraErrorInfo = param.get("errorInfo");
            }

            // An absent or empty reason becomes "commonJsClose". Empty error strings become null,
            // so close() never receives "" for them. For example, {"reason":"","errorMessage":""}
            // yields reason "commonJsClose" and a null message.
            reason = TextUtils.isEmpty(reason) ? "commonJsClose" : reason;
            extraErrorMessage = TextUtils.isEmpty(extraErrorMessage) ? null : extraErrorMessage;
            extraErrorInfo = TextUtils.isEmpty(extraErrorInfo) ? null : extraErrorInfo;

            // Every close requested from JS uses the OnViewJSClose code; only the reason text and
            // error details vary per call.
            rootView.close(OnePopModule.OnePopLoseReasonCode.OnViewJSClose, reason,
                    extraErrorMessage, extraErrorInfo);
            if (successCallback != null) {
                successCallback.invoke(null);
            }
            LogUtils.info("weexJSBridge", rootView.getUUID(), "%s.jsClose.success", TAG);
        } catch (Throwable e) {
            LogUtils.error("close error.", e);
            if (failureCallback != null) {
                try {
                    failureCallback.invoke(null);
                } catch (Throwable throwable) {
                    Logger.error("Poplayer", TAG, "Failed to invoke error callback", throwable);
                }
            }
        }
    }

    @JSMethod()
    public void selectAndOperate(String params, JSCallback successCallback, JSCallback failureCallback) {
        try {
            LogUtils.info("weexJSBridge", "", "%s.selectAndOperate?params=%s", TAG, params);
            LayerView rootView = findRootView();
            if (rootView == null) {
                failureCallback.invoke(null);
                return;
            }

            try {
                JSONTokener jsonParser = new JSONTokener(params);
                // nextValue yields a JSONObject only for "{...}" input. An array or a bare value
                // throws ClassCastException and malformed text throws JSONException; the inner
                // catch reports both as a failure with null.
                JSONObject selectAndOperates = (JSONObject) jsonParser.nextValue();
                rootView.operate(selectAndOperates);

                successCallback.invoke(null);
                LogUtils.info("weexJSBridge", rootView.getUUID(), "%s.selectAndOperate.success", TAG);

            } catch (Throwable e) {
                LogUtils.error("selectAndOperate.error.", e);
                failureCallback.invoke(null);
            }
        } catch (Throwable e) {
            // Errors that escape the inner block, such as a failure callback that itself throws,
            // are only logged.
            LogUtils.error("selectAndOperate error", e);
        }
    }
    @JSMethod
    public void fireEvent(Map<String, String> params, JSCallback successCallback, JSCallback failureCallback) {
        try {
            LogUtils.info("weexJSBridge", "", "%s.fireEvent?params=%s", TAG, params);
            if (failureCallback != null) {
                failureCallback.invoke(null);
            }
        } catch (Throwable t) {
            LogUtils.error("fireEvent error", t);
        }
    }

    // jsbridge视图追踪-重定向
    @JSMethod
    public void navToUrl(Map<String, String> param, JSCallback successCallback, JSCallback failureCallback) {
        try {
            LogUtils.info("weexJSBridge", "", "%s.NavToUrl?params=%s", TAG, param);
            LayerView rootView = findRootView();
            if (rootView == null) {
                if (failureCallback != null) {
                    failureCallback.invoke(null);
                }
                return;
            }
            String uuid = rootView.getUUID();

            // Only a null map is rejected, with "urlEmpty"; otherwise the url value is read and
            // handed to navigateTo as it is.
            if(null != param) {
                // Tracking records the whole param map, url included, before navigation starts.
                PopTracker.track(rootView.getPopRequest(), "navToUrl", param, rootView.getTrackParams(), uuid);

                String url = param.get("url");

                rootView.navigateTo(url);

                if(successCallback != null) {
                    successCallback.invoke(null);
                }
            } else {
                if(failureCallback != null) {
                    failureCallback.invoke("urlEmpty");
                }
            }
            LogUtils.info("weexJSBridge", rootView.getUUID(), "%s.navToUrl.success", TAG);
        } catch (Throwable e) {
            LogUtils.error("navToUrl error", e);
        }
    }

    // jsbridge统计追踪
    @JSMethod
    public void increaseReadTimes(Map<String, String> param, JSCallback successCallback, JSCallback failureCallback) {
        try {
            LogUtils.info("weexJSBridge", "", "%s.increaseReadTimes", TAG);
            LayerView rootView = findRootView();
            if (rootView == null) {
                if (failureCallback != null) {
                    failureCallback.invoke(null);
                }
                return;
            }

            // Casting null succeeds, so the null check below is still reached when the view has no
            // request.
            PopRequest popRequest = (PopRequestUtil) rootView.getPopRequest();
            if (popRequest == null) {
                if (failureCallback != null) {
                    failureCallback.invoke("request is null");
                }
                return;
            }

            String uuid = rootView.getUUID();

            // The event is tracked before the request is updated, so it is recorded even if that
            // update throws.
            PopTracker.track(rootView.getPopRequest(), "increaseReadTimes", param, rootView.getTrackParams(), uuid);

            popRequest.q();

            if (successCallback != null) {
                successCallback.invoke(null);
            }
            LogUtils.info("weexJSBridge", rootView.getUUID(), "%s.increaseReadTimes.success", TAG);
        } catch (Throwable e) {
            LogUtils.error("increaseReadTimes error", e);
            if (failureCallback != null) {
                try {
                    failureCallback.invoke(null);
                } catch (Throwable throwable) {
                    Logger.error("Poplayer", TAG, "Failed to invoke error callback", throwable);
                }
            }
        }
    }


    // jsbridge浮层视图高级能力
    @JSMethod
    public void setModalThreshold(Map<String, String> param, JSCallback successCallback, JSCallback failureCallback) {
        try {
            LogUtils.info("weexJSBridge", "", "%s.setModalThreshold?params=%s", TAG, param);
            final LayerView rootView = findRootView();
            if (rootView == null) {
                failureCallback.invoke(null);
                return;
            }

            // A missing request rejects the call with "request is null" before the threshold is
            // read.
            PopRequestUtil popRequest = (PopRequestUtil) rootView.getPopRequest();
            if (popRequest == null) {
                failureCallback.invoke("request is null");
                return;
            }

            try {
                // A null param map, a missing key or non-numeric text all throw here; the inner
                // catch reports them as a failure with null.
                Double alpha = Double.parseDouble(param.get("modalThreshold"));
                // Scales a 0..1 fraction to an 8-bit alpha and truncates, so 0.5 gives 127. Values
                // outside 0..1 are not clamped, so 2.0 gives 510.
                rootView.setPenetrateAlpha((int) (alpha * 255));

                if (successCallback != null) {
                    successCallback.invoke(null);
                }
                LogUtils.info("weexJSBridge", rootView.getUUID(), "%s.setModalThreshold.success", TAG);
            } catch (Throwable throwable) {
                LogUtils.error("setModalThreshold error", throwable);
                if (failureCallback != null) {
                    failureCallback.invoke(null);
                }
            }
        } catch (Throwable e) {
            LogUtils.error("setModalThreshold error", e);

            if (failureCallback != null) {
                try {
                    failureCallback.invoke(null);
                } catch (Throwable throwable) {
                    Logger.error("Poplayer", TAG, "Failed to invoke error callback", throwable);
                }
            }
        }
    }

    @JSMethod()
    public void consoleLog(String text) {
        LogUtils.info("weexJSBridge", "", "%s.consolelog?log=%s", TAG, text);
        LayerView rootView = findRootView();
        if (rootView != null) {
            // The text is forwarded to the view's console at info level.
            rootView.printLog(text, ConsoleLogger.Level.I);
            LogUtils.info("weexJSBridge", rootView.getUUID(), "%s.consoleLog.success", TAG);
        }
    }

    @JSMethod()
    public void finishPop(Map<String, String> params, JSCallback successCallback, JSCallback failureCallback) {
        try {
            LogUtils.info("weexJSBridge", "", "%s.finishPop", TAG);
            final LayerView rootView = findRootView();
            if (rootView == null) {
                if (failureCallback != null) {
                    failureCallback.invoke(null);
                }
                return;
            }

            // Same guard order as increaseReadTimes: the view is checked first, then the request,
            // each with its own failure payload.
            PopRequest popRequest = (PopRequestUtil) rootView.getPopRequest();
            if (popRequest == null) {
                if (failureCallback != null) {
                    failureCallback.invoke("request is null");
                }
                return;
            }

            String uuid = rootView.getUUID();

            // The finishPop event is tracked before the request call below, so it is recorded even
            // if that call throws.
            PopTracker.track(rootView.getPopRequest(), "finishPop", params, rootView.getTrackParams(), uuid);

            popRequest.b();

            if (successCallback != null) {
                successCallback.invoke(null);
            }
            // Reuses the UUID captured before tracking, instead of reading it from the view again.
            LogUtils.info("weexJSBridge", uuid, "%s.finishPop.success", TAG);
        } catch (Throwable e) {
            LogUtils.error("finishPop error", e);
            if (failureCallback != null) {
                try {
                    failureCallback.invoke(null);
                } catch (Throwable throwable) {
                    Logger.error("Poplayer", TAG, "Failed to invoke error callback", throwable);
                }
            }
        }
    }

    @JSMethod
    public void operateTrackingView(Map<String, String> param, JSCallback successCallback, JSCallback failureCallback) {
        try {
            LogUtils.info("weexJSBridge", "", "%s.operateTrackingView?params=%s", TAG, param);
            if (failureCallback != null) {
                failureCallback.invoke(null);
            }
        } catch (Throwable t) {
            LogUtils.error("operateTrackingView error", t);
        }
    }
    // updateMetaConfig
    @JSMethod
    public void updateMetaConfig(Map<String, String> param, JSCallback successCallback, JSCallback failureCallback) {
        // Handles three independent keys: modalThreshold, embed and showCloseBtn. The call
        // succeeds if at least one of them is applied.
        try {
            LogUtils.info("weexJSBridge", "", "%s.updateMetaConfig", TAG);
            final LayerView rootView = findRootView();
            if (rootView == null) {
                failureCallback.invoke(null);
                return;
            }
            LogUtils.info("weexJSBridge", rootView.getUUID(), "%s.updateMetaConfig.params{%s}", TAG, param);
            boolean success = false;
            // optString returns "" for an absent key, so the isEmpty checks below treat a missing
            // key and an empty value the same way.
            JSONObject params = new JSONObject(param);
            String modalThreshold = params.optString("modalThreshold");
            if ( !TextUtils.isEmpty(modalThreshold)) {
                try {
                    // A parse failure is only logged, and the other keys are still processed; if
                    // none of them applies, the error event below is sent.
                    final double alpha = Double.parseDouble(modalThreshold);
                    rootView.setPenetrateAlpha((int) (alpha * 255));
                    // Notifies the page with the parsed value as a JSON number, for example
                    // {"modalThreshold":0.5}.
                    rootView.sendEvent("PopLayer.Configure.modalThresholdChange", new JSONObject().put("modalThreshold", alpha).toString());
                    success = true;
                } catch (Throwable throwable) {
                    LogUtils.error("PopLayerWVPlugin.jsUpdateMetaConfig{modalThreshold}.error", throwable);
                }
            }
            String embed = params.optString("embed");
            // embed is applied only when the view has a request, since the flag is stored on that
            // request's config.
            if ( !TextUtils.isEmpty(embed) && rootView.getPopRequest() != null) {
                // Any value other than "false" (in any case) or "0" counts as true, so "1", "yes"
                // and "TRUE" all enable embedding.
                boolean useEmbed = !"false".equalsIgnoreCase(embed) && !"0".equals(embed);
                ((PopRequestUtil)rootView.getPopRequest()).getConfig().embed = useEmbed;
                // Sends "PopLayer.Configure.embed" or "PopLayer.Configure.unembed" with an empty
                // payload.
                rootView.sendEvent(String.format("PopLayer.Configure.%s", useEmbed ? "embed" : "unembed"), "");
                success = true;
            }

            String showCloseBtn = params.optString("showCloseBtn");
            if ( !TextUtils.isEmpty(showCloseBtn)) {
                // Uses the same truthiness rule as embed; for example "False" hides the button and
                // "true" shows it.
                boolean useBtn = !"false".equalsIgnoreCase(showCloseBtn) && !"0".equals(showCloseBtn);
                rootView.setCloseButtonVisible(useBtn);
                rootView.sendEvent(String.format("PopLayer.Configure.%s", useBtn ? "closeBtnShow" : "closeBtnRemove"), "");
                success = true;
            }

            // Success is decided across all keys together. For example,
            // {"modalThreshold":"abc","showCloseBtn":"0"} fails the threshold but hides the
            // button, so JS still gets success.
            if (success) {
                successCallback.invoke(null);
            } else {
                try {
                    // The page receives an error event with code -1 before the failure callback. A
                    // failure to send that event is only logged, so the failure callback still
                    // runs.
                    rootView.sendEvent("PopLayer.Configure.Error", new JSONObject().put("name", "unknownKey").put("message", "Unsupported configure name !").put("code", -1).toString());
                } catch (Throwable throwable) {
                    LogUtils.error("PopLayerWVPlugin.jsUpdateMetaConfig.error", throwable);
                }
                failureCallback.invoke(null);

            }
        } catch (Throwable e) {
            // This catch only logs; no callback reaches JS from here.
            LogUtils.error("updateMetaConfig error", e);
        }
    }


}

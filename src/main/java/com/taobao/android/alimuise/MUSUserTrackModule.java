/*
 * Bridges tracking calls from MUS scripts to the UTAnalytics default tracker and to ButtonTracker.
 * commitut is the main dispatcher: it checks that the instance exists and that its UI context is
 * an Activity, turns the JSON options into a string map, and routes on the type string to click,
 * exposure, page-enter, custom-event, next-page-property or page-named click helpers. An unknown
 * type does nothing. commit is a shortcut into commitut with event id "-1" and empty extra
 * arguments. The page lifecycle and utparam methods forward straight to the tracker behind the
 * same instance check.
 */
package com.taobao.android.alimuise;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.muise_sdk.MUSDKInstance;
import com.taobao.android.muise_sdk.module.MUSModule;
import com.taobao.statistic.CT;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import ext.runtime.framework.sdk.annotation.MUSMethod;
import ext.runtime.framework.sdk.bridge.MUSCallback;
import usertrack.ButtonTracker;

import java.util.HashMap;
import java.util.Map;

public class MUSUserTrackModule extends MUSModule {
    /**
     * These are the type strings commitut matches, but its checks use literals for click, expose,
     * enter and other, so changing those constants alone does not change dispatch.
     */
    public static final String CLICK = "click";
    public static final String CLICK_WITH_PAGENAME = "clickWithPageName";
    public static final String CUSTOM = "other";
    public static final String ENTER = "enter";
    public static final String EXPOSE = "expose";
    public static final String NAME = "userTrack";
    public static final String UPDATE_NEXT_PROP = "updateNextProp";

    public MUSUserTrackModule(String instanceId, MUSDKInstance instance) {
        super(instanceId, instance);
    }

    @MUSMethod
    public void commit(String type, String pageName, String modName, JSONObject options) {
        // The fixed eventId "-1" makes an expose event sent through commit fall back to 2201 in
        // expose, and the empty arg1 gives an "other" event an empty control name.
        commitut(type, "-1", pageName, modName, "", "", "", options);
    }

    @MUSMethod
    public void commitEvent(String pageName, int eventId, String ctlName, String ctlArg1, String ctlArg2, JSONObject attribute) {
        // Sends a custom hit built from the page name, control name and attributes, without the
        // instance check that commitut applies.
        custom(pageName, ctlName, toStringMap(attribute));
    }

    @MUSMethod
    public void commitut(String type, String eventId, String pageName, String ctlName, String arg1, String arg2, String arg3, JSONObject options) {
        // Every type is dropped when the instance is missing or not hosted in an Activity.
        if (!instanceIllegal()) {
            Map<String, String> optionsMap = toStringMap(options);
            if ("click".equals(type)) {
                click(pageName, ctlName, optionsMap);
            } else if ("expose".equals(type)) {
                // Positions carry over: pageName becomes the hit's page, eventId is parsed to an
                // int, and arg1 to arg3 follow in order.
                expose(pageName, eventId, arg1, arg2, arg3, optionsMap);
            } else if ("enter".equals(type)) {
                // For enter, ctlName is read as the page URL.
                enter(pageName, ctlName, optionsMap);
            } else if ("other".equals(type)) {
                custom(pageName, arg1, optionsMap);
            } else if (UPDATE_NEXT_PROP.equals(type)) {
                updateNextProp(optionsMap);
            } else if (CLICK_WITH_PAGENAME.equals(type)) {
                // eventType is fixed to "click", and a null ctlName makes clickWithPageName send
                // nothing.
                clickWithPageName(pageName, "click", ctlName, toStringMap(options));
            }
        }
    }

    /**
     * Flattens params into "key=value," pairs in the map's iteration order, each followed by a
     * comma, so {a:1,b:2} gives for example "a=1,b=2,". Any null argument skips the call, and any
     * thrown error is printed and swallowed.
     */
    public void clickWithPageName(String pageName, String eventType, String ctlName, Map<String, String> params) {
        if (pageName != null && eventType != null && ctlName != null && params != null) {
            try {
                StringBuilder paramStr = new StringBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    paramStr.append(entry.getKey());
                    paramStr.append("=");
                    paramStr.append(entry.getValue());
                    paramStr.append(",");
                }
                ButtonTracker.clickOnPage(pageName, CT.Button, ctlName, paramStr.toString());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @MUSMethod
    public void customAdvance(String pageName, int eventId, String ctlName, String ctlArg1, String ctlArg2, JSONObject attribute) {
        // Unlike commitEvent, this keeps the numeric event id and both extra arguments, and it
        // sends without any instance check.
        UTHitBuilders.UTHitBuilder customHitBuilder = new UTOriginalCustomHitBuilder(pageName, eventId, ctlName, ctlArg1, ctlArg2, toStringMap(attribute));
        UTAnalytics.getInstance().getDefaultTracker().send(customHitBuilder.build());
    }

    @MUSMethod
    public void getPageSpmPre(MUSCallback promise) {
        String pageName = "";
        // A non-Activity context yields the empty string instead of a tracker lookup, so the
        // callback still receives an object with an spmPre key.
        String spmPre = getInstance().getUIContext() instanceof Activity ? UTAnalytics.getInstance().getDefaultTracker().getPageSpmPre((Activity) getInstance().getUIContext()) : pageName;
        JSONObject resultData = new JSONObject();
        resultData.put("spmPre", spmPre);
        promise.invoke(resultData);
    }

    @MUSMethod
    public void getPageSpmUrl(MUSCallback promise) {
        String pageName = "";
        // Same pattern as getPageSpmPre, with the result under spmUrl.
        String spmUrl = getInstance().getUIContext() instanceof Activity ? UTAnalytics.getInstance().getDefaultTracker().getPageSpmUrl((Activity) getInstance().getUIContext()) : pageName;
        JSONObject resultData = new JSONObject();
        resultData.put("spmUrl", spmUrl);
        promise.invoke(resultData);
    }

    @MUSMethod
    public void pageAppear() {
        if (!instanceIllegal()) {
            // The check guarantees that the context passed here is an Activity.
            UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(getInstance().getUIContext());
        }
    }

    @MUSMethod
    public void pageDisAppear() {
        if (!instanceIllegal()) {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(getInstance().getUIContext());
        }
    }

    @MUSMethod
    public void skipPage() {
        if (!instanceIllegal()) {
            UTAnalytics.getInstance().getDefaultTracker().skipPage(getInstance().getUIContext());
        }
    }

    @MUSMethod
    public void updateNextPageUtparam(String param) {
        if (!instanceIllegal()) {
            // This is the only utparam call without a context; updatePageUtparam below targets the
            // current Activity.
            UTAnalytics.getInstance().getDefaultTracker().updateNextPageUtparam(param);
        }
    }

    @MUSMethod
    public void updatePageUtparam(String param) {
        if (!instanceIllegal()) {
            UTAnalytics.getInstance().getDefaultTracker().updatePageUtparam(getInstance().getUIContext(), param);
        }
    }

    private boolean instanceIllegal() {
        // This also covers a null instance, so the gated methods can call
        // getInstance().getUIContext() without further null checks.
        return getInstance() == null || !(getInstance().getUIContext() instanceof Activity);
    }

    private void click(String pageName, String ctlName, Map<String, String> options) {
        // An empty or null control name sends no click; without a page name, the builder gets only
        // the control name.
        if (!TextUtils.isEmpty(ctlName)) {
            UTHitBuilders.UTHitBuilder builder;
            if (TextUtils.isEmpty(pageName)) {
                builder = new UTHitBuilders.UTControlHitBuilder(ctlName);
            } else {
                builder = new UTHitBuilders.UTControlHitBuilder(pageName, ctlName);
            }
            builder.setProperties(options);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        }
    }

    private void custom(String pageName, String ctlName, Map<String, String> options) {
        // Unlike click, no emptiness check is made on ctlName or pageName, so every call sends a
        // hit.
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(ctlName);
        builder.setEventPage(pageName);
        builder.setProperties(options);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    private void enter(String pageName, String pageUrl, Map<String, String> options) {
        // The page name and properties are always updated, but the URL only when it is non-empty,
        // parsed with Uri.parse.
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(getInstance().getUIContext(), pageName);
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(getInstance().getUIContext(), options);
        if (!TextUtils.isEmpty(pageUrl)) {
            UTAnalytics.getInstance().getDefaultTracker().updatePageUrl(getInstance().getUIContext(), Uri.parse(pageUrl));
        }
    }

    private void expose(String controlName, String controlArgs, String ctlArg1, String ctlArg2, String referPage, Map<String, String> options) {
        // Falls back to 2201 when the event id is missing, not a number or not positive
        int intControlAargs = 2201;
        // Example: "-1" from commit and "abc" both leave 2201, while "5" is used as is.
        try {
            int controlInt = Integer.parseInt(controlArgs);
            if (controlInt > 0) {
                intControlAargs = controlInt;
            }
        } catch (NumberFormatException e) {
        }
        // The argument order matches customAdvance: page, event id, three string arguments, then
        // the options.
        UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(controlName, intControlAargs, ctlArg1, ctlArg2, referPage, options);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    /**
     * Always returns a new non-null map; each value goes through String.valueOf, so a JSON null
     * becomes the text "null".
     */
    private Map<String, String> toStringMap(JSONObject jsonObject) {
        Map<String, String> stringmap = new HashMap<>();
        if (jsonObject == null) {
            return stringmap;
        }
        for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
            stringmap.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return stringmap;
    }

    private void updateNextProp(Map<String, String> params) {
        // This is reached from commitut with type updateNextProp; unlike enter, it passes no UI
        // context to the tracker.
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(params);
    }
}

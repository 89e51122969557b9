/*
 * Runs the launch screen. On creation it initializes the startup service, sends a session-start
 * hit marked cold or hot, hands creation to the presenter and triggers the traffic activation
 * event. Start and stop are forwarded to the presenter, and the activity finishes itself when
 * stopped so it is not kept behind later screens.
 */
package com.taobao.global.splash.enter;

import android.content.Intent;
import android.os.Bundle;

import com.tmall.falsework.servicehub.ServiceHub;

import app.utils.BootUtils;
import app.log.Logger;
import analytics.bridge.AnalyticsBridge;
import shared.app.instrument.runtime.classload.ClassLoadRecorder;
import app.page.TrackedActivity;
import platform.global.kit.service.startup.StartupService;
import platform.global.kit.splash.enter.EnterPresenter;
import platform.global.kit.splash.enter.EnterPresenterImpl;
import traffic.active.TrafficSdk;

import java.util.HashMap;
import java.util.Map;

public class EnterActivity extends TrackedActivity {

    /**
     * Built in the constructor, so it exists before any lifecycle callback runs.
     */
    public final EnterPresenter presenter;

    static {
        ClassLoadRecorder.record(192091489);
    }

    public EnterActivity() {
        presenter = new EnterPresenterImpl(this);
    }

    @Override
    public Map<String, String> getTrackProperties() {
        // Reads the cold-boot state without refreshing it, unlike trackSessionStart.
        boolean isColdBoot = BootUtils.isColdBoot();
        Map<String, String> properties = new HashMap<>(1);
        properties.put("isColdBoot", String.valueOf(isColdBoot));
        return properties;
    }

    public final void trackSessionStart() {
        // The start type comes from the value returned by refreshColdBoot(true): true sends
        // "coldStart", false sends "hotStart".
        boolean isColdStart = BootUtils.refreshColdBoot(true);
        Map<String, String> params = new HashMap<>(1);
        params.put("_start_type", isColdStart ? "coldStart" : "hotStart");
        AnalyticsBridge.sendPropertiesHit(2345, "Usertrack Traffic Session Start", "/amkt.conv.mobile_session_start",
                params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        long onCreateBeginTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        // The startup service is initialized before the session hit and the presenter run, so both
        // can rely on it.
        ServiceHub.getService(StartupService.class).init();
        trackSessionStart();
        presenter.onCreate(savedInstanceState);
        TrafficSdk.getInstance().trackActiveEvent();
        // Logs how many milliseconds onCreate took, measured from before super.onCreate.
        Logger.logf("Splash", " EnterActivity: onCreate(), cast all: %s", System.currentTimeMillis() - onCreateBeginTime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("Splash", "EnterActivity", "EnterActivity: onDestroy");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
        // Finishing on stop removes the screen from the back stack, so returning to the app does
        // not show it again.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public String getPageName() {
        return "flash-screen";
    }

}

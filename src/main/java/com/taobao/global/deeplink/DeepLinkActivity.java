/*
 * Handles an incoming link. On creation it runs lifecycle initialization, reports a launch hit
 * with the link and a cold-boot flag, and passes the intent to DeepLinkViewModel. Values on the
 * view model's liveLink reach urlObserver, which routes to any non-empty URL and then closes the
 * activity. When the activity is the only page in the stack, the home tab is opened first. A new
 * intent on an existing instance replaces getIntent() and goes through the same handling.
 */
package com.taobao.global.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tmall.falsework.servicehub.ServiceHub;

import androidx.appcompat.app.AppCompatActivity;
import g.r.j.deeplink.DeepLinkViewModel;
import shared.app.core.service.launch.LifecycleInitService;
import traffic.active.TrafficSdk;
import app.utils.BootUtils;
import app.lifecycle.AppStateMonitor;
import app.log.Logger;
import analytics.bridge.AnalyticsBridge;

import java.util.HashMap;
import java.util.Map;

public class DeepLinkActivity extends AppCompatActivity {

    public DeepLinkViewModel viewModel;

    /**
     * Finishes the activity for every value, so an empty result closes it without any navigation.
     */
    public Observer<String> urlObserver = redirectUrl -> {
        if (!TextUtils.isEmpty(redirectUrl))
            openTargetUrl(redirectUrl);
        finish();
    };

    public final void reportLaunch() {
        boolean isColdBoot = BootUtils.refreshColdBoot(true);
        Logger.e("Deeplink", "DeepLinkActivity", "DeepLink Start, isColdBoot:%b", isColdBoot);
        Map<String, String> params = new HashMap<>(3);
        params.put("type", "dl");
        // Only a present intent data URI counts as success, and its string is sent as the link;
        // both branches send the same event name.
        if (getIntent() != null && getIntent().getData() != null) {
            params.put("success", "1");
            params.put("cool_launch", isColdBoot ? "T" : "F");
            AnalyticsBridge.sendOriginalHit(19999, "Attribution", "attr_launch",
                    getIntent().getData().toString(), "launch", params);
        } else {
            params.put("success", "0");
            params.put("errorInfo", "source link is null");
            AnalyticsBridge.sendOriginalHit(19999, "Attribution", "attr_launch",
                    "", "0", params);
        }
        // A separate ad_event hit follows on every call, whichever branch ran.
        AnalyticsBridge.sendOriginalHit(19999, "Attribution", "ad_event",
                "launch", "", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceHub.getService(LifecycleInitService.class).initialize();
        reportLaunch();
        TrafficSdk.getInstance().trackActiveEvent();
        viewModel = getDefaultViewModelProviderFactory().create(DeepLinkViewModel.class);
        // observeForever ignores this activity's lifecycle, so the observer stays attached until
        // onDestroy removes it.
        viewModel.liveLink.observeForever(urlObserver);
        handleLaunchIntent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.liveLink.removeObserver(urlObserver);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent matters because handleLaunchIntent and openTargetUrl read
        // getIntent(), which would otherwise still return the first launch intent.
        setIntent(intent);
        handleLaunchIntent();
    }

    public final void handleLaunchIntent() {
        // The home page goes under the link target when this is the only page in the stack
        final boolean isFirstPage = AppStateMonitor.getInstance().getStackCount() <= 1;
        if (isFirstPage) {
            openHome();
        }
        // Runs after openHome, so navigation to home has already been requested before resolution
        // starts.
        viewModel.resolve(isFirstPage, getIntent());
    }

    public final void openHome() {
        openMainPage(null);
    }

    public final void openMainPage(String redirectUrl) {
        Logger.e("Deeplink", "DeepLinkActivity", "open main page, redirectUrl: %s", redirectUrl);
        final Postcard card = ARouter.getInstance().build("/maintab/home");
        // A null or empty redirectUrl opens the home tab with no extra.
        if (!TextUtils.isEmpty(redirectUrl)) {
            card.withString("redirectUrl", redirectUrl);
        }
        card.navigation(this);
    }

    public final void openTargetUrl(String redirectUrl) {
        Logger.e("Deeplink", "DeepLinkActivity", "goto target url: %s", redirectUrl);
        Map<String, String> params = new HashMap<>(2);
        params.put("type", "dl");
        boolean isColdBoot = BootUtils.refreshColdBoot(true);
        params.put("cool_launch", isColdBoot ? "T" : "F");
        // Falls back to an empty string when the activity has no intent or no data URI.
        String originalUrl = getIntent() != null
                && getIntent().getData() != null
                ? getIntent().getData().toString() : "";
        AnalyticsBridge.sendOriginalHit(19999, "Attribution", "attr_launch",
                originalUrl, redirectUrl, params);
        // The launch hit above is sent before navigation, and the redirect URL is routed as given.
        ARouter.getInstance().build(Uri.parse(redirectUrl)).navigation(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch closes this transparent page
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }
}

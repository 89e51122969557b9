/*
 * Collects deep links from a fixed list of LinkRouter handlers and exposes the accepted URL as
 * LiveData. init passes the Context to every handler. resolveLink feeds a launch Intent through
 * each handler's route. getLinks registers a deferred-link callback with each handler's setSource
 * on a background pool. Every handler result is sent to analytics, and each non-empty link goes
 * through dispatchLink, which posts the URL TrafficSdk returns only if it passes the URL checks.
 * On a cold launch the accepted URL is also kept in pendingLink until getName reads it once.
 */
package g.r.j.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.tmall.falsework.servicehub.ServiceHub;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;
import deeplink.BranchDeeplinkHandler;

import g.r.j.url.check.UrlCheck;

import app.splash.link.HomeUrlChecker;
import app.splash.link.LinkRouter;
import app.splash.link.LinkSource;

import app.threads.Threads;
import app.utils.BootUtils;
import analytics.bridge.AnalyticsBridge;
import app.log.Logger;

import traffic.active.TrafficSdk;
import app.web.bridge.WebBridgeInvoker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 深度链处理
 */

public class DeepLinkManagerImpl implements LinkSource {
    /**
     * This order is the order in which route, setSource and init reach the handlers, so results
     * reported synchronously during route arrive in this order.
     */
    public final List<LinkRouter> handlers = new ArrayList<>();
    public String pendingLink;


    public DeepLinkManagerImpl() {
        // google
        handlers.add(new GoogleLinkHandler());
        // fb
        handlers.add(new FacebookLinkHandler());
        handlers.add(new BranchDeeplinkHandler());
        handlers.add(new TrafficLinkHandler());
        // schema
        handlers.add(new SchemaLinkHandler());
    }


    @Override
    public LiveData<String> resolveLink(Intent intent, boolean coldLaunch) {
        MediatorLiveData<String> result = new MediatorLiveData<>();
        // One callback is shared by all handlers, so its handled flag lets only the first
        // non-empty link for this Intent be dispatched, whether it is reported synchronously or
        // later from an async task.
        AttributionCallback callback = new AttributionCallback(coldLaunch, intent.getData(), result);

        for (LinkRouter router : handlers) {
            try {
                // A throwing handler is logged and skipped so the rest still run. The returned
                // LiveData stays empty until dispatchLink posts to it.
                router.route(intent, callback);
            } catch (Exception e) {
                Logger.error("Deeplink", "DeepLinkManagerImpl", "Failed to fetch link data", e);
            }
        }
        return result;
    }

    @Override
    public String getName() {
        // Read-and-clear: the first call after an accepted cold launch gets the URL, and later
        // calls get null until another URL is stored.
        String name = pendingLink;
        pendingLink = null;
        return name;
    }

    @Override
    public LiveData<String> getLinks() {
        MediatorLiveData<String> result = new MediatorLiveData<>();
        Threads.computationPool().execute(() -> {

            // Unlike AttributionCallback, this callback keeps no handled flag, so every deferred
            // result with a non-empty link is dispatched, each time with coldLaunch true.
            LinkRouter.LinkCallback linkCallback = (type, spm, businessLink, extraInfo) -> {
                AnalyticsBridge.sendOriginalHit(19999, "Attribution",
                        spm, null, businessLink, extraInfo);

                Map<String, String> properties = new HashMap<>(3);
                properties.put("type", "ddl");
                if (!TextUtils.isEmpty(businessLink)) {
                    properties.put("success", "1");
                    properties.put("cool_launch", BootUtils.refreshColdBoot(true) ? "T" : "F");
                    dispatchLink(true, Uri.parse(businessLink), result);
                    AnalyticsBridge.sendOriginalHit(19999, "Attribution",
                            "attr_launch", "", businessLink, properties);
                } else {
                    properties.put("success", "0");
                    // The failure hit carries the handler's own extraInfo map, with this note
                    // added.
                    extraInfo.put("errorInfo", "source link is null");
                    AnalyticsBridge.sendOriginalHit(19999, "Attribution",
                            "attr_launch", "", "0", extraInfo);
                }
            };


            for (LinkRouter router : handlers) {
                try {
                    router.setSource(linkCallback);
                } catch (Exception e) {
                    Logger.error("Deeplink", "DeepLinkManagerImpl", "Failed to fetch deferred deep link", e);
                }
            }


        });
        return result;
    }

    public class AttributionCallback implements LinkRouter.LinkCallback {
        public final AtomicBoolean handled = new AtomicBoolean(false);
        public final Uri sourceUri;
        public final MutableLiveData<String> observer;
        public final boolean coldLaunch;

        public AttributionCallback(boolean coldLaunch, Uri sourceUri, MutableLiveData<String> observer) {
            this.sourceUri = sourceUri;
            this.observer = observer;
            this.coldLaunch = coldLaunch;
        }

        @Override
        public void onLinkResult(String type, String spm, String businessLink, Map<String, String> extraInfo) {
            // Every result is logged, failures included. When there is no link, extraInfo's
            // error_code takes its place, so handlers must pass a non-null map.
            AnalyticsBridge.sendOriginalHit(19999, "Attribution",
                    spm, sourceUri != null ? sourceUri.toString() : null,
                    !TextUtils.isEmpty(businessLink) ? businessLink : extraInfo.get("error_code"), extraInfo);

            // compareAndSet flips handled only once, so a later non-empty link, even from another
            // thread, is ignored. Empty or null links never use up the flag.
            if (!TextUtils.isEmpty(businessLink) && handled.compareAndSet(false, true)) {
                reportJump(type, sourceUri, !TextUtils.isEmpty(businessLink) ? Uri.parse(businessLink) : null);
                dispatchLink(coldLaunch, Uri.parse(businessLink), observer);
            }
        }

        public final void reportJump(String type, Uri sourceUri, Uri targetUri) {
            Map<String, String> properties = new HashMap<>(3);
            if (sourceUri != null) {
                properties.put("sourceUrl", sourceUri.toString());
            }
            if (targetUri != null) {
                properties.put("targetUrl", targetUri.toString());
            }
            properties.put("type", type);
            AnalyticsBridge.sendEvent(null, "jump_link", properties);
        }
    }

    /**
     * Hands the link to TrafficSdk, tied to the process lifecycle. It posts the returned URL when
     * UrlCheck allows it and it is not the home URL. Otherwise, or on failure, it clears
     * pendingLink and posts null, so observers still get a value.
     */
    public final void dispatchLink(boolean coldLaunch, Uri effectiveUri, MutableLiveData<String> observer) {
        TrafficSdk.getInstance().dispatchReferrer(ProcessLifecycleOwner.get(), effectiveUri.toString(),
                new WebBridgeInvoker.WebBridgeCallback() {
                    @Override
                    public void onSuccess(String newUrl) {
                        if (ServiceHub.getService(UrlCheck.class).isAllowed(newUrl)
                                && !HomeUrlChecker.isHomeUrl(newUrl)) {
                            // Only cold launches keep the URL for getName; on a warm launch
                            // pendingLink is left unchanged.
                            if (coldLaunch) {
                                pendingLink = newUrl;
                            }
                            observer.postValue(newUrl);
                        } else {
                            pendingLink = null;
                            observer.postValue(null);
                        }
                    }

                    @Override
                    public void onFailure(String code) {
                        pendingLink = null;
                        observer.postValue(null);
                    }
                });
    }

    @Override
    public void init(Context context) {
        for (LinkRouter router : handlers) {
            // This should run before resolveLink so SchemaLinkHandler has its scheme name. Nothing
            // is caught, so one handler throwing stops the rest.
            router.init(context);
        }
    }

}

/*
 * Shop page Weex fragment that can render an inner Weex bundle in parallel with the outer page and
 * then graft the inner root view into the first child of the outer page's slider. onViewCreated
 * decides whether parallel mode is on. onActivityCreated then gets prefetched seller navigation
 * data from ShopMtopObserver, either already cached or through a listener guarded by a 3-second
 * timeout. That data yields the inner bundle URL, and the inner WeexPageFragment is built on a
 * background executor. When the outer slider appears, a polling search for its frame container
 * starts under a 5-second timeout, and the merge happens when both the container and the inner
 * root view exist, whichever comes last. Failures reload the original URL with parallel mode off,
 * and clearParallel releases cached data, pending main-thread callbacks and the inner Weex
 * instance.
 */
package com.taobao.global.hybrid.weex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.alibaba.fastjson.JSONObject;
import com.taobao.global.hybrid.HybridActivity;
import com.taobao.orange.OrangeConfig;
import com.taobao.tmoversea.android.R;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXSlider;

import app.hybrid.weex.ParallelReporter;
import app.hybrid.weex.ShopMtopObserver;
import app.hybrid.weex.WxComponentObserver;
import app.hybrid.container.extension.weex.prefetch.PrefetchUtils;
import app.log.Logger;
import app.threads.Threads;
import app.config.online.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class ShopWeexFragment extends BaseWeexFragment {

    public static final String TAG = "ShopWeexFragment";

    /**
     * Static single-thread executor shared by every instance; it parses prefetched data and builds
     * the inner fragment off the main thread.
     */
    public static final ScheduledExecutorService INSTANCE =
            new ScheduledThreadPoolExecutor(1, new Threads.NamedThreadFactory("shop-single-threadPool", 5));

    public WeexPageFragment mInnerPageFragment;

    public List<String> prefetchKeys;
    public boolean enabledParallelRender;

    public Handler handler;
    public View innerRootView;
    public ViewGroup frameContainer;
    public List<String> configs;
    public WXSlider wxSlider;
    /**
     * Ensures the inner render starts at most once, whether the data came from the cache or from
     * the listener; volatile so a write on one thread is seen on others.
     */
    public volatile boolean innerStartRender = false;
    /**
     * Set only by onDegrade and never reset; once true, container search and merging do nothing.
     */
    public volatile boolean hasCanceledMerge = false;
    public String bundleUrl;
    public ShopMtopObserver.DataListener onDataChangeListener;

    /**
     * Posted for 3000 ms while waiting for seller data; if it fires, no data arrived, so the page
     * reloads in non-parallel mode and the failure is reported.
     */
    public Runnable bysellerTimeout = () -> {
        relaunchUrl(oriUrl);
        ParallelReporter.reportParallelFailed(bundleUrl, false, true, false, false, false);
    };
    public Runnable relaunchUrl = () -> relaunchUrl(oriUrl);
    public Runnable initFrameContainer = () -> initContainerView();
    /**
     * Posted for 5000 ms once the slider appears; polling is cancelled first so no retry is left
     * running after the reload.
     */
    public Runnable mergeTimeout = () -> {
        ParallelReporter.reportParallelFailed(bundleUrl, false, false, true, false, false);
        handler.removeCallbacks(initFrameContainer);
        relaunchUrl(oriUrl);
    };

    /**
     * Runs on the main thread. It returns early when the inner view is already inside the
     * container, so repeated merge triggers from initContainerView and the render listener are
     * harmless. Otherwise it detaches the view from any other parent first, because Android
     * refuses to add a view that still has a parent.
     */
    public Runnable mergeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!hasCanceledMerge && enabledParallelRender) {
                ParallelReporter.reportMerge(bundleUrl);
                if (innerRootView != null && frameContainer != null
                        && innerRootView.getParent() == frameContainer) {
                    return;
                }
                if (innerRootView != null && innerRootView.getParent() != null) {
                    ((ViewGroup) innerRootView.getParent()).removeView(innerRootView);
                }
                if (frameContainer != null && innerRootView != null) {
                    Log.d(TAG, "merge success");
                    frameContainer.addView(innerRootView);
                }
            }
        }
    };

    @Override
    public void processOriginalUrl(String originalUrl) {
        // The flag is appended with a leading "&", so for example "u?a=1" becomes
        // "u?a=1&enableParallelRender=true".
        renderUrl = originalUrl + (enabledParallelRender ? "&enableParallelRender=true" : "");
    }

    /**
     * Tears down parallel state: cached prefetch data for each key, the data listener reference,
     * every pending callback on the handler (timeouts, polling, merge), and the inner Weex
     * instance.
     */
    private void clearParallel() {
        if (prefetchKeys != null && !prefetchKeys.isEmpty()) {
            for (String key : prefetchKeys) {
                ShopMtopObserver.getInstance().removeData(key);
            }
        }
        onDataChangeListener = null;
        handler.removeCallbacksAndMessages(null);

        if (mInnerPageFragment != null) {
            mInnerPageFragment.destroyWeex();
        }
    }

    /**
     * The slider may not have laid out children yet, so this retries every 30 ms until a first
     * child exists. Once the child is found it merges and cancels both polling and the merge
     * timeout. If that first child is not a ViewGroup nothing is rescheduled, and mergeTimeout
     * later reloads the page.
     */
    private void initContainerView() {
        if (wxSlider != null && !hasCanceledMerge && enabledParallelRender) {
            ViewGroup sliderRealView = wxSlider.getRealView();
            if (sliderRealView.getChildCount() > 0) {
                View container = sliderRealView.getChildAt(0);
                if (container instanceof ViewGroup) {
                    Log.d(TAG, "find frameContainer");
                    frameContainer = (ViewGroup) container;
                    mergeView();
                    handler.removeCallbacks(initFrameContainer);
                    handler.removeCallbacks(mergeTimeout);
                }
            } else {
                handler.removeCallbacks(initFrameContainer);
                handler.postDelayed(initFrameContainer, 30);
                Log.d(TAG, "continue find frameContainer");
            }
        }
    }

    /**
     * Parallel mode needs all three conditions: the remote config flag equals "true", the target
     * URL has a non-empty list of prefetch configs, and a non-empty prefetch key is found for the
     * fixed seller navigation API. An exception leaves the flag unchanged.
     */
    private void initParallelEnable() {
        if (getArguments() != null) {
            try {
                Uri uri = Uri.parse(getArguments().getString("targetUrl"));
                configs = PrefetchUtils.getPrefetchConfigs(uri);
                String bySellerKey = PrefetchUtils.getPrefetchKey("https://gateway.example/gw/mtop.lazada.shop.new.navigation.bysellerkey.query/1.0");
                final String parallelEnable = OrangeConfig.getInstance().getConfig("prefetchx_config", "enable_parallel_render", "false");
                this.enabledParallelRender = "true".equals(parallelEnable) && configs != null
                        && !configs.isEmpty() && !TextUtils.isEmpty(bySellerKey);
            } catch (Exception e) {
                Logger.error("Hybrid", TAG, e);
            }
        }
    }

    /**
     * Matches by a fixed key prefix; a null or empty key never matches.
     */
    private boolean isBySellerKey(String prefetchKey) {
        if (!TextUtils.isEmpty(prefetchKey)
                && prefetchKey.startsWith("24E0D91B8BF35709DED095732E7CB3C4")) {
            return true;
        }
        return false;
    }

    private void mergeView() {
        if (hasCanceledMerge || !enabledParallelRender) {
            return;
        }
        // Compares thread ids with the main looper's thread, running the merge inline on the main
        // thread and posting it otherwise, since views may only be changed there.
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            mergeRunnable.run();
        } else {
            handler.post(mergeRunnable);
        }
    }

    /**
     * Does nothing unless the host is a HybridActivity. The flag is cleared before teardown so
     * that any callback still in flight skips merge work.
     */
    private void relaunchUrl(String url) {
        if (!(getContext() instanceof HybridActivity)) {
            return;
        }
        enabledParallelRender = false;
        clearParallel();
        replace(url);
    }

    /**
     * Parsing follows data.result.moduleData.tabs[0].weexBundleUrl on the executor; a missing
     * level throws, and the reload is then posted back to the main thread.
     */
    private void startInnerRender(final String data, final boolean fromListener) {
        if (innerStartRender) {
            return;
        }
        this.innerStartRender = true;
        INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject;
                try {
                    jsonObject = JsonUtils.parseObject(data)
                                    .getJSONObject("data")
                                    .getJSONObject("result")
                                    .getJSONObject("moduleData")
                                    .getJSONArray("tabs")
                                    .getJSONObject(0);
                    bundleUrl = jsonObject.getString("weexBundleUrl");
                    startRenderInner(bundleUrl, fromListener);
                } catch (Exception e) {
                    Logger.error("Hybrid", TAG, e);
                    handler.post(relaunchUrl);
                }
            }
        });
    }

    /**
     * Runs on the executor thread. An empty URL reloads the page and reports the failure.
     * Otherwise the inner fragment is created with an option that moves rendering to a background
     * thread, under a class-wide lock, and its render listener drives the merge.
     */
    private void startRenderInner(final String innerUrl, final boolean fromListener) {
        if (TextUtils.isEmpty(innerUrl)) {
            handler.post(relaunchUrl);
            ParallelReporter.reportParallelFailed(innerUrl, true, false, false, false, false);
            return;
        }
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("bundleUrl", innerUrl);
        Map<String, String> extraOption = new HashMap<>(2);
        // 将渲染任务推往后台线程
        extraOption.put("use_back_thread", "true");
        params.put("extraOption", extraOption);
        synchronized (ShopWeexFragment.class) {
            mInnerPageFragment = (WeexPageFragment) WeexPageFragment.newInstanceWithUrl(getActivity(),
                    WeexPageFragment.class, innerUrl, innerUrl, params, null, R.id.shop_homepage_virtual, "weex_page_shop_home");
            mInnerPageFragment.setRenderListener(new WeexRenderListener());
        }
        ParallelReporter.reportInnerRender(innerUrl, false, fromListener);
    }

    public ShopWeexFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.info("Hybrid", TAG, "onAttach");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onViewCreated has already run by this point, so enabledParallelRender is already
        // decided.
        if (enabledParallelRender) {
            if (configs != null && !configs.isEmpty()) {
                prefetchKeys = new ArrayList<>();
                for (String config : configs) {
                    JSONObject configJson = JsonUtils.parseObject(config);
                    String prefetchKey = configJson.getString("prefetchKey");
                    if (!TextUtils.isEmpty(prefetchKey)) {
                        prefetchKeys.add(prefetchKey);
                        if (isBySellerKey(prefetchKey)) {
                            // Cached data means the prefetch has already finished; otherwise the
                            // code waits for the observer to deliver it.
                            String data = ShopMtopObserver.getInstance().takeCachedData(prefetchKey);
                            if (TextUtils.isEmpty(data)) {
                                // On arrival the timeout is cancelled; innerStartRender stops a
                                // second start if cached data was also used.
                                onDataChangeListener = (d) -> {
                                    handler.removeCallbacks(bysellerTimeout);
                                    startInnerRender(d, true);
                                };
                                ShopMtopObserver.getInstance().addDataListener(prefetchKey, onDataChangeListener);
                                handler.removeCallbacks(bysellerTimeout);
                                handler.postDelayed(bysellerTimeout, 3000);
                            } else {
                                startInnerRender(data, false);
                            }
                        }
                    }
                }
            }
            ParallelReporter.reportParallelEnable(renderUrl);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.info("Hybrid", TAG, "onViewCreated");
        initParallelEnable();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here on the main looper; every timeout, poll and merge post goes through it, so
        // those paths need onCreate to have run first.
        handler = new Handler(Looper.getMainLooper());
        Logger.info("Hybrid", TAG, "onCreate");
    }

    @Override
    public void onDegrade() {
        super.onDegrade();
        // Stops merging for good and reports the degrade as a parallel failure.
        this.hasCanceledMerge = true;
        this.enabledParallelRender = false;
        ParallelReporter.reportParallelFailed(bundleUrl, false, false, false, false, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.verbose("Hybrid", TAG, "onDestroy, url=%s", oriUrl);

        // Releases the inner Weex instance and pending callbacks together with the page.
        clearParallel();
    }

    @Override
    public void onPause() {
        super.onPause();

        Logger.debug("Hybrid", TAG, "onPause, url=%s", oriUrl);
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.debug("Hybrid", TAG, "onResume, url=%s", oriUrl);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.info("Hybrid", TAG, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();

        Logger.debug("Hybrid", TAG, "onStop, url=%s", oriUrl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info("Hybrid", TAG, "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public String getReloadRenderUrl(boolean clear) {
        // With clear=true, parallel state is torn down and the plain original URL is returned;
        // otherwise renderUrl is returned, possibly carrying the parallel flag.
        if (clear) {
            clearParallel();
        }
        return clear ? oriUrl : renderUrl;
    }

    /**
     * No Weex prefetch here; renderUrl is set by processOriginalUrl.
     */
    @Override
    public void prefetchByWeex(String originalUrl) {
        // do nothing
    }

    @Override
    public WxComponentObserver.ComponentListener getViewCreateListener() {
        return new WxComponentObserver.ComponentListener() {
            @Override
            public void onComponentView(WXComponent wxComponent, View view) {
                Logger.info("Hybrid", TAG, "outer onViewCreated wxComponent = " + wxComponent + ", view = " + view);
                // Only a slider counts, and only in parallel mode. Polling starts immediately and
                // the 5-second merge timeout is restarted.
                if (wxComponent instanceof WXSlider && enabledParallelRender) {
                    ParallelReporter.reportFrameCreate(renderUrl);
                    wxSlider = (WXSlider) wxComponent;
                    handler.post(initFrameContainer);
                    handler.removeCallbacks(mergeTimeout);
                    handler.postDelayed(mergeTimeout, 5000);
                }
            }
        };
    }

    /**
     * 内嵌店铺weex页面的渲染监听
     */
    public class WeexRenderListener extends WeexPageFragment.b_2 {

        public WeexRenderListener() {
        }

        /**
         * Records the inner root view and merges at once if the container was already found;
         * otherwise initContainerView merges once it finds the container.
         */
        @Override
        public final void onViewCreated(WXSDKInstance instance, View view) {
            super.onViewCreated(instance, view);

            ParallelReporter.reportInnerCreate(bundleUrl);
            innerRootView = view;
            if (frameContainer != null && enabledParallelRender) {
                mergeView();
            }
        }

        @Override
        public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
            super.onRefreshSuccess(instance, width, height);

            hideProgress();
            resetTimeout();
        }

        /**
         * An inner failure shows the error page for the original URL instead of reloading it.
         */
        @Override
        public void onException(WXSDKInstance instance, String errCode, String msg) {
            hideProgress();

            resetTimeout();

            redirectErrorPage(errCode, msg, oriUrl);
            ParallelReporter.reportParallelFailed(bundleUrl, false, false, false, true, false);
        }

        @Override
        public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
            super.onRenderSuccess(instance, width, height);

            hideProgress();

            resetTimeout();
        }

        /**
         * A redirect reloads the original URL unless merging was cancelled by a degrade, and
         * reports failure; any other case is handled as an exception.
         */
        @Override
        public void c(WXSDKInstance instance, boolean isRedirect, String errCode, String msg) {
            if (isRedirect) {
                resetTimeout();
                if (!hasCanceledMerge) {
                    relaunchUrl(oriUrl);
                }
                ParallelReporter.reportParallelFailed(bundleUrl, false, false, false, true, false);
                return;
            }
            onException(instance, errCode, msg);
        }

    }
}

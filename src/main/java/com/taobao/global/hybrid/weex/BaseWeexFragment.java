/*
 * Hosts a Weex page inside a fragment and falls back to an H5 web view when Weex cannot render it.
 * onCreate sets up the analyzer, a main-thread timeout handler and a reload broadcast receiver;
 * onCreateView inflates the layout once; onActivityCreated runs loadPage a single time, which
 * creates the Weex instance, arms a 20-second timeout and starts rendering. Render callbacks clear
 * the timeout flag and then hide the progress, show the error page, or call degrade, which
 * destroys the Weex instance and loads the page in a web view. Shared fields such as hasDegrade,
 * isCheckTimeout and canChildScroll steer reload, back press, pull-to-refresh and page tracking.
 * Subclasses supply prefetchByWeex and may override the URL and degrade hooks.
 */
package com.taobao.global.hybrid.weex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.aliweex.AliWXSDKInstance;
import com.taobao.global.hybrid.h5.H5WebView;
import com.taobao.tmoversea.android.R;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.OnWXScrollListener;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.component.basic.WXBasicComponent;
import com.tmall.falsework.ui.widget.ErrorPageView;
import com.tmall.falsework.ui.widget.LoadingBar;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;
import com.uc.webview.export.WebView;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTPageHitHelper;
import com.ut.mini.UTPageStatus;

import com.taobao.weex.RenderContainer;
import com.taobao.weex.WXSDKInstance;
import app.hybrid.route.BackPressInterceptor;
import app.hybrid.route.FlagHolder;
import app.hybrid.route.NavToolbarHolder;
import app.hybrid.route.PerfTracker;
import app.hybrid.core.route.result.ActivityResultHandler;
import app.hybrid.webview.BaseWebViewClient;
import app.hybrid.webview.TitleWebClient;
import app.hybrid.weex.AnalyzerDelegate;
import app.hybrid.weex.WeexRenderCallback;
import app.hybrid.weex.WxComponentObserver;
import app.log.Logger;
import app.platform.PlatformInfo;
import app.ui.helper.UiUtils2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own Handler callback so delayed timeout messages reach handleMessage, and as a
 * back-press interceptor so web history and the Weex page get the back key before the host does.
 */
public abstract class BaseWeexFragment extends Fragment implements Handler.Callback, BackPressInterceptor {

    public static final String TAG = "BaseWeexFragment";
    public static final String SCM = "scm";
    public static final int PROGRESS_MAX_VALUE = 100;
    /**
     * The Message.what code of the render timeout message; handleMessage ignores any other code.
     */
    public static final int MSG_CHECK_TIME_OUT = 1;
    /**
     * The timeout in milliseconds: 20 * 1000 = 20000, so a page that has not reported a created
     * view or a result within 20 seconds is degraded.
     */
    public static final int TIMEOUT = 20 * 1000;

    public View rootView;
    public WXSDKInstance wxsdkInstance;
    public Handler timeOutHandler;
    public AnalyzerDelegate analyzerDelegate;
    public NavToolbar toolbar;

    public FrameLayout contentView;
    public SwipeRefreshLayout refreshLayout;
    public LoadingBar loadingBar;

    public String oriUrl;
    public String renderUrl;
    public String pageFrom;
    public String pageName;
    public String sessionId;

    public ErrorPageView errorPage;

    /**
     * True while a timeout is armed. resetTimeout clears it, and handleMessage only degrades if
     * getAndSet(false) still finds it true, so a delayed message that arrives after the flag was
     * cleared does nothing.
     */
    public AtomicBoolean isCheckTimeout = new AtomicBoolean(false);
    /**
     * Answer given to the SwipeRefreshLayout while a Weex instance exists: true means the content
     * can still scroll up, so a downward pull scrolls the page instead of starting a refresh.
     */
    public boolean canChildScroll = false;
    /**
     * Set once the Weex scroll listener reports vertical movement; while true, the component
     * observer's updates no longer overwrite canChildScroll.
     */
    public boolean listenLayoutScroll = false;

    /**
     * Result of the engine check in initSDKInstance; onStart, onPause and onStop only forward
     * lifecycle calls to Weex when it is true.
     */
    public boolean isWeexInitialized = false;

    public H5WebView webView = null;

    /**
     * Set by the first degrade call. Once true, further degrade calls do nothing, reload reloads
     * the web view, and pageDisappear clears the page status.
     */
    public volatile boolean hasDegrade = false;

    /**
     * Lets onActivityCreated load the page only once per fragment instance; onDestroy sets it back
     * to false.
     */
    public volatile boolean hasCreated = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analyzerDelegate = new AnalyzerDelegate(getContext());
        analyzerDelegate.onCreate();
        // Bound to the main looper with this fragment as callback, so the timeout check and
        // degrade run on the UI thread.
        timeOutHandler = new Handler(Looper.getMainLooper(), this);
        Context context = getContext();
        if (context != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(WXSDKInstance.ACTION_INSTANCE_RELOAD);
            if (PlatformInfo.isDebug()) {
                filter.addAction(WXSDKInstance.ACTION_DEBUG_INSTANCE_REFRESH);
            }
            // Any matching broadcast calls reload; the debug-only refresh action is added just in
            // debug builds. onDestroy unregisters it from the same context.
            context.registerReceiver(reloadReceiver, filter);
        }
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            // Used only to report the Weex outcome to PerfTracker and then drop that session.
            sessionId = getArguments().getString("arg_session_id");
        }
    }

    public final BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reload();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView, so when the view is created again the same
        // widgets are returned and not looked up a second time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_hybrid_weex, container, false);
            contentView = rootView.findViewById(R.id.content);
            // Runs before applyThemeColors because refreshLayout is assigned inside it.
            initSwipeRefreshLayout();
            UiUtils2.applyThemeColors(refreshLayout);
            loadingBar = rootView.findViewById(R.id.loading_bar);
            initToolbar(getArguments());
            errorPage = rootView.findViewById(R.id.error_page);
        }
        return rootView;
    }

    private void initToolbar(Bundle bundle) {
        // With arguments, "hideRMenus" decides whether the custom menu items are hidden.
        if (bundle != null) {
            // With "hideRMenus" true the builder is told to hide custom items before it finds the
            // toolbar; in all other cases a default builder is used.
            boolean hideRMenus = bundle.getBoolean("hideRMenus", false);
            if (hideRMenus) {
                NavToolbar.Builder builder = new NavToolbar.Builder();
                builder.setHideCustomItems(true);
                toolbar = builder.findToolbarInView(rootView, R.id.toolbar);
            } else {
                toolbar = new NavToolbar.Builder().findToolbarInView(rootView, R.id.toolbar);
            }
        } else {
            toolbar = new NavToolbar.Builder().findToolbarInView(rootView, R.id.toolbar);
        }
    }

    private void initSwipeRefreshLayout() {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        // Pull-to-refresh stays disabled until hideProgress enables it at the end of the first
        // load.
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(this::reload);
        // With a Weex instance the tracked canChildScroll flag decides; otherwise the web core
        // view is checked. Example: a web page scrolled to y = 300 gives true, so the pull scrolls
        // the page back up rather than refreshing.
        refreshLayout.setOnChildScrollUpCallback((parent, child) -> {
            if (wxsdkInstance != null) {
                return canChildScroll;
            } else {
                WebView webView2 = webView;
                boolean canScrollUp = false;
                if (webView2 != null) {
                    View coreView = webView2.getCoreView();
                    if (coreView != null) {
                        canScrollUp = (coreView.getScrollY() > 0 || coreView.canScrollVertically(-1));
                    }
                }
                return canScrollUp;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Guards against a second load when the activity is recreated while this fragment keeps
        // its state.
        if (!hasCreated) {
            hideErrorView();
            showProgress();
            loadPage(getArguments());
            hasCreated = true;
        }
    }

    /**
     * Reads "targetUrl", prepares Weex, derives pageName and pageFrom, arms the timeout, starts
     * rendering and applies the toolbar flags. With null arguments it returns before any of this.
     */
    public void loadPage(Bundle arguments) {
        if (arguments == null) {
            return;
        }
        oriUrl = arguments.getString("targetUrl");
        // Runs before the URL check, so when the engine is not ready the page is degraded at once,
        // even if the URL turns out to be empty.
        initSDKInstance();
        if (TextUtils.isEmpty(oriUrl)) {
            // An empty URL clears the timeout flag and shows the error page with the general error
            // text; no render is started.
            resetTimeout();
            redirectErrorPage("url_null", getString(R.string.system_general_error), oriUrl);
            return;
        }
        Uri uri = Uri.parse(oriUrl);
        pageName = UTPageHitHelper.getInstance().getCurrentPageName();
        if (TextUtils.isEmpty(pageName)) {
            pageName = uri.buildUpon().clearQuery().build().toString();
        }
        // The "_p_f_" parameter; the value "wv" makes pageDisappear call skipPageBack.
        pageFrom = uri.getQueryParameter("_p_f_");
        // Sets renderUrl; the default keeps the URL unchanged, subclasses may rewrite it.
        processOriginalUrl(oriUrl);
        // Armed before rendering starts. The message carries renderUrl, so a timeout degrades with
        // renderUrl rather than oriUrl.
        sendTimeout(renderUrl, TIMEOUT);
        // false selects the first-render URL from getReloadRenderUrl.
        startRenderByUrl(false);
        WXSDKInstance weexInstance = wxsdkInstance;
        if (weexInstance != null) {
            weexInstance.onActivityCreate();
        }
        // Runs after rendering has started, so the transparent and hidden flags from the arguments
        // are applied to the toolbar that is already in place.
        updateAppbar();
    }

    /**
     * Handler callback of {@link android.os.Handler.Callback#handleMessage(Message)}
     */
    @Override
    public final boolean handleMessage(Message msg) {
        // getAndSet clears the flag in the same step, so one armed timeout can degrade at most
        // once. Returning false leaves the message unhandled for the Handler.
        if (msg.what == MSG_CHECK_TIME_OUT && isCheckTimeout.getAndSet(false)) {
            degrade("time", "isCheckTimeout", (String) msg.obj);
        }
        return false;
    }

    private void sendTimeout(String url, long timeout) {
        if (timeOutHandler != null) {
            Logger.debugFormat("Hybrid", TAG, "sendTimeout, url=%s, delay %d", url, timeout);
            // The message is not removed when the timeout is reset; only the flag decides whether
            // it acts when it arrives.
            Message message = timeOutHandler.obtainMessage(MSG_CHECK_TIME_OUT);
            message.obj = url;
            timeOutHandler.sendMessageDelayed(message, timeout);
            isCheckTimeout.set(true);
        }
    }

    public void resetTimeout() {
        Logger.debugFormat("Hybrid", TAG, "resetTimeout:%s", oriUrl);
        isCheckTimeout.set(false);
    }

    private void initSDKInstance() {
        // The engine may not be ready yet; in that case no Weex instance is made and the page goes
        // straight to the web view.
        isWeexInitialized = WXSDKEngine.isInitialized();
        if (!isWeexInitialized) {
            Logger.warn("Hybrid", TAG, "weex init not finished");
            degrade("weex_init_not_finished", "weex init not finished", oriUrl);
            return;
        }
        final FragmentActivity activity = getActivity();
        // Only builds a new instance when none exists; reload and replace call destroySdkInstance
        // first so a fresh one is made.
        if (wxsdkInstance == null) {
            wxsdkInstance = new AliWXSDKInstance(getContext(), "FRAGMENT_WEB");
            // A new instance starts with both scroll flags cleared so state from a destroyed
            // instance does not block pull-to-refresh.
            canChildScroll = false;
            listenLayoutScroll = false;
            wxsdkInstance.registerOnWXScrollListener(new OnWXScrollListener() {
                @Override
                public void onScrolled(View view, int dx, int dy) {
                    Logger.debugFormat("Hybrid", TAG, "onScrolled, dx: %d, dy:%d", dx, dy);
                    // Any vertical movement marks the content as scrollable and hands control of
                    // canChildScroll to this listener.
                    if (dy != 0) {
                        canChildScroll = true;
                        listenLayoutScroll = true;
                    }
                }

                @Override
                public void onScrollStateChanged(View view, int x, int y, int newState) {
                    // Control goes back to the component observer only when scrolling stops at the
                    // top, y = 0.
                    if (newState == OnWXScrollListener.IDLE && y == 0) {
                        canChildScroll = false;
                        listenLayoutScroll = false;
                    }
                }
            });
            WxComponentObserver observer = new WxComponentObserver(activity, new WxComponentObserver.ScrollListener() {
                @Override
                public void onScrollStateChanged(int newState) {
                    Logger.debugFormat("Hybrid", TAG, "onScrollStateChange, state: %d", newState);
                    // Ignored while the Weex scroll listener is in charge; otherwise any non-idle
                    // state counts as scrollable.
                    if (!listenLayoutScroll) {
                        canChildScroll = newState != ViewPager.SCROLL_STATE_IDLE;
                    }
                }

                @Override
                public void onOffsetChanged(int scrollX, int scrollY) {
                    Logger.debugFormat("Hybrid", TAG, "onScrollChanged, scrollX: %d, scrollY:%d", scrollX, scrollY);
                    if (!listenLayoutScroll) {
                        // Example: an offset of scrollY = 120 sets canChildScroll to true, and
                        // scrollY = 0 sets it back to false.
                        canChildScroll = scrollY != 0;
                    }
                }
            }, getViewCreateListener());
            wxsdkInstance.setComponentObserver(observer);
            // Walks backwards so that removing a child does not shift the indexes still to be
            // visited; this drops containers left by an earlier instance before a new one is
            // added.
            for (int i = contentView.getChildCount() - 1; i >= 0; i--) {
                if (contentView.getChildAt(i) instanceof RenderContainer) {
                    contentView.removeViewAt(i);
                }
            }
            final RenderContainer mWeexContainerView = new RenderContainer(activity);
            contentView.addView(mWeexContainerView);
            wxsdkInstance.setRenderContainer(mWeexContainerView);
            wxsdkInstance.registerRenderListener(new WeexRenderCallback(activity, contentView, analyzerDelegate) {
                @Override
                public final void onViewCreated(WXSDKInstance instance, View view) {
                    super.onViewCreated(instance, view);
                    // updateUt spm-cnt
                    appMonitorRenderCreated();
                    // A created view clears the timeout flag, so the pending timer will not
                    // degrade a page that has started to show.
                    BaseWeexFragment.this.resetTimeout();

                    if (!TextUtils.isEmpty(sessionId)) {
                        PerfTracker.getInstance().onUcCoreDone(sessionId);
                        PerfTracker.getInstance().removeSession(sessionId);
                    }
                }

                @Override
                public void onRenderDegrade(String errCode, String errMsg) {
                    // The subclass hook runs first, then the timeout flag is cleared so the timer
                    // cannot trigger a second degrade, then the page moves to the web view.
                    BaseWeexFragment.this.onDegrade();
                    BaseWeexFragment.this.resetTimeout();
                    BaseWeexFragment.this.degrade(errCode, errMsg, oriUrl);

                    if (!TextUtils.isEmpty(sessionId)) {
                        PerfTracker.getInstance().onWeexDegrade(sessionId);
                        PerfTracker.getInstance().removeSession(sessionId);
                    }
                }

                @Override
                public void onRenderError(String errCode, String errMsg) {
                    BaseWeexFragment.this.hideProgress();
                    // Render errors show the error page instead of falling back to the web view.
                    BaseWeexFragment.this.resetTimeout();
                    BaseWeexFragment.this.redirectErrorPage(errCode, errMsg, oriUrl);
                }

                @Override
                public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
                    super.onRenderSuccess(instance, width, height);
                    // Reports the success with oriUrl, not with the render URL.
                    appMonitorRenderCreated(oriUrl);
                    BaseWeexFragment.this.hideProgress();
                    BaseWeexFragment.this.resetTimeout();
                }

                @Override
                public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
                    super.onRefreshSuccess(instance, width, height);
                    BaseWeexFragment.this.hideProgress();
                    BaseWeexFragment.this.resetTimeout();
                }
            });
        }
    }

    /**
     * Hook for subclasses; the default null is handed to the component observer.
     */
    public WxComponentObserver.ComponentListener getViewCreateListener() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        WXSDKInstance weexInstance = wxsdkInstance;
        if (weexInstance != null) {
            // Weex gets the result first, then the web view; either one can consume it and stop
            // the rest. Only unconsumed results reach the local broadcast below.
            if (ActivityResultHelper.handleWeexResult(resultCode, data, weexInstance)) {
                return;
            }
            wxsdkInstance.onActivityResult(requestCode, resultCode, data);
        }
        H5WebView ucWebView = webView;
        if (ucWebView != null) {
            if (ActivityResultHandler.handle(resultCode, data, ucWebView)) {
                return;
            }
            webView.onActivityResult(requestCode, resultCode, data);
        }
        //通知其他组件
        Context context = getContext();
        if (context != null) {
            // Copies data into a new Intent so setting the action and extras does not change the
            // caller's Intent; a null result gives an empty Intent.
            Intent intent = data == null ? new Intent() : new Intent(data);
            intent.setAction("actionActivityResult");
            intent.putExtra("requestCode", requestCode);
            intent.putExtra("resultCode", resultCode);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //通知其他组件
        Context context = getContext();
        if (context != null) {
            // Lets other components learn the permission outcome through a local broadcast with
            // the same request code, permissions and results.
            Intent intent = new Intent("actionRequestPermissionsResult");
            intent.putExtra("requestCode", requestCode);
            intent.putExtra("permissions", permissions);
            intent.putExtra("grantResults", grantResults);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        WXSDKInstance weexInstance = wxsdkInstance;
        if (weexInstance != null) {
            // Lets the Weex page add items to the options menu enabled in onCreate.
            weexInstance.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isWeexInitialized && wxsdkInstance != null) {
            wxsdkInstance.onActivityStart();
        }
        if (analyzerDelegate != null) {
            analyzerDelegate.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // EventBus is registered here and unregistered in onPause, so onTransparentEvent only runs
        // while the fragment is resumed.
        EventBus.getDefault().register(this);
        // Publishes this toolbar while resumed; onPause clears it again.
        NavToolbarHolder.getInstance().setToolbar(toolbar);
        if (wxsdkInstance != null) {
            wxsdkInstance.onActivityResume();
        }
        if (!TextUtils.isEmpty(oriUrl)) {
            // Skipped before a URL is known, because startRenderMonitor parses oriUrl.
            startRenderMonitor();
        }
        if (analyzerDelegate != null) {
            analyzerDelegate.onResume();
        }
        pageAppear();
    }

    private void startRenderMonitor() {
        String url = oriUrl;
        if (getActivity() != null) {
            Uri uri = Uri.parse(oriUrl);
            url = uri.buildUpon().appendQueryParameter("activity", getActivity().getClass().getName()).build().toString();
        }
        g.c.a.a_2.l(url);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        NavToolbarHolder.getInstance().clearToolbar();
        if (isWeexInitialized && wxsdkInstance != null) {
            wxsdkInstance.onActivityPause();
        }
        g.c.a.a_2.l(oriUrl);
        if (analyzerDelegate != null) {
            analyzerDelegate.onPause();
        }
        pageDisappear();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isWeexInitialized && wxsdkInstance != null) {
            wxsdkInstance.onActivityStop();
        }
        if (analyzerDelegate != null) {
            analyzerDelegate.onStop();
        }
    }

    /**
     * 通知子类强处理URL
     */
    public void processOriginalUrl(String url) {
        // Default keeps the URL as is; renderUrl must be non-empty for startRenderByUrl and reload
        // to render anything.
        this.renderUrl = url;
    }

    /**
     * Shows progress first. A degraded page reloads its web view; otherwise the Weex instance is
     * destroyed, built again and rendered with reRender true, and page tracking is refreshed. Any
     * exception is logged and not rethrown.
     */
    public final void reload() {
        try {
            showProgress();
            if (hasDegrade && webView != null) {
                webView.reload();
            } else if (!TextUtils.isEmpty(oriUrl) && !TextUtils.isEmpty(renderUrl)) {
                destroySdkInstance();
                initSDKInstance();
                startRenderByUrl(true);
                utForRefreshWeexPage();
            }
            // Runs on both paths, so the retry button on the error page clears the error view.
            hideErrorView();
        } catch (Exception e) {
            Logger.error("Hybrid", TAG, "failed to reload", e);
        }
    }

    /**
     * Renders a different URL in a new Weex instance under the same pageName; renderUrl is
     * replaced, so a later reload renders the new URL while oriUrl stays unchanged.
     */
    public void replace(String url) {
        destroySdkInstance();
        initSDKInstance();
        // If initSDKInstance degraded because the engine is not ready, wxsdkInstance is null and
        // nothing is rendered.
        if (!TextUtils.isEmpty(url) && wxsdkInstance != null) {
            this.renderUrl = url;
            prefetchByWeex(url);
            HashMap<String, Object> options = new HashMap<>(1);
            options.put("bundleUrl", url);
            startRenderMonitor();
            wxsdkInstance.renderByUrl(pageName, url, options, null, WXRenderStrategy.APPEND_ASYNC);
        }
        utForRefreshWeexPage();
    }

    private void hideErrorView() {
        if (errorPage != null) {
            // Clears the title that showErrorView set to the error code.
            toolbar.setTitle("");
            errorPage.setVisibility(View.GONE);
        }
    }

    private void showErrorView(String errCode, String errMsg) {
        if (errorPage != null) {
            // The toolbar shows the error code; an empty message falls back to the general error
            // text.
            toolbar.setTitle(errCode);
            errorPage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(errMsg)) {
                errorPage.setSubTitle(errMsg);
            } else {
                errorPage.setSubTitle(getString(R.string.system_general_error));
            }
            // The error page's retry action reloads through the same path as pull-to-refresh.
            errorPage.setRefreshListener(v -> reload());
        }
    }

    private void startRenderByUrl(boolean reRender) {
        if (!TextUtils.isEmpty(renderUrl) && wxsdkInstance != null) {
            // Lets subclasses change the URL depending on whether this is a first render or a
            // reload; the same URL is prefetched and passed as bundleUrl.
            String renderWithPrefetch = getReloadRenderUrl(reRender);
            prefetchByWeex(renderWithPrefetch);
            HashMap<String, Object> options = new HashMap<>(1);
            options.put("bundleUrl", renderWithPrefetch);
            startRenderMonitor();
            wxsdkInstance.renderByUrl(pageName, renderWithPrefetch, options, null, WXRenderStrategy.APPEND_ASYNC);
        }
    }

    private static final String SCM_CNT = "spm-cnt";
    private static final String SPM_ID = "spmId";
    private static final String SPM_CNT_DEFAULT = ".0.0";

    private void appMonitorRenderCreated() {
        if (wxsdkInstance != null) {
            WXBasicComponent rootComponent = wxsdkInstance.getRootComponent();
            if (rootComponent != null) {
                // Reads the root component's "spmId" attribute and publishes it as "spm-cnt" with
                // ".0.0" appended. Example: spmId "abc" gives "abc.0.0". An empty attribute
                // changes nothing.
                String spmId = (String) rootComponent.getAttrs().get(SPM_ID);
                if (!TextUtils.isEmpty(spmId)) {
                    Map<String, String> map = new HashMap<>(1);
                    map.put(SCM_CNT, spmId + SPM_CNT_DEFAULT);
                    UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(getActivity(), map);
                }
            }
        }
    }

    private void setToolbarTransparent(boolean transparent) {
        // Both views are needed because the layout rule is set on the refresh layout.
        if (toolbar == null || refreshLayout == null) {
            Logger.warn("Hybrid", TAG, "toolbaris not ready!");
            return;
        }
        // Transparent hides the toolbar, drops its elevation and lets the content start at the top
        // under it; opaque restores alpha 1, the elevation dimension and the rule that keeps the
        // content below the toolbar.
        if (transparent) {
            toolbar.setAlpha(0.0f);
            // View elevation exists only from API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                toolbar.setElevation(0.0f);
            }
            removeToolbarRule();
        } else {
            toolbar.setAlpha(1.0f);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                toolbar.setElevation(getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_toolbar_elevation));
            }
            ViewGroup.LayoutParams params = refreshLayout.getLayoutParams();
            if (params instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) params;
                lps.addRule(RelativeLayout.BELOW, R.id.toolbar);
                refreshLayout.setLayoutParams(lps);
            }
        }
    }

    private void removeToolbarRule() {
        // The rule only applies when the refresh layout sits in a RelativeLayout; other layout
        // params are left alone.
        ViewGroup.LayoutParams params = refreshLayout.getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) params;
            lps.removeRule(RelativeLayout.BELOW);
            refreshLayout.setLayoutParams(lps);
        }
    }

    /**
     * Destroys the analyzer along with the Weex instance and nulls both, so onStart, onResume and
     * the other null checks skip them afterwards. The isDestroy check keeps an already destroyed
     * instance from being destroyed twice.
     */
    private void destroySdkInstance() {
        if (analyzerDelegate != null) {
            analyzerDelegate.onDestroy();
            analyzerDelegate = null;
        }
        if (wxsdkInstance != null) {
            if (!wxsdkInstance.isDestroy()) {
                wxsdkInstance.destroy();
            }
            wxsdkInstance = null;
        }
    }

    /**
     * Hides the web view, detaches it from its parent, destroys it and nulls the field, so a later
     * startWeb would create a fresh one.
     */
    private void destroyUcWebView() {
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            ViewParent parent = webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Releases Weex first, then the web view and views, the receiver, the toolbar and
            // pending timeout messages; any exception is logged.
            destroySdkInstance();
            destroyUcWebView();
            if (contentView != null) {
                contentView.removeAllViews();
                contentView = null;
            }
            Context context = getContext();
            if (context != null) {
                context.unregisterReceiver(reloadReceiver);
            }
            if (toolbar != null) {
                toolbar.onDestroy();
            }
            if (rootView != null) {
                rootView = null;
            }
            if (timeOutHandler != null) {
                // Drops pending timeout messages so no degrade can run after the fragment is
                // destroyed.
                timeOutHandler.removeCallbacksAndMessages(null);
                timeOutHandler = null;
            }
            super.onDestroy();
        } catch (Exception e) {
            Logger.error("Hybrid", TAG, "onDestroy", e);
        }
        // Outside the try so the flag is reset even when cleanup throws.
        hasCreated = false;
    }

    /**
     * Hook for subclasses, called only from the render degrade callback, before the page moves to
     * the web view; timeout and engine-not-ready degrades do not call it.
     */
    public void onDegrade() {

    }

    /**
     * Called with the exact URL right before each Weex render, in startRenderByUrl and replace.
     */
    public abstract void prefetchByWeex(String renderUrl);

    /**
     * The default ignores reRender and renders renderUrl both times.
     */
    public String getReloadRenderUrl(boolean reRender) {
        return renderUrl;
    }

    /**
     * Shows the error page, logs the details and records a failed render with the error code.
     */
    public void redirectErrorPage(String errCode, String errMsg, String originalUrl) {
        showErrorView(errCode, errMsg);
        Logger.debugFormat("Hybrid", TAG, "redirect error page, url:%s, errCode:%s, errMsg:%s", originalUrl, errCode, errMsg);
        appMonitorFailed(errCode);
    }

    /**
     * Acts only on the first call: marks the page degraded, destroys Weex and its analyzer,
     * records the failure, loads the URL in a web view and sets the page status to H5 in a web
     * view.
     */
    public void degrade(String errCode, String errMsg, String oriUrl) {
        Logger.debug("Hybrid", TAG, "degrade:" + hasDegrade);
        if (!hasDegrade) {
            hasDegrade = true;
            Logger.debugFormat("Hybrid", TAG, "degrade, url=%s, errCode=%s, errMsg=%s", oriUrl, errCode, errMsg);
            destroySdkInstance();

            appMonitorFailed(errCode);

            //degrade weex to h5
            startWeb(oriUrl);
            UTAnalytics.getInstance().getDefaultTracker().updatePageStatus(getActivity(), UTPageStatus.UT_H5_IN_WebView);
        }
    }

    private void startWeb(String oriUrl) {
        if (webView == null) {
            // Set before the web view is created so the new view is built with that choice.
            WVUCWebView.setUseSystemWebView(false);
            webView = new H5WebView(getContext());
            webView.setWebChromeClient(new TitleWebClient(toolbar, getContext()) {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Full progress, 100, hides the loading indicator; onPageFinished does the
                    // same.
                    if (newProgress == PROGRESS_MAX_VALUE) {
                        hideProgress();
                    }
                }
            });
            webView.setWebViewClient(new BaseWebViewClient(getContext()) {

                @Override
                public void showErrorPage(String errCode, String errMsg, String url) {
                    redirectErrorPage(errCode, errMsg, url);
                }

                @Override
                public void onPageFinished(WebView ucWebView, String s) {
                    super.onPageFinished(ucWebView, s);
                    Logger.info("Hybrid", TAG, "onPageFinished[" + s + "]");
                    hideProgress();
                }
            });
            // Skipped once onDestroy has cleared contentView, so the view is then created but not
            // shown.
            if (contentView != null) {
                contentView.addView(webView);
            }
        }
        if (webView != null && !TextUtils.isEmpty(oriUrl)) {
            oriUrl = Uri.parse(oriUrl).buildUpon().appendQueryParameter("hybrid", "1").build().toString();
            webView.loadUrl(oriUrl);
        }
    }

    private void appMonitorFailed(String errCode) {
        Map<String, String> map = new HashMap<>(2);
        // Records renderUrl and pageName as a JSON payload together with the error code.
        map.put("url", renderUrl);
        map.put("pageName", pageName);
        com.alibaba.mtl.appmonitor.AppMonitor.Alarm.commitFail("weex", "render_result", com.alibaba.fastjson.JSON.toJSONString(map), "99303", errCode);
    }

    private void appMonitorRenderCreated(String uri) {
        Map<String, String> map = new HashMap<>(2);
        map.put("url", uri);
        map.put("pageName", Uri.parse(uri).buildUpon().clearQuery().build().toString());
        com.alibaba.mtl.appmonitor.AppMonitor.Alarm.commitSuccess("weex", "render_result", com.alibaba.fastjson.JSON.toJSONString(map));
    }

    public void hideProgress() {
        // Enables pull-to-refresh after any load ends. A running refresh spinner is stopped;
        // otherwise the loading bar is stopped and hidden.
        refreshLayout.setEnabled(true);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        } else if (loadingBar != null) {
            loadingBar.stopSpinning();
            loadingBar.setVisibility(View.GONE);
        }
    }

    public void showProgress() {
        // During a pull-to-refresh the refresh spinner is the indicator, so the loading bar stays
        // hidden.
        if (loadingBar != null && !refreshLayout.isRefreshing()) {
            loadingBar.setVisibility(View.VISIBLE);
            loadingBar.startSpinning();
        }
    }

    private void updateAppbar() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // "wx_navbar_transparent" makes the toolbar transparent; "wx_navbar_hidden" hides it and
        // lets the content fill from the top.
        if (arguments.getBoolean("wx_navbar_transparent", false)) {
            setToolbarTransparent(true);
        }
        if (arguments.getBoolean("wx_navbar_hidden", false)) {
            // INVISIBLE keeps the toolbar in the layout, so the BELOW rule is removed separately
            // to move the content up.
            toolbar.setVisibility(View.INVISIBLE);
            removeToolbarRule();
        }
    }

    private void pageAppear() {
        try {
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                Logger.debugFormat("Hybrid", TAG, "pageAppear:%s", pageName);
                // Reports the page as shown under pageName, then sets the page URL and copies any
                // "scm" query value into the page properties. Failures are logged, not thrown.
                UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(activity, pageName);
                if (!TextUtils.isEmpty(oriUrl)) {
                    Uri uri = Uri.parse(oriUrl);
                    UTAnalytics.getInstance().getDefaultTracker().updatePageUrl(activity, uri);
                    String scm = uri.getQueryParameter(SCM);
                    if (!TextUtils.isEmpty(scm)) {
                        Map<String, String> map = new HashMap<>(1);
                        map.put(SCM, scm);
                        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, map);
                    }
                }
            }
        } catch (Exception e) {
            Logger.errorFormat("Hybrid", TAG, "Failed to pageAppear:%s", pageName, e);
        }
    }

    private void pageDisappear() {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            Logger.debugFormat("Hybrid", TAG, "pageDisappear:%s", pageName);
            // A degraded page clears its page status; a page opened with "_p_f_" equal to "wv"
            // asks the tracker to skip the back page.
            if (hasDegrade) {
                UTAnalytics.getInstance().getDefaultTracker().updatePageStatus(activity, null);
            } else if (TextUtils.equals(pageFrom, "wv")) {
                UTAnalytics.getInstance().getDefaultTracker().skipPageBack(activity);
            }
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
        }
    }

    private void utForRefreshWeexPage() {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            // A refresh counts as leaving and entering the page: disappear, skip, then appear
            // again.
            pageDisappear();
            UTAnalytics.getInstance().getDefaultTracker().skipPage(activity);
            pageAppear();
        }
    }

    /**
     * Delivered on the main thread because it changes toolbar views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTransparentEvent(FlagHolder holder) {
        setToolbarTransparent(holder.flag);
    }

    @Override
    public void interceptBackPressed(BackPressInterceptor.BackPressCallback callback) {
        // Back goes to web history first, then to the Weex page; only when neither takes it is the
        // host callback called.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (wxsdkInstance != null && wxsdkInstance.onBackPressed()) {
            // back press consumed by the weex page
        } else {
            if (callback != null) {
                callback.onBackPressed();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
        // Saved under "targetUrl", the same key loadPage reads from the arguments.
        if (!TextUtils.isEmpty(oriUrl)) {
            outstate.putString("targetUrl", oriUrl);
        }
    }
}

/*
 * Hosts a WindVane/UC web view in a fragment. onCreate decides whether the process uses the system
 * web view, onCreateView inflates the layout once and wires the clients, and load opens the
 * "targetUrl" argument, after prefetch rewriting, by GET or POST. The progress bar, error page and
 * pull-to-refresh share state: the chrome client hides progress at 100 and enables refresh, while
 * the refresh gesture and the error page's retry both call reload. Lifecycle callbacks pause and
 * resume the web view, sync cookies and pair EventBus registration. They also report page appear
 * and disappear to UT analytics using pageName and currentUrl, both set by load.
 */
package com.taobao.global.hybrid.h5;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieSyncManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import android.taobao.windvane.extra.uc.WVUCWebChromeClient;

import com.alibaba.android.prefetchx.core.data.PFMtop;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.ErrorPageView;
import com.tmall.falsework.ui.widget.LoadingBar;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTPageStatus;

import app.hybrid.route.HybridConfig;
import app.hybrid.route.NavToolbarHolder;
import app.hybrid.route.PerfTracker;
import app.hybrid.route.FlagHolder;
import app.hybrid.webview.SwipeRefreshWebView;
import app.hybrid.webview.TitleWebClient;
import app.hybrid.webview.BaseWebViewClient;
import app.hybrid.webview.ZCacheReporter;
import app.hybrid.core.route.result.ActivityResultHandler;
import app.ui.helper.UiUtils2;
import app.log.Logger;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseH5Fragment extends Fragment {
    public static final String TAG = "BaseH5Fragment";
    public static final String SCM="scm";
    public static final String DEGRADE_HYBRID_VALUE="1";
    public static final String DOWNGRADE_KEY="downgrade";
    public static final String PULLTOREFRESH_KEY="pullToRefresh";
    public static final String PULLTOREFRESH_VALUE="false";

    /**
     * Set from the layout in onCreateView and nulled in onDestroy. setWebViewClient and load use
     * it without a null check, so they may only run after inflation.
     */
    public WVUCWebView webView = null;
    public RelativeLayout containerView = null;
    public SwipeRefreshLayout refreshLayout;
    public LoadingBar loadingBar;
    public ErrorPageView errorView;
    public NavToolbar toolbar;
    public View rootView;
    /**
     * Holds the URL after prefetch rewriting, not the raw argument.
     */
    public String currentUrl;
    public String pageName;
    /**
     * Read from the "arg_session_id" argument; H5WebViewClient closes its PerfTracker session on
     * the first page start.
     */
    public String sessionId;

    /**
     * Guards updateAppbar so that it runs only on the first onActivityCreated of this instance.
     */
    public volatile boolean isCreated = false;

    public HybridConfig config;

    public BaseH5Fragment() {
        config = HybridConfig.getInstance();
    }

    public boolean useSystemWebView() {
        return false;
    }

    public int getViewResId() {
        return R.layout.fragment_hybrid_h5;
    }

    public RelativeLayout getContainerView() {
        return containerView;
    }

    /**
     * Passed through unchanged as H5WebViewClient.shouldBlockNavigation.
     */
    public boolean interceptShouldOverrideUrlLoading() {
        return false;
    }

    /**
     * Only ever switches the process-wide flag on, never off. It runs from onCreate, before
     * onCreateView inflates this fragment's web view, and again from load().
     */
    private void checkUseSystemWebView(Uri uri) {
        // Matches only the exact value "1", e.g. "?downgrade=1".
        String type = uri.getQueryParameter(DOWNGRADE_KEY);
        if(!TextUtils.isEmpty(type) && TextUtils.equals(type,DEGRADE_HYBRID_VALUE)){
            WVUCWebView.setUseSystemWebView(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getOriUrl();
        // The flag is set through a static setter, so it is shared by every web view instance. For
        // that reason the else branch resets it to false, rather than leaving a value set by an
        // earlier page.
        if(useSystemWebView()
           || (config.shouldDowngradeDevice()
               || config.isAllowedHost(url))){
            WVUCWebView.setUseSystemWebView(true);
            Logger.info("Hybrid", TAG, "setUseSystemWebView true!");
        } else {
            WVUCWebView.setUseSystemWebView(false);
            Logger.info("Hybrid", TAG, "setUseSystemWebView false");
        }
        // A "downgrade=1" query can still force the system web view after the else branch has
        // cleared the flag.
        if (!TextUtils.isEmpty(url)) {
            checkUseSystemWebView(Uri.parse(url));
        }

        Logger.debug("Hybrid", TAG, "onCreate");
        UTAnalytics.getInstance().getDefaultTracker().updatePageStatus(getActivity(), UTPageStatus.UT_H5_IN_WebView);
        // CookieSyncManager.getInstance throws IllegalStateException unless createInstance ran
        // first, and onResume and onPause rely on it.
        CookieSyncManager.createInstance(getContext());
        if (getArguments() != null) {
            sessionId = getArguments().getString("arg_session_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated tree is cached. If the view is recreated after onDestroyView, the same tree
        // is returned without loading the URL again.
        if (rootView == null) {
            rootView = inflater.inflate(getViewResId(), container, false);
            refreshLayout = rootView.findViewById(R.id.refresh_layout);
            // Swipe to refresh stays off until the first load has finished
            refreshLayout.setEnabled(false);
            refreshLayout.setOnRefreshListener(() -> reload());
            loadingBar = rootView.findViewById(R.id.loading_bar);
            UiUtils2.applyThemeColors(refreshLayout);
            webView = rootView.findViewById(R.id.webview);
            if (useSystemWebView()) {
                containerView = rootView.findViewById(R.id.container);
            }
            // Refresh may start only when the web content is at its top. For example, scrollY 0
            // with no upward scroll possible returns false, which lets the gesture begin.
            refreshLayout.setOnChildScrollUpCallback((parent, child) -> {
                View view = webView.getCoreView();
                return view != null && (view.getScrollY() > 0 || view.canScrollVertically(-1));
            });
            // The toolbar must exist before setWebViewClient, because the chrome client captures
            // it when it is built. The clients must be set before load so the first page's
            // callbacks reach them.
            toolbar = new NavToolbar.Builder().findToolbarInView(rootView, R.id.toolbar);
            initToolbar(toolbar);
            errorView = rootView.findViewById(R.id.error_page);
            setWebViewClient();
            showProgress();
            load(getArguments());
        }
        return rootView;
    }

    public void initToolbar(NavToolbar toolbar) {
        if (toolbar != null) {
            if (!isHideToolbar()) {
                if (webView != null) {
                    // The title is applied only if the web view already has one; normally none
                    // exists before the first load.
                    String title = webView.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        toolbar.setTitle(title);
                    }
                }
            } else {
                toolbar.setVisibility(View.GONE);
            }
            updateToolbarMenus(toolbar);
        }
    }

    //显示隐藏Toolbar
    public abstract boolean isHideToolbar();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.debug("Hybrid", TAG, "onViewCreated");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isCreated) {
            isCreated = true;
            updateAppbar();
        }
    }

    /**
     * ActivityResultHandler gets the result first, without the request code. Only if it returns
     * false is the result forwarded to the web view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(webView != null) {
            if (!ActivityResultHandler.handle(resultCode, data, webView)) {
                webView.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The web view is detached from its parent before it is destroyed. The isDestroied check
        // avoids a second destroy, and nulling the field makes later null-checked callbacks skip
        // it.
        try {
            if (webView != null) {
                webView.setVisibility(View.GONE);
                webView.removeAllViews();
                ViewParent parent = webView.getParent();
                if (parent instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) parent;
                    viewGroup.removeView(webView);
                }
                if (!webView.isDestroied()) {
                    webView.destroy();
                }
                webView = null;
            }
            Log.e("dev_tester", "h5destroy");
            if (rootView != null) {
                rootView = null;
            }
            super.onDestroy();
        } catch (Exception e) {
            Logger.errorWithThrowable("Hybrid", TAG, "Failed to destroy", e);
        }
        Logger.debugFormat("Hybrid", TAG, "onDestroy: %s", currentUrl);
        // Clears the UT page status that onCreate set to the in-webview state.
        UTAnalytics.getInstance().getDefaultTracker().updatePageStatus(getActivity(), null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.debugFormat("Hybrid", TAG, "onDestroyView: %s", currentUrl);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.debugFormat("Hybrid", TAG, "onDetach: %s", currentUrl);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.debugFormat("Hybrid", TAG, "onHiddenChanged  hidden is " + hidden + ": %s", currentUrl);
        if (webView != null) {
            // Follows visibility for fragments shown or hidden in place, complementing the
            // isHidden check in onResume.
            if (hidden) {
                webView.onPause();
            } else {
                webView.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        // Releases the shared toolbar slot that onResume filled, so other code no longer gets this
        // fragment's toolbar.
        NavToolbarHolder.getInstance().clearToolbar();
        super.onPause();
        // Matches the register call in onResume. EventBus throws if the same subscriber is
        // registered twice, so the two calls must stay paired.
        EventBus.getDefault().unregister(this);
        pageDisappear();
        CookieSyncManager.getInstance().stopSync();
        if (webView != null) {
            webView.onPause();
        }
        Logger.debugFormat("Hybrid", TAG, "onPause: %s", currentUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        NavToolbarHolder.getInstance().setToolbar(toolbar);
        CookieSyncManager.getInstance().startSync();
        pageAppear();
        // A hidden fragment keeps its web view paused even while resumed.
        if (webView != null && !isHidden()) {
            webView.onResume();
        }
        Logger.debugFormat("Hybrid", TAG, "onResume: %s", currentUrl);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debugFormat("Hybrid", TAG, "onStart: %s", currentUrl);
        if (webView != null) {
            Logger.debugFormat("Hybrid", TAG, "current use webcore type: %d", webView.getCurrentViewCoreType());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debugFormat("Hybrid", TAG, "onStop: %s", currentUrl);
    }

    /**
     * Delivered on the main thread because it changes toolbar and layout views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTransparentEvent(FlagHolder flagHolder) {
        setToolbarTransparent(flagHolder.flag);
    }

    private void updateToolbarMenus(NavToolbar toolbar) {
        if (getArguments() == null) {
            return;
        }
        // The "hideRMenus" argument clears the toolbar menu; without arguments nothing changes.
        if (toolbar != null && getArguments().getBoolean("hideRMenus", false)) {
            toolbar.clearMenu();
        }
    }

    /**
     * Non-static, so its callbacks can call the fragment's error, blocking and session state.
     */
    public class H5WebViewClient extends BaseWebViewClient {

        /**
         * The last URL seen by onPageStarted, used as the page in cache reports; it is empty until
         * the first page starts.
         */
        public String pageUrl = "";

        public H5WebViewClient(Context context) {
            super(context);
            Logger.debug("Hybrid", BaseH5Fragment.TAG, "H5WebViewClient omot");
        }

        @Override
        public final void showErrorPage(String title, String desc, String failingUrl) {
            showErrorView(title, desc);
        }

        @Override
        public final boolean shouldBlockNavigation() {
            return interceptShouldOverrideUrlLoading();
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap bitmap) {
            super.onPageStarted(view, url, bitmap);
            Logger.debugFormat("Hybrid", BaseH5Fragment.TAG, "onPageStarted:%s", url);
            pageUrl = url;
            // The session is finished and removed on the first page start. With sessionId
            // unchanged, later navigations in this fragment only reach PerfTracker with an
            // already-removed session.
            if (!TextUtils.isEmpty(sessionId)) {
                PerfTracker.getInstance().onLoadFinished(sessionId);
                PerfTracker.getInstance().removeSession(sessionId);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            CookieSyncManager cookieSyncManager = CookieSyncManager.getInstance();
            // Flushes cookies set by the page once it finishes loading.
            cookieSyncManager.sync();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Only the time spent in the superclass interception is measured. A report is sent
            // only when a response with a data stream comes back, e.g. a cached hit taking 3 ms
            // reports 3.
            long start = System.currentTimeMillis();
            WebResourceResponse response = super.shouldInterceptRequest(view, request);
            if (response != null && response.getData() != null && request.getUrl() != null) {
                ZCacheReporter.reportZcacheSuccess(pageUrl, request.getUrl().toString(), System.currentTimeMillis() - start);
            }
            return response;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            long start = System.currentTimeMillis();
            WebResourceResponse response = super.shouldInterceptRequest(view, url);
            if (response != null && response.getData() != null && !TextUtils.isEmpty(url)) {
                ZCacheReporter.reportZcacheSuccess(pageUrl, url, System.currentTimeMillis() - start);
            }
            return response;
        }
    }

    /**
     * Called once from setWebViewClient; subclasses may return another client.
     */
    public WebViewClient getWebViewClient() {
        return new H5WebViewClient(getContext());
    }

    /**
     * Called once from setWebViewClient. Reaching progress 100 hides the spinner and enables
     * pull-to-refresh through hideProgress.
     */
    public WVUCWebChromeClient getWebChromeClient() {
        return new TitleWebClient(toolbar, getContext()) {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                if (i == 100) {
                    BaseH5Fragment.this.hideProgress();
                }
            }
        };
    }

    /**
     * A null bundle loads nothing and leaves the progress bar showing. A missing "targetUrl" shows
     * the error page instead.
     */
    private void load(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        try {
            currentUrl = bundle.getString("targetUrl");
            if (TextUtils.isEmpty(currentUrl)) {
                Logger.error("Hybrid", TAG, "ORIGINAL_URL==null");
                showErrorView("Url is null", getString(R.string.system_general_error));
                return;
            }
            // If prefetch throws, the original URL is kept.
            currentUrl = getPrefetchUrl(currentUrl);
            Uri uri = Uri.parse(currentUrl);
            // Re-applies the downgrade check to the rewritten URL, although the web view has
            // already been inflated by this point.
            checkUseSystemWebView(uri);
            setSwipeRefreshStatus(uri);
            pageName = uri.buildUpon().clearQuery().build().toString();
            Logger.debugFormat("Hybrid", TAG, "onActivityCreated:%s", currentUrl);
            String loadMethod = bundle.getString("loadMethod");
            // Any case of "post" sends the "postParams" bytes; every other value, including none,
            // loads by GET.
            if ("post".equalsIgnoreCase(loadMethod)) {
                byte[] postData = bundle.getByteArray("postParams");
                webView.postUrl(currentUrl, postData);
            } else {
                webView.loadUrl(currentUrl);
            }
        } catch (Exception e) {
            // Failures here are only logged, so the loading bar stays visible.
            Logger.errorWithThrowable("Hybrid", TAG, "load url error, url:%s" + (currentUrl == null ? "" : currentUrl), e);
        }
    }

    /**
     * Returns "" when there are no arguments, and null when the bundle lacks "targetUrl".
     */
    private String getOriUrl(){
        Bundle bundle = getArguments();
        String originalUrl = "";
        if(bundle != null) {
            originalUrl = bundle.getString("targetUrl");
        }
        return originalUrl;
    }

    private String getPrefetchUrl(String url) {
        String prefetchUrl = url;
        try {
            prefetchUrl = PFMtop.getInstance().prefetch(getContext(), url);
            Logger.infoFormat("Hybrid", TAG, "prefetch url change: %s", prefetchUrl);
        } catch (Exception e) {
            Logger.errorWithThrowable("Hybrid", TAG, "prefetch error:", e);
        }
        return prefetchUrl;
    }

    private void setSwipeRefreshStatus(Uri uri){
        String type = uri.getQueryParameter(PULLTOREFRESH_KEY);
        // Only the exact value "false" disables the web view's own swipe refresh. Any other value,
        // or none, enables it. Web views that are not SwipeRefreshWebView, such as other layouts'
        // views, are left untouched.
        if(!TextUtils.isEmpty(type) && TextUtils.equals(type,PULLTOREFRESH_VALUE)){
            if(getWebView() instanceof SwipeRefreshWebView) {
                ((SwipeRefreshWebView) getWebView()).setSwipeRefreshEnable(false);
            }
        } else{
            if(getWebView() instanceof SwipeRefreshWebView) {
                ((SwipeRefreshWebView) getWebView()).setSwipeRefreshEnable(true);
            }
        }
    }


    private void hideErrorView(boolean showProgress) {
        if (errorView != null) {
            toolbar.setTitle("");
            errorView.setVisibility(View.GONE);
        }
        // With true the web view's visibility is left as it is.
        if (webView != null && !showProgress) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    public void showProgress() {
        showProgress(false);
    }

    public void showProgress(boolean isClicked) {
        // Skipped for user-started reloads and while the refresh gesture's spinner is showing, so
        // two indicators never appear together. refreshLayout must already be inflated.
        if (loadingBar != null && !isClicked && !refreshLayout.isRefreshing()) {
            loadingBar.setVisibility(View.VISIBLE);
            loadingBar.startSpinning();
        }
    }

    /**
     * The first call enables the pull-to-refresh that onCreateView disabled. It stops either the
     * refresh spinner or the loading bar, not both.
     */
    public void hideProgress() {
        refreshLayout.setEnabled(true);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        } else if (loadingBar != null) {
            loadingBar.stopSpinning();
            loadingBar.setVisibility(View.GONE);
        }

    }

    /**
     * An empty subtitle falls back to the generic error string, and an empty title leaves the
     * toolbar title as it is. The retry button is wired to reload.
     */
    public void showErrorView(String title, String subTitle) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(title)) {
                toolbar.setTitle(title);
            }
            if (!TextUtils.isEmpty(subTitle)) {
                errorView.setSubTitle(subTitle);
            } else {
                errorView.setSubTitle(getString(R.string.system_general_error));
            }
            errorView.setRefreshListener(view -> reload());
        }
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
    }

    private void reload(){
        if (webView != null) {
            webView.reload();
        }
        // The error view is hidden and the web view shown again. Passing true to showProgress
        // shows no loading bar.
        hideErrorView(false);
        showProgress(true);
    }

    private void updateAppbar() {
        Bundle extras = getArguments();
        if (extras == null) {
            return;
        }

        // "wx_navbar_transparent" makes the toolbar see-through. "wx_navbar_hidden" makes it
        // invisible and drops the below-toolbar rule so the content fills the top.
        if (extras.getBoolean("wx_navbar_transparent", false)) {
            setToolbarTransparent(true);
        }
        if (extras.getBoolean("wx_navbar_hidden", false)) {
            toolbar.setVisibility(View.INVISIBLE);
            removeToolbarRule();
        }
    }

    /**
     * Transparent sets alpha 0 and lets the content slide under the toolbar. Opaque restores alpha
     * 1, sets elevation on API 21 and later, and places the content below the toolbar. Layout
     * changes apply only when refreshLayout has RelativeLayout parameters.
     */
    private void setToolbarTransparent(boolean transparent) {
        if (toolbar != null && refreshLayout != null) {
            if (transparent) {
                toolbar.setAlpha(0.0f);
                removeToolbarRule();
            } else {
                toolbar.setAlpha(1.0f);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    toolbar.setElevation(getContext().getResources()
                            .getDimensionPixelOffset(R.dimen.dimen_toolbar_elevation));
                }

                ViewGroup.LayoutParams lp = refreshLayout.getLayoutParams();
                if (lp instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) lp;
                    relativeLayoutParams.addRule(RelativeLayout.BELOW, R.id.toolbar);
                    refreshLayout.setLayoutParams(relativeLayoutParams);
                }
            }
        }
    }

    private void setWebViewClient() {
        // Both clients are built through the overridable factories, so subclasses can change them.
        webView.setWebChromeClient(getWebChromeClient());
        webView.setWebViewClient(getWebViewClient());
    }

    /**
     * Reports the page name and, when currentUrl is set, its URL and any "scm" query value as a
     * page property. Errors are caught so analytics cannot break resuming.
     */
    private final void pageAppear() {
        try {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                Logger.debug("Hybrid", TAG, ("pageAppear: %s" + pageName));
                UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(activity, pageName);

                if (!TextUtils.isEmpty(currentUrl)) {
                    Uri uri = Uri.parse(currentUrl);
                    UTAnalytics.getInstance().getDefaultTracker().updatePageUrl(activity, uri);

                    Map<String, String> properties = new HashMap<>(1);
                    String scm = uri.getQueryParameter(SCM);
                    if (scm != null) {
                        properties.put(SCM, scm);
                    }

                    // The property update is sent only when "scm" was present in the URL.
                    if (properties.size() > 0) {
                        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, properties);
                    }
                }
            }
        } catch (Exception e) {
            Logger.errorFormatWithThrowable("Hybrid", TAG, "PageAppear error:%s", pageName, e);
        }
    }

    private final void pageDisappear() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Logger.debugFormat("Hybrid", TAG, "pageDisappear: %s", pageName);
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
            UTAnalytics.getInstance().getDefaultTracker().updatePageStatus(activity, null);
        }
    }

    /**
     * Lets the refresh layout sit at the top of the RelativeLayout, under the toolbar, when it is
     * hidden or transparent.
     */
    private void removeToolbarRule() {
        ViewGroup.LayoutParams lp = refreshLayout.getLayoutParams();
        if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) lp;
            rl.removeRule(RelativeLayout.BELOW);
            refreshLayout.setLayoutParams(rl);
        }
    }

    public WVUCWebView getWebView() {
        return webView;
    }

    public NavToolbar getToolbar() {
        return toolbar;
    }
}

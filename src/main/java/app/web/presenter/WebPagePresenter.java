/*
 * Coordinates a web page view with the search web state it reads and updates. bindAndLoad
 * registers this presenter as the page listener and loads the stored URL, and the first page start
 * then pushes the stored store id and presentation type into the page. For URLs that isStoreUrl
 * accepts, loading is held back while the page is asked for its store. The URL then goes to the
 * navigator when a store arrives or after a 250 ms fallback, whichever comes first.
 */
package app.web.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zalnotra.catalog.entities.CatalogPresentationType;

import app.list.padding.SdkHolder;
import app.search.srp.web.state.SrpWebState;
import app.web.navigation.UrlNavigator;
import app.web.view.WebPageListener;
import app.web.view.WebPageView;

public class WebPagePresenter
        implements WebPageListener {

    protected final WebPageView view;

    protected final SrpWebState dataSource;

    protected UrlNavigator navigator;

    /**
     * Cleared after the first onFirstPageShown so the web view is revealed only once.
     */
    private boolean initialLoad = true;

    /**
     * Never reset, so the store is pushed into the page only on the first page start.
     */
    private boolean pendingLoad;

    private String pendingUrl = null;

    private final Handler handler = new Handler();

    public WebPagePresenter(
            Context context,
            WebPageView view,
            SrpWebState srpWebState,
            UrlNavigator navigator) {

        this.view = view;
        this.dataSource = srpWebState;
        this.navigator = navigator;
    }

    @Override
    public void onToolbarShown() {
        view.showToolbar();
    }

    @Override
    public void onToolbarHide() {
        view.hideToolbar();
    }

    @Override
    public void onPageStarted() {
        // Posting defers the push to the looper of the thread that created this presenter's
        // handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!pendingLoad) {
                    pendingLoad = true;
                    view.loadStore(getStoreId(), dataSource.getPresentationType());
                }
            }
        });
    }

    private String getStoreId() {
        return dataSource.getWebState();
    }

    @Override
    public void onFirstPageShown() {
        if (initialLoad) {
            view.showWebView();
            initialLoad = false;
        }
    }

    @Override
    public void onPresentationTypeChanged(CatalogPresentationType presentationType) {
        dataSource.setPresentationType(presentationType);
    }

    @Override
    public void onPageLoaded(String title) {

    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {

        if (isStoreUrl(url)) {
            pendingUrl = url;

            // request the store; the pending url is loaded once a store is selected
            view.requestStore();

            // fall back to loading the pending url if no store is selected in time
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (!TextUtils.isEmpty(pendingUrl)) {
                        flushPendingUrl();
                    }
                }
            }, 250);

            // Returning true stops the web view from loading this URL itself.
            return true;
        }

        return false;
    }

    @Override
    public void onStoreSelected(String store) {
        dataSource.setWebState(store);

        if (!TextUtils.isEmpty(pendingUrl)) {
            flushPendingUrl();
        }
    }

    @Override
    public void onBack() {
        navigator.goBack();
    }

    /**
     * Returns false here, so every URL loads normally unless a subclass overrides this.
     */
    protected boolean isStoreUrl(String url) {
        return false;
    }

    public void bindAndLoad() {

        view.setListener(this);
        view.setTitle(dataSource.getTitle());
        view.loadUrl(dataSource.getUrl());

        SdkHolder.sdk.getLog().debug("WEB", "url is: %s", dataSource.getUrl());
    }

    /**
     * Clearing pendingUrl means that, of the timeout and onStoreSelected, only the first one
     * flushes.
     */
    private void flushPendingUrl() {
        navigator.canHandleUrl(pendingUrl);
        pendingUrl = null;
    }
}

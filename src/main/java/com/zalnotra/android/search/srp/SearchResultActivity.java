/*
 * Hosts a search result page controller in a bare frame layout and builds the search mode, key and
 * tracking bundle that the controller starts with. onCreate reads a URI from the intent, falling
 * back to a string extra. If the URI embeds an original URL, parseSearchUrl resolves that URL;
 * otherwise the q or url_key values decide. Other query parameters are passed on as a map.
 * Lifecycle callbacks are forwarded to the controller, whose query and filter strings supply the
 * tracked page name and page params.
 */
package com.zalnotra.android.search.srp;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zalnotra.core.catalog.SearchParams;
import com.taobao.android.searchbaseframe.business.srp.SFSrpConfig;
import com.taobao.tmoversea.android.R;
import com.ut.mini.UTAnalytics;

import com.taobao.android.searchbaseframe.CoreContext;
import app.search.ui.Gate;
import android.util.Pair;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import app.list.padding.SdkHolder;
import app.list.padding.SearchActivity;
import app.list.padding.SearchBootstrap;
import app.search.result.SearchResultFragment;
import app.router.Route2;
import app.router.RouterFactory;
import app.route.blank.BlankRouteHandler;
import app.router.catalog.CatalogRoute;
import app.route.search.SearchRouteHandler;
import app.router.filter.FilterRoute;
import app.router.item.ItemRoute;
import app.route.page.PageRouteHandler;
import app.router.query.QueryRoute;
import app.search.util2.UrlUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Set;

public class SearchResultActivity extends SearchActivity implements WidgetContext, Gate {
    public FrameLayout fragmentContainer;

    /**
     * Built along with the activity, before onCreate runs. Its host hands back this activity and
     * fragmentContainer, which stays null until onCreate assigns it, so the controller must not
     * ask for its view earlier.
     */
    public SearchResultFragment pageController = new SearchResultFragment(new SearchResultFragment.SearchResultHost() {
        @Override
        public WidgetContext getSearchPage() {
            return SearchResultActivity.this;
        }

        @Override
        public Activity getActivity() {
            return SearchResultActivity.this;
        }

        @Override
        public View getView() {
            return getContainerView(SearchResultActivity.this);
        }
    }, false);
    public static FrameLayout getContainerView(SearchResultActivity activity) {
        return activity.fragmentContainer;
    }

    /**
     * Maps a URL to a pair of search mode and key, returning (null, null) when nothing matches or
     * parsing throws. A null mode means onCreate adds no search params.
     */
    public Pair<String, String> parseSearchUrl(String url) {
        try {
            // shop pages are searched by their path
            Uri uri = Uri.parse(url);
            String host = uri.getPath();
            // Example: a path of /shop/abc has two segments starting with shop, so the result is
            // (query, /shop/abc), the whole path rather than the last segment.
            if (uri.getPathSegments().size() > 1 && "shop".equalsIgnoreCase(uri.getPathSegments().get(0))) {
                return new Pair<>("query", host);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Route2 route = new RouterFactory().createRouter().resolve(Uri.parse(url));
            if (route == null) {
                return new Pair<>(null, null);
            }
            // Each route type picks which field of its target becomes the key and which fixed mode
            // name goes with it. The filter route is the one case where the mode itself comes from
            // the target.
            if (route instanceof PageRouteHandler) {
                String query = ((PageRouteHandler)route).getTarget().urlKey;
                return new Pair<>("query", query);
            }else if (route instanceof BlankRouteHandler) {
                String seller = ((BlankRouteHandler) route).getTarget().text;
                return new Pair<>("seller", seller);
            }else if (route instanceof CatalogRoute) {
                String catalog = ((CatalogRoute)route).getTarget().getQuery();
                return new Pair<>("searchq", catalog);
            }else if (route instanceof SearchRouteHandler) {
                String query = ((SearchRouteHandler)route).getTarget().keyword;
                return new Pair<>("searchq", query);
            }else if (route instanceof QueryRoute) {
                String query = ((QueryRoute)route).getTarget().getQuery();
                return new Pair<>("query", query);
            }else if (route instanceof FilterRoute) {
                FilterRoute.FilterTarget target = ((FilterRoute)route).getTarget();
                return new Pair<>(target.lastSegment, target.url);
            }else if (route instanceof ItemRoute) {
                ItemRoute.ItemTarget target = ((ItemRoute)route).getTarget();
                return new Pair<>("brand", target.getItemId());
            }else {
                return new Pair<>(null, null);
            }
        }catch (Exception e) {
            e.printStackTrace();
            return new Pair<>(null, null);
        }
    }

    @Override
    public CoreContext getCore() {
        return SdkHolder.sdk;
    }

    @Override
    public String getPageName() {
        // The tracked page name is the controller's current query string, and getPageSpmB below
        // returns its filter string.
        return pageController.getSearchQueryString();
    }

    @Override
    public String getPageSpmB() {
        return pageController.getFilterString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setColumnCount(-1052427);
        ((SFSrpConfig.ListLayoutConfig) getCore().configs().getListLayoutConfig()).setScale((float)1.0);
        getCore().getLog().log("V2_SWITCH", "Independent Activity");

        fragmentContainer = new FrameLayout(this);
        fragmentContainer.setId(R.id.las_srp_fragment_container);
        setContentView(fragmentContainer);

        Bundle trackInfo = new Bundle();
        Uri uri = getIntent().getData();
        if (uri == null) {
            // Used when the intent carries no data URI: a URL passed as a string extra, ignored
            // when empty.
            String url = getIntent().getStringExtra("NTeRQWvye18AkPd6G");
            if (!TextUtils.isEmpty(url)) {
                uri = Uri.parse(url);
            }
        }
        String key = null;
        String mode = null;
        if (uri != null) {
            String originUrl_ = null;
            try {
                // An encoding failure leaves originUrl_ null, which sends control to the q and
                // url_key branch below.
                originUrl_ = UrlUtils.decodeUrl(uri.getQueryParameter("__original_url__"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The tracked origin URL is the decoded original when present, otherwise the incoming
            // URI itself.
            trackInfo.putString("pt.rocket.view.OriginUrl", TextUtils.isEmpty(originUrl_) ? uri.toString() : originUrl_);

            if (TextUtils.isEmpty(originUrl_)) {
                key = uri.getQueryParameter("q");
                String url_key = uri.getQueryParameter("url_key");
                // q wins over url_key. With q empty and url_key set to dresses, mode becomes query
                // and key becomes dresses. With both empty, mode stays null and no search params
                // are added.
                if (!TextUtils.isEmpty(key)) {
                    mode = "searchq";
                }else if (!TextUtils.isEmpty(url_key)){
                    mode = "query";
                    key = url_key;
                }
            } else {
                // The original URL alone decides mode and key; q and url_key on the outer URI are
                // not consulted here.
                Pair<String, String> pair = parseSearchUrl(originUrl_);
                mode = pair.first;
                key = pair.second;
            }
            if(!TextUtils.isEmpty(mode)) {
                SearchParams params = new SearchParams();
                params.setModel(mode);
                params.setKey(key);
                trackInfo.putParcelable("pt.rocket.view.SearchParams", params);
            }

            // Every other query parameter is forwarded with one value per name. For
            // ?q=shoes&sort=price&sort=new the map holds only sort=price, because
            // getQueryParameter returns the first value.
            HashMap<String, String> params = new HashMap<>();
            Set<String> keys = uri.getQueryParameterNames();
            for (String _key : keys) {
                String value = uri.getQueryParameter(_key);
                if (!"q".equals(_key) && !"url_key".equals(_key) && !"__original_url__".equals(_key)) {
                    params.put(_key, value);
                }
            }
            trackInfo.putSerializable("PassToServerParams", params);
        }else {
            // Without any URI, the same q-over-url_key choice is made from plain string extras,
            // and neither an origin URL nor a parameter map is added.
            key = getIntent().getStringExtra("q");
            String url_key = getIntent().getStringExtra("url_key");
            if (!TextUtils.isEmpty(key)) {
                mode = "searchq";
            }else if (!TextUtils.isEmpty(url_key)){
                mode = "query";
                key = url_key;
            }
            if(!TextUtils.isEmpty(mode)) {
                SearchParams params = new SearchParams();
                params.setModel(mode);
                params.setKey(key);
                trackInfo.putParcelable("pt.rocket.view.SearchParams", params);
            }
        }

        SearchBootstrap.registerAll();
        // The controller gets the finished trackInfo here, then builds its view inside
        // fragmentContainer.
        pageController.onActivityCreated(savedInstanceState, trackInfo);
        pageController.onCreateView(LayoutInflater.from(this), fragmentContainer, null);
        pageController.onViewCreated(fragmentContainer, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The controller is saved and released after the activity's own teardown, and its onStop
        // is called from here, after saveAndRelease.
        pageController.saveAndRelease();
        pageController.onStop();
    }

    @Override
    public void onPause() {
        // Page name and tracking params are read from the controller before super.onPause and the
        // controller's own onPause run.
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(SearchResultActivity.this, getPageName());
        setPageParams(pageController.buildTrackingParams());
        super.onPause();
        pageController.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        pageController.onResume();
    }

    @Override
    public boolean isOpen() {
        return true;
    }
}

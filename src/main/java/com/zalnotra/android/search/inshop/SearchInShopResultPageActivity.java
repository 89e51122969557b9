/*
 * Activity that shows in-shop search results. onCreate sets the list scale, builds the data source
 * and controller, merges URL parameters into the current search parameters, builds the list
 * presenter in a FrameLayout, then starts a new search. The order matters: applyIntentParams needs
 * searchSession and searchController, and setupPresenter needs searchController. Shown cells are
 * reported to SearchListTracker through a listener factory stored in the SrpState, lifecycle
 * callbacks go to listPresenter, and onDestroy also destroys the data source.
 */
package com.zalnotra.android.search.inshop;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalnotra.android.search.srp.datasource.LasSearchContext;
import com.taobao.android.searchbaseframe.business.srp.SFSrpConfig;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;
import com.taobao.android.searchbaseframe.datasource.param.SearchParamImpl;

import com.taobao.android.searchbaseframe.CoreContext;
import search.presenter.factory.ComponentBuilder;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.datasource.CellExposureListener;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.util.UrlParamUtils;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import app.list.padding.SdkHolder;
import app.list.padding.SearchActivity;
import app.list.padding.SearchBootstrap;
import app.search.result.ActivePageComponent;
import app.search.result.parse.SrpComponent;
import app.search.result.parse.SrpDatasource;
import app.search.result.parse.SrpState;
import app.searchtrack.SearchListTracker;
import app.searchtrack.SearchTrackHelper;
import app.search.util2.SearchFlag;
import app.search.util2.UrlUtils;
import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class SearchInShopResultPageActivity extends SearchActivity implements WidgetContext {

    public SrpDatasource searchSession;
    public SrpComponent searchController;
    public ActivePageComponent listPresenter;
    public FrameLayout contentContainer;

    public final void initSearchSession() {
        searchSession = new SrpDatasource("inshop_srp");

        SearchParamImpl param = searchSession.getCurrentParam();
        // Set before applyIntentParams runs, so any "m" entry from the URL is set after this one.
        param.setParam("m", "shop");
        SrpState context = new SrpState(searchSession, new LasSearchContext());
        context.put("cellListenerFactory", new ComponentBuilder() {
            @Override
            public CellExposureListener createComponent(SearchDataSource<?, ?> s,
                                                        PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> pageHost) {
                // Each factory call builds a fresh listener; only onCellShown reports, passing
                // position and item under "search_inshop".
                return new CellExposureListener() {
                    // Removal and exposure duration are ignored, so nothing is tracked when a cell
                    // leaves view.
                    @Override
                    public void onCellRemoved(int position, BaseTypedBean resultItem, long exposureDuration,
                                  BaseSearchResult searchResult, SearchDataSource dataSource) {

                    }

                    @Override
                    public void onCellShown(int position, BaseTypedBean resultItem, BaseSearchResult searchResult,
                                  SearchDataSource dataSource) {
                        SearchListTracker.trackSearchShopList("search_inshop", dataSource, position, resultItem);
                    }
                };
            }
        });
        searchController = new SrpComponent(context, searchSession, null, "", "", "", "", null);
        searchController.setAutoRefresh(true);
    }

    public final void setupPresenter() {
        contentContainer = new FrameLayout(this);
        // The container is in place before the presenter is built, so views it adds through
        // onAddView go straight into the window.
        setContentView(contentContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        listPresenter = new ActivePageComponent(this, this, searchController, null, new PageViewListener() {
            @Override
            public void onRemoveView(View view) {
                if (contentContainer != null) {
                    contentContainer.removeAllViews();
                }
            }

            @Override
            public void onAddView(View view) {
                if (contentContainer != null) {
                    contentContainer.addView(view);
                }
            }
        });
    }

    public final void applyIntentParams() {
        SearchFlag.enable();
        Uri data = getIntent().getData();
        // With no URI on the intent a URL string from an extra is parsed instead; if both are
        // missing or empty the method returns and only "m=shop" stays set.
        if (data == null) {
            String fallbackUrl = getIntent().getStringExtra("NTeRQWvye18AkPd6G");
            if (!TextUtils.isEmpty(fallbackUrl)) {
                data = Uri.parse((fallbackUrl));
            }
        }
        if (data == null) {
            return;
        }
        Map<String, String> orgUrlParams = new HashMap<>();
        String orgUrlDecode = null;
        // If decoding throws UnsupportedEncodingException, orgUrlDecode stays null and only the
        // outer URI's parameters are used.
        try {
            //拼接orgUrlParams
            String orgUrl = data.getQueryParameter("__original_url__");
            orgUrlDecode = UrlUtils.decodeUrl(orgUrl);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //拼接url参数
        Map<String, String> urlParams = UrlParamUtils.parseQuery(data.toString());
        if (!TextUtils.isEmpty(orgUrlDecode)) {
            orgUrlParams = UrlParamUtils.parseQuery(orgUrlDecode);
            if (orgUrlParams.containsKey("params")) {
                Object o = null;
                try {
                    // A params value that is not valid JSON prints the error and leaves o null, so
                    // no re-parse happens.
                    o = JSON.parse(orgUrlParams.get("params"));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                if (o instanceof Map && ((Map) o).containsKey("addOnTip")) {
                    // 含 addOnTip 时先把 % 转义为 %25 再重新解析
                    String _orgUrlDecode = orgUrlDecode.replaceAll("%", "%25");
                    orgUrlParams.clear();
                    orgUrlParams = UrlParamUtils.parseQuery(_orgUrlDecode);
                }
            }
            // putAll lets original-URL values win over outer-URI values with the same key.
            urlParams.putAll(orgUrlParams);
        }

        SearchParamImpl currentParam = searchSession.getCurrentParam();

        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with an empty key or value are dropped and never reach currentParam.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }

            //更新title
            if ("params".equals(key)) {
                searchController.setTitle(value);
            }
            currentParam.setParam(key, value);
        }
    }

    @Override
    public CoreContext getCore() {
        return SdkHolder.sdk;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast throws ClassCastException if the core returns another config type; scale is set
        // before any component is built.
        SFSrpConfig.ListLayoutConfig listLayoutConfig = (SFSrpConfig.ListLayoutConfig) getCore()
                .configs().getListLayoutConfig();
        listLayoutConfig.setScale(1);
        initSearchSession();
        applyIntentParams();
        setupPresenter();
        // The first search starts only after parameters are merged and the presenter exists.
        searchController.getDataSource().doNewSearch();

        SearchBootstrap.registerAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listPresenter.onCtxDestroy();
        listPresenter.destroy();

        // The data source is destroyed last, after the presenter.
        searchSession.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        listPresenter.onCtxPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        listPresenter.onCtxResume();
    }

    @Override
    public String getPageName() {
        // Unlike the entry page, the page name and spm b come from the controller rather than
        // constants.
        return SearchTrackHelper.buildPageName(searchController);
    }

    @Override
    public String getPageSpmB() {
        return SearchTrackHelper.getListTypeLower(searchController);
    }

    @Override
    public View findViewById(int i) {
        return super.findViewById(i);
    }
}

/*
 * Drives a search results page for a host that supplies the activity, the root view and the page
 * context. Launch arguments become search state, parameters from several sources are merged into
 * the data source's current parameters, and a list container (or, when a result asks for one, a
 * web container) is attached to the host view. The expected order is onActivityCreated, then
 * onCreateView, then onViewCreated, which builds the session and controller, applies parameters,
 * binds and searches. saveAndRelease packs scroll, web and data source state into savedState and
 * tears everything down so the next onViewCreated can restore from it, while event callbacks drive
 * reloads, parameter changes and voucher pop-ups.
 */
package app.search.result;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.search.srp.cell.ProductCellBean;
import com.zalnotra.android.search.srp.datasource.LasSearchContext;
import com.zalnotra.android.search.srp.datasource.LasSearchResult;
import com.zalnotra.android.search.srp.voucher.PopLayerBean;
import com.zalnotra.android.search.LoginStateReceiver;
import com.zalnotra.catalog.tracker.ScreenType;
import com.zalnotra.core.catalog.SearchParams;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;
import com.taobao.android.searchbaseframe.datasource.impl.cell.BaseCellBean;
import com.taobao.android.searchbaseframe.datasource.param.SearchParamImpl;
import com.taobao.tmoversea.android.R;

import app.list.padding.LoggerHolder;
import app.list.padding.SdkHolder;
import app.search.result.parse.SrpComponent;
import app.search.result.parse.SrpDatasource;
import app.search.result.parse.SrpState;
import app.search.srp.web.SrpWebWidget;
import app.searchtrack.SearchListTracker;
import app.searchtrack.SearchTrackHelper;
import app.search.util2.SearchFlag;
import app.config.online.JsonUtils;
import com.taobao.android.searchbaseframe.datasource.CellExposureListener;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.event.ParamsChangedEvent;
import com.taobao.android.searchbaseframe.event.SearchResultEvent;
import search.presenter.factory.ComponentBuilder;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import search.srp.list.ListContract;
import com.taobao.android.searchbaseframe.util.UrlParamUtils;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

import java.util.HashMap;
import java.util.Map;

public class SearchResultFragment {
    /**
     * Current data source; replaced by createSession and reloadWithParams and set to null by
     * releaseSession.
     */
    public SrpDatasource session;
    public SrpComponent controller;
    /**
     * Only set after a successful result carries a web container bean; otherwise it stays null.
     */
    public SrpWebWidget webContainer;

    /**
     * When true, createController switches the component state to auto-load.
     */
    public final boolean enableAutoLoad;

    public ActivePageComponent listContainer;

    public SearchParams searchParams;

    public String pageTitle;

    public String originUrl;

    public String searchType;

    /**
     * Each entry is copied into the current parameters; the entry keyed "params" also becomes
     * paramsJson.
     */
    public Map<String, String> passToServerParams;

    /**
     * A JSON object string taken from the "params" query of originUrl or from passToServerParams;
     * the latter wins because it is applied second.
     */
    public String paramsJson;

    /**
     * Snapshot of the current parameters in URL form, taken at the end of applyParams and read by
     * buildTrackingParams.
     */
    public Map<String, String> urlParams;

    /**
     * Either "q" or "url_key"; used as a parameter name with searchKey as its value.
     */
    public String searchMode;
    public String searchKey;

    /**
     * Holds list scroll height, the web bundle and the data source instance; non-null only between
     * a save or restore and the end of onViewCreated.
     */
    public Bundle savedState;

    /**
     * 搜索来源页面 日志所用
     */
    public String originScreen;
    /**
     * 原始screenType，日志所用
     */
    public ScreenType screenType;

    public SearchResultHost host;

    /**
     * Set by a login success and consumed by the next onResume that has a result.
     */
    public boolean voucherPending = false;
    public LoginStateReceiver loginReceiver;

    /**
     * getView must return a ViewGroup, since the container view listeners cast it to add and
     * remove children.
     */
    public interface SearchResultHost {
        Activity getActivity();

        View getView();

        WidgetContext getSearchPage();

    }

    public SearchResultFragment(SearchResultHost host, boolean enableAutoLoad) {
        this.host = host;
        this.enableAutoLoad = enableAutoLoad;
    }

    /**
     * The order matters: savedState is created first because the save methods write into it
     * unchecked, and scroll and web state are read before their containers are destroyed and
     * nulled. The session is released last so its instance lands in the same bundle, and
     * registering on the bus here is undone at the start of onViewCreated.
     */
    public void saveAndRelease() {
        LoggerHolder.getLogger().register(this);

        savedState = new Bundle();
        saveScrollPosition();
        saveWebState();
        releaseListContainer();
        releaseWebContainer();
        releaseSession();
    }

    public void onPause() {
        if (listContainer != null) {
            listContainer.onCtxPause();
        }
    }

    public void onResume() {
        if (listContainer != null) {
            listContainer.onCtxResume();
        }
        // The voucher is shown once; a resume before any result keeps the flag set for a later
        // resume.
        if (voucherPending && session != null && session.getTotalSearchResult() != null) {
            showVoucherPopLayer(session.getTotalSearchResult().getVoucherBean());
            voucherPending = false;
        }

    }

    /**
     * The session must exist before restoreListState and createController, and the controller
     * before applyParams. The list container must exist before subscribeAndBind and
     * restoreScrollPosition. refreshSearch still needs savedState to choose between a new search
     * and replaying the restored result, so it is cleared only at the end.
     */
    public void onViewCreated(View view, Bundle bundle) {
        // 首先反注册eventbus
        LoggerHolder.getLogger().unregister(this);

        createSession();

        restoreBundleState(bundle);
        restoreListState();
        createController(); //初始化

        applyParams();

        createListContainer();
        subscribeAndBind();
        refreshSearch();

        restoreScrollPosition();
        restoreWebState();
        savedState = null;
    }

    /**
     * Traced: model "searchq" with key "shoes" gives searchMode "q" and searchKey "shoes"; any
     * other model gives "url_key" with the raw key. With no searchParams both fields keep their
     * previous values.
     */
    public final void resolveSearchKey() {
        SdkHolder.sdk.getLog().info(
                "SearchResultCont", "sp:"
                        + (searchParams == null ? "null" : String.format("q=%s,m=%s,key=%s,f=%s",
                        searchParams.getQuery(), searchParams.getModel(),
                        searchParams.getKey(), searchParams.getFilters()))
        );

        SearchFlag.disable();

        if (searchParams != null) {
            if ("searchq".equals(searchParams.getModel())) {
                searchMode = "q";
            } else {
                searchMode = "url_key";
            }
            searchKey = searchParams.getKey();
        } else {
            SdkHolder.sdk.getLog().warn("SearchResultCont", "no search param");
        }
    }


    /**
     * Sources are merged in a fixed order, so later ones overwrite earlier keys: origin URL query,
     * pass-through params, search key, tag entries, then the JSON params. applyParamsJson writes
     * into both the current parameters and the controller's data source. The URL-form snapshot is
     * then copied to the controller's data source.
     */
    public final void applyParams() {
        SrpDatasource builder = controller.getDataSource();
        SearchParamImpl currentParam = session.getCurrentParam();

        applyOriginUrl(currentParam);
        applyPassToServerParams(currentParam);
        applySearchKey(currentParam);
        applyLasTag(currentParam);
        applyParamsJson(currentParam, builder);

        // With no searchParams, searchMode stays empty and no keyword parameter is added.
        if (!TextUtils.isEmpty(searchMode)) {
            currentParam.setParam(searchMode, searchKey);
        }

        // apply url params
        urlParams = currentParam.createUrlParams();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            builder.setParam(entry.getKey(), entry.getValue());
        }

        // 顺便拼一下标题
        controller.setTitle(paramsJson);

    }

    /**
     * Used after a reload so the new controller's data source receives every key in the session's
     * parameter snapshot.
     */
    public final void copyParamSnapshot() {
        SrpDatasource builder = controller.getDataSource();
        SearchParamImpl currentParam = session.getCurrentParam();

        if (currentParam.getParamSnapshot().keySet().isEmpty()) {
            return;
        }
        for (String key : currentParam.getParamSnapshot().keySet()) {
            builder.setParam(key, currentParam.getParamSnapshot().get(key));
        }
    }

    /**
     * Does nothing while a receiver is held; onStop unregisters and nulls it, so the next
     * onActivityCreated registers again. Only a login success has an effect: it marks the voucher
     * as pending.
     */
    public final void registerLoginReceiver() {
        if (this.loginReceiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalnotra.android.auth.AUTH_SUCCESS");
        filter.addAction("com.zalnotra.android.auth.AUTH_ERROR");
        loginReceiver = new LoginStateReceiver();
        loginReceiver.setLoginListener(new LoginStateReceiver.LoginListener() {
            @Override
            public void onLoginFailed() {

            }

            @Override
            public void onLoginSuccess() {
                voucherPending = true;
            }

            @Override
            public void onLoginCancel() {

            }
        });
        LocalBroadcastManager.getInstance(host.getActivity()).registerReceiver(loginReceiver, filter);
    }

    public final void restoreListState() {
        if (savedState == null) {
            return;
        }
        // Puts the data source state saved by releaseSession back into the new session.
        session.restoreInstance(savedState);
    }

    /**
     * The stored value is the list's blank height. A missing key reads as 0, so zero or negative
     * values and a missing list leave the list untouched.
     */
    public final void restoreScrollPosition() {
        if (savedState == null) {
            return;
        }
        final int scrollX = savedState.getInt("list_scroll_x");
        if (scrollX <= 0) {
            return;
        }
        if (listContainer == null) {
            return;
        }
        // Only the first ListContract found receives the height.
        ListContract list = listContainer.findWidget(ListContract.class);
        if (list != null) {
            list.setBlankHeight(scrollX);
        }
    }

    public final void restoreWebState() {
        if (webContainer == null) {
            return;
        }

        if (savedState == null) {
            return;
        }

        Bundle webBundle = savedState.getBundle("web_bundle");

        if (webBundle == null) {
            return;
        }

        webContainer.restoreWidgetState(webBundle);
    }

    /**
     * Stores 0 when no list widget is found, a value restoreScrollPosition ignores.
     */
    public final void saveScrollPosition() {
        if (listContainer == null) {
            return;
        }

        ListContract list = listContainer.findWidget(ListContract.class);
        savedState.putInt("list_scroll_x", list == null ? 0 : list.getBlankHeight());

    }

    public final void saveWebState() {
        if (webContainer == null) {
            return;
        }
        Bundle webState = webContainer.saveWidgetState();
        savedState.putBundle("web_bundle", webState);
    }

    /**
     * Starts a new search when there is no saved state or no result yet; otherwise it replays the
     * before and after triggers over the restored result. Once savedState has been cleared, each
     * call starts a new search.
     */
    public final void refreshSearch() {
        if (savedState == null || session.getTotalSearchResult() == null) {
            session.doNewSearch();
            savedState = null;
        } else {
            session.triggerBefore(true, false, false);
            session.triggerAfter(true, false, false);
        }
    }

    /**
     * 从originUrl解析参数，应用到当前参数
     */
    public final void applyOriginUrl(SearchParamImpl paramImpl) {
        // Traced: an originUrl with query "q=phone&params={"a":"1"}" sets q and params on the
        // current parameters and stores {"a":"1"} in paramsJson. A query without a non-empty
        // params value leaves paramsJson unchanged.
        if (TextUtils.isEmpty(originUrl)) {
            return;
        }

        Map<String, String> params = UrlParamUtils.parseQuery(originUrl);

        for (Map.Entry<String, String> entry : params.entrySet()) {
            paramImpl.setParam(entry.getKey(), entry.getValue());
        }

        String params_value = params.get("params");

        if (TextUtils.isEmpty(params_value)) {
            return;
        }

        paramsJson = params_value;

    }

    /**
     * Entries with an empty name or value are skipped. Any exception is printed, and the remaining
     * entries are not applied.
     */
    public final void applyParamsJson(SearchParamImpl paramImpl, SrpDatasource builder) {

        if (TextUtils.isEmpty(paramsJson)) {
            return;
        }

        try {
            JSONObject jsonObject = JsonUtils.parseObject(paramsJson);
            for (String name : jsonObject.keySet()) {
                String value = jsonObject.getString(name);
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                    paramImpl.setParam(name, value);
                    builder.setParam(name, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Traced: searchType {"las_tag":"true","from":"home"} sets from=home; las_tag itself is
     * removed, so it is never sent. Any other las_tag value applies nothing, and exceptions are
     * swallowed after the entries applied so far.
     */
    public final void applyLasTag(SearchParamImpl paramImpl) {

        if (TextUtils.isEmpty(searchType)) {
            return;
        }

        try {
            //把searchType解析成JSON
            JSONObject trackParam = (JSONObject) JsonUtils.parse(searchType);

            // 只有las_tag为true时才处理
            if ("true".equals(trackParam.getString("las_tag"))) {
                trackParam.remove("las_tag");
                //遍历，把所有tag加到参数里面
                for (Map.Entry<String, Object> entry : trackParam.entrySet()) {
                    paramImpl.setParam(entry.getKey(), (String) entry.getValue());
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Looks at the first five cells, or fewer, and joins the SKU and item ids of product cells
     * with "_". Traced: product(s1,p1), banner, product(s2,p2) gives "s1_s2" and "p1_p2". Other
     * cells still count toward the five, and nothing is written when no product cell is found.
     */
    public final void putTopProducts(LasSearchResult result, HashMap<String, String> map) {
        // 尝试详细返回一下搜索结果的skuid和productid
        String skuString = "";
        String productString = "";
        int imax = Math.min(result.getCellsCount(), 5);
        for (int i = 0; i < imax; i++) {
            BaseCellBean cell = result.getCell(i);
            if (cell instanceof ProductCellBean) {
                // The separator decision uses only skuString, so both strings get an "_" together.
                if (!TextUtils.isEmpty(skuString)) {
                    skuString += "_";
                    productString += "_";
                }
                ProductCellBean productCellBean = (ProductCellBean) cell;
                skuString += productCellBean.skuId;
                productString += productCellBean.itemId;
            }
        }

        if (!TextUtils.isEmpty(skuString) && !TextUtils.isEmpty(productString)) {
            map.put("_p_top_skus", skuString);
            map.put("_p_top_prods", productString);
        }
    }

    /**
     * In url_key mode the key is read as a query string, so "cat=shoes&page=2" sets cat and page.
     * In q mode the key is applied later by applyParams as a single value. Any ppath value is then
     * also added to the ppath value set.
     */
    public final void applySearchKey(SearchParamImpl paramImpl) {
        // apply url begin
        if (!TextUtils.equals("q", searchMode)
                && !TextUtils.isEmpty(searchKey)) {
            Map<String, String> params = UrlParamUtils.parseQuery(searchKey);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                paramImpl.setParam(entry.getKey(), entry.getValue());
            }
        }
        String ppathString = paramImpl.getParamValue("ppath");

        if (!TextUtils.isEmpty(ppathString)) {
            paramImpl.addParamSetValue("ppath", ppathString);
        }
    }

    public final void applyPassToServerParams(SearchParamImpl paramImpl) {
        if (passToServerParams == null) {
            return;
        }

        for (Map.Entry<String, String> entry : passToServerParams.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            paramImpl.setParam(key, value);

            if ("params".equals(key)) {
                this.paramsJson = value;
            }
        }
    }

    /**
     * The same URL is sent as both the event and param extras of the pop-layer broadcast; a null
     * bean or URL sends nothing.
     */
    public final void showVoucherPopLayer(PopLayerBean bean) {
        if (bean != null && bean.getDetails().getUrl() != null) {
            Intent intent = new Intent("com.alibaba.poplayer.PopLayer.action.POP");
            intent.putExtra("event", bean.getDetails().getUrl());
            intent.putExtra("param", bean.getDetails().getUrl());
            LocalBroadcastManager.getInstance(host.getActivity()).sendBroadcast(intent);
        }
    }

    public final void createSession() {
        // The title is set before createController so the data source carries it from the start.
        session = new SrpDatasource("srp");
        session.setCustomTitle(pageTitle);
    }

    /**
     * The state bundles the session with a fresh search context. Its cell listener factory gives
     * each list an exposure listener that tracks every shown cell; removed cells are ignored.
     */
    public final void createController() {

        // 创建组件持有器
        SrpState state = new SrpState(
                session,
                new LasSearchContext());

        // The page's header shows the search bar (the keyword; a tap opens the search door).
        state.put("searchBarShown", true);

        // list拓展组件
        state.put("cellListenerFactory", new ComponentBuilder() {
            @Override
            public CellExposureListener createComponent(SearchDataSource<?, ?> dataSource, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> pageHost) {
                return new CellExposureListener() {
                    @Override
                    public void onCellShown(int index, BaseTypedBean bean, BaseSearchResult result, SearchDataSource dataSource) {
                        SearchListTracker.trackSearchList("search", dataSource, index, bean);
                    }

                    @Override
                    public void onCellRemoved(int index, BaseTypedBean bean, long duration, BaseSearchResult result, SearchDataSource dataSource) {

                    }
                };
            }
        });

        if (enableAutoLoad) {
            state.setAutoLoad(true);
        }

        // 创建presenter
        controller = new SrpComponent(
                state,
                session,
                searchParams,
                pageTitle,
                originUrl,
                searchType,
                originScreen,
                screenType);
        // The controller is marked active as soon as it is built.
        controller.setActive(true);
    }

    /**
     * On remove, all children of the host view are cleared, not only the given view. Both
     * callbacks skip when the host has no view.
     */
    public final void createListContainer() {
        listContainer = new ActivePageComponent(
                host.getActivity(),
                host.getSearchPage(),
                controller,
                null,
                new PageViewListener() {
                    @Override
                    public void onRemoveView(View view) {
                        if (host.getView() == null) {
                            return;
                        }
                        ((ViewGroup) host.getView()).removeAllViews();
                    }

                    @Override
                    public void onAddView(View view) {
                        if (host.getView() == null) {
                            return;
                        }
                        ((ViewGroup) host.getView()).addView(view);
                    }
                });
    }

    /**
     * Unlike the list container, removal here takes out only the given view.
     */
    public final void createWebContainer() {
        webContainer = new SrpWebWidget(
                host.getActivity(),
                host.getSearchPage(),
                controller,
                null,
                new PageViewListener() {
                    @Override
                    public void onRemoveView(View view) {
                        ((ViewGroup) host.getView()).removeView(view);
                    }

                    @Override
                    public void onAddView(View view) {
                        ((ViewGroup) host.getView()).addView(view);
                    }
                });
    }

    public final void releaseSession() {
        // Unsubscribing before destroy keeps stale events from reaching this object. The instance
        // is written into savedState afterwards.
        session.unsubscribe(this);
        session.destroy();
        session.saveInstance(savedState);
        session = null;
    }

    public final void releaseListContainer() {
        if (listContainer == null) {
            return;
        }
        // Undoes subscribeAndBind's list subscription before destroying the container.
        listContainer.unsubscribeEvent(this);
        listContainer.destroy();
        listContainer = null;
    }

    public final void releaseWebContainer() {
        if (webContainer == null) {
            return;
        }

        webContainer.destroy();
        webContainer = null;
    }

    /**
     * A bus event carrying a parameter map restarts the search with those parameters.
     */
    public void onEventMainThread(StringMapHolder holder) {
        reloadWithParams(holder.params);
    }

    /**
     * The old session is detached and destroyed, and the list container, bound to the old
     * controller, is released. A fresh session gets the new parameters plus the old controller's
     * tab, read before createController replaces the controller. Then the snapshot is copied, the
     * list is rebuilt and bound, and a search runs.
     */
    public void reloadWithParams(Map<String, String> params) {
        // 首先，取消订阅，避免接受到其他数据
        session.unsubscribe(this);
        session.destroy();

        // 释放容器
        releaseListContainer();

        session = new SrpDatasource("srp");
        session.setParams(params);

        // 初始化tab
        if (!TextUtils.isEmpty(controller.getDataSource().getTab())) {
            session.setParam("tab", controller.getDataSource().getTab());
        }

        // 创建controller
        createController();

        // 复制参数快照
        copyParamSnapshot();


        createListContainer();

        subscribeAndBind();

        refreshSearch();
    }

    /**
     * Requires both session and listContainer to be non-null.
     */
    public final void subscribeAndBind() {
        session.subscribe(this);
        listContainer.subscribeEvent(this);

    }

    /**
     * Reads the launch extras; a null bundle leaves every field unchanged. A failing cast of the
     * pass-through map is printed and leaves that field as it was.
     */
    public final void readArguments(Bundle args) {
        SdkHolder.sdk.getLog().info("SearchResultCont", "onCreate: args is " + args);

        if (args != null) {
            searchParams = (SearchParams) args.get("pt.rocket.view.SearchParams");
            pageTitle = args.getString("pt.rocket.view.PageTitle");
            originUrl = args.getString("pt.rocket.view.OriginUrl");
            searchType = args.getString("pt.rocket.view.SearchType");
            originScreen = args.getString("pt.rocket.view.OriginScreen");
            screenType = (ScreenType) args.getSerializable("pt.rocket.view.CatalogScreenType");

            try {
                passToServerParams = (Map<String, String>) args.getSerializable("PassToServerParams");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * In-memory state from saveAndRelease takes precedence over the "ds" entry of the platform's
     * saved instance state.
     */
    public final void restoreBundleState(Bundle savedInstanceState) {
        if (savedState == null && savedInstanceState != null) {
            savedState = savedInstanceState.getBundle("ds");
        }
    }

    /**
     * Builds the page name from the controller, so it needs createController to have run.
     */
    public String getSearchQueryString() {
        return SearchTrackHelper.buildPageName(controller);
    }

    /**
     * Tracking fields come from the session's keyword and latest successful result plus the
     * URL-form parameters. Traced: a successful "seller" result whose supplier is 42 gives
     * _p_typ=slr, _p_isdpp=1 and _p_slr=42.
     */
    public HashMap<String, String> buildTrackingParams() {
        HashMap<String, String> trackingParams = new HashMap<>();

        if (session != null) {
            String searchKeyword = session.getKeyword();
            if (!TextUtils.isEmpty(searchKeyword)) {
                trackingParams.put("keyword", searchKeyword);
            }

            LasSearchResult totalSearchResult = session.getTotalSearchResult();

            if (totalSearchResult != null && totalSearchResult.isSuccess()) {
                String pageType = totalSearchResult.getPageType();
                // Page types are compared case-insensitively. Brand, category and plain list types
                // also add top product ids.
                if ("sis".equalsIgnoreCase(pageType)) {
                    trackingParams.put("_p_typ", "sis");
                }

                if ("seller".equalsIgnoreCase(pageType)) {
                    // 店铺
                    trackingParams.put("_p_typ", "slr");
                    trackingParams.put("_p_isdpp", "1");
                    String sellerId = totalSearchResult.getMainInfoExt().trackParams.get("supplier");
                    if (!TextUtils.isEmpty(sellerId)) {
                        trackingParams.put("_p_slr", sellerId);
                    }
                }

                if ("SearchListBrand".equalsIgnoreCase(pageType)) {
                    // 品牌
                    trackingParams.put("_p_typ", "brand");
                    String brand = totalSearchResult.getMainInfoExt().trackParams.get("brand");
                    if (!TextUtils.isEmpty(brand)) {
                        trackingParams.put("_p_brdid", brand);
                    }
                    String brandAsc = totalSearchResult.getMainInfoExt().trackParams.get("brandAsc");
                    if (!TextUtils.isEmpty(brandAsc)) {
                        trackingParams.put("_p_asc_brdid", brandAsc);
                    }
                    // 尝试详细返回一下搜索结果的skuid和productid
                    putTopProducts(totalSearchResult, trackingParams);
                }

                if ("SearchListCategory".equalsIgnoreCase(pageType)) {
                    // 类目
                    trackingParams.put("_p_typ", "cate");
                    trackingParams.put("_p_iscap", "1");

                    String category = totalSearchResult.getMainInfoExt().trackParams.get("category");
                    if (!TextUtils.isEmpty(category)) {
                        trackingParams.put("_p_cateid", category);
                    }
                    String categoryAsc = totalSearchResult.getMainInfoExt().trackParams.get("categoryAsc");
                    if (!TextUtils.isEmpty(categoryAsc)) {
                        trackingParams.put("_p_asc_cateid", categoryAsc);
                    }
                    // 尝试详细返回一下搜索结果的skuid和productid
                    putTopProducts(totalSearchResult, trackingParams);
                }

                if ("searchList".equalsIgnoreCase(pageType)) {
                    // 普通搜索
                    trackingParams.put("_p_typ", "slist");
                    // 尝试详细返回一下搜索结果的skuid和productid
                    putTopProducts(totalSearchResult, trackingParams);
                }
            }
        }

        if (urlParams != null) {
            String q = urlParams.get("q");
            if (!TextUtils.isEmpty(q)) {
                trackingParams.put("q", q);
            }

            // Slashes are trimmed: "/shoes/" becomes "shoes", while "/" trims to empty and is not
            // recorded.
            String urlKey = urlParams.get("url_key");
            if (!TextUtils.isEmpty(urlKey)) {
                if (urlKey.endsWith("/")) {
                    urlKey = urlKey.substring(0, urlKey.length() - 1);
                }
                if (urlKey.startsWith("/")) {
                    urlKey = urlKey.substring(1, urlKey.length());
                }
                if (!TextUtils.isEmpty(urlKey)) {
                    trackingParams.put("url_key", urlKey);
                }
            }
        }

        return trackingParams;
    }

    /**
     * 追踪用参数：列表类型
     */
    public String getFilterString() {
        // List type in lower case, taken from the controller for tracking.
        return SearchTrackHelper.getListTypeLower(controller);
    }

    /**
     * readArguments must run before resolveSearchKey, which reads the searchParams it sets.
     */
    public void onActivityCreated(Bundle savedInstanceState, Bundle args) {
        // 注册一个登录验证广播
        registerLoginReceiver();
        readArguments(args);
        resolveSearchKey();
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view takes focus when it is created.
        View view = inflater.inflate(R.layout.las_searchresult_page, container, false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        return view;
    }

    /**
     * Pauses the list as onPause does and drops the login receiver so it does not outlive the
     * page.
     */
    public void onStop() {
        if (listContainer != null) {
            listContainer.onCtxPause();
        }

        if (loginReceiver != null && host != null) {
            LocalBroadcastManager.getInstance(host.getActivity()).unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }
    }

    /**
     * Every successful result with a total result shows its voucher. If the result also carries a
     * web container bean, the list and any earlier web container are released and replaced by a
     * new web container.
     */
    public void onEventMainThread(SearchResultEvent event) {
        if (!event.isSuccess()) {
            return;
        }

        LasSearchResult lasSearchResult = session.getTotalSearchResult();

        if (lasSearchResult == null) {
            return;
        }

        showVoucherPopLayer(lasSearchResult.getVoucherBean());

        if (lasSearchResult.getWebContainerBean() == null) {
            return;
        }

        releaseListContainer();
        releaseWebContainer();

        createWebContainer();

    }

    /**
     * Empty or missing params do nothing; otherwise each pair overwrites the current parameter and
     * a search runs with the updated set.
     */
    public void onEventMainThread(ParamsChangedEvent event) {
        if (event == null || event.params == null || event.params.size() <= 0) {
            return;
        }

        SearchParamImpl searchParam = session.getCurrentParam();

        for (String key : event.params.keySet()) {
            searchParam.setParam(key, event.params.get(key));
        }

        refreshSearch();
    }
}

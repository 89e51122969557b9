/*
 * Fetches search suggestions as the user types and shows them in the panel. Each TextChangeEvent
 * either clears and hides the panel (empty query) or shows it and starts a network request. A
 * newer request cancels the pending one through the shared task field. The request builder packs
 * the query, app and shop details into a JSON params string, and the parser turns the response's
 * result array into cells. The callback renders the cells, then posts both the cell list and
 * timing metrics on the core event bus.
 */
package app.search.suggest;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.searchbaseframe.net.ResultError;
import com.taobao.android.searchbaseframe.net.ResultException;
import com.taobao.android.searchbaseframe.parse.TypedBean;

import app.network2.RequestParamsBuilder;
import app.search.searchbar.TextChangeEvent;
import app.search.suggestion.cell.SuggestionCellUtils;
import suggestion.navigation.TypedListContainer;
import app.search.util2.AppInfo2;
import app.search.util2.SearchAbConfig;
import app.search.util2.SearchOrangeConfig;
import app.config.online.JsonUtils;
import com.taobao.android.searchbaseframe.track.TrackUtils;
import com.taobao.android.searchbaseframe.net.RequestExecutor;
import com.taobao.android.searchbaseframe.net.RequestExecutor.Callback;
import com.taobao.android.searchbaseframe.net.BaseRequest;
import com.taobao.android.searchbaseframe.net.MtopRequest;
import com.taobao.android.searchbaseframe.net.ResponseParser;
import app.search.model.SearchConfig;
import com.taobao.android.searchbaseframe.widget.BasePresenter2;
import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuggestPresenter extends BasePresenter2<SuggestPanel, SuggestContainerWidget> {

    /**
     * The request in flight, or null. Each new request replaces it, and it is cleared on an empty
     * query or on success.
     */
    public AsyncTask<Void, Void, Object> task;

    @Override
    public void init() {
        // The widget's view is built and the inner suggestion widget created before events are
        // subscribed. This way showSuggestions has a target when the first event arrives.
        getWidget().ensureView();
        getWidget().initSapWidget();
        getIView().setPresenter(SuggestPresenter.this);
        getWidget().subscribeEvent(this);
        // The panel starts hidden and is shown only in the non-empty branch of onEventMainThread.
        getIView().hide();
    }

    public void onEventMainThread(final TextChangeEvent event) {
        if (TextUtils.isEmpty(event.query)) {
            // cancel(false) does not interrupt a request that is already running.
            if (task != null) {
                task.cancel(false);
                task = null;
            }
            // Empties the list so old suggestions are not visible when the panel is shown again.
            getWidget().showSuggestions(Collections.<TypedBean>emptyList());
            getIView().hide();
        } else {
            getIView().show();
            requestSuggestions(event.query);
        }
    }

    public final void requestSuggestions(final String query) {
        // In-shop searches get suggestions only when the remote config switch allows them.
        // Otherwise the method returns before any request is built.
        boolean searchInShop = getWidget().getModel().isInShop();
        if (searchInShop && !SearchOrangeConfig.isInShopSuggestEnabled()) {
            return;
        }
        // A fresh object for each request. The closures below write response timings into it as
        // offsets from lastRequestTime.
        final SearchConfig searchConfig = new SearchConfig();
        searchConfig.lastRequestTime = System.currentTimeMillis();
        // The previous request is cancelled before the new one replaces it in task.
        if (task != null) {
            task.cancel(false);
            task = null;
        }
        // Shop id and url key are read here and captured for buildRequest.
        final String sellerId = getWidget().getModel().getShopId();
        final String shopUrlKey = getWidget().getModel().getUrlKey();
        task = RequestExecutor.execute(
                getActivity(),
                new BaseRequest(getActivity()) {
                    @Override
                    public MtopRequest buildRequest() {
                        MtopRequest request = new MtopRequest();
                        request.api = new MtopRequest.Api("mtop.relationrecommend.LazadaRecommend.recommend", "1.0", null);
                        request.params = new HashMap<String, String>();
                        // mtop params
                        final Map<String, String> inner = new HashMap<String, String>();
                        inner.put("q", query);
                        inner.put("code", "utf-8");
                        inner.put("area", "lazada_" + AppInfo2.getAppKeyLower() + "_app_mtop");
                        inner.put("buyernid", resolveBuyerNid(AppInfo2.getAppName(), null, AppInfo2.getTtid()));
                        inner.put("utdid", AppInfo2.getTtid());
                        inner.put("userId", AppInfo2.getAppName());
                        inner.put("anonymousId", "");
                        inner.put("region_id", AppInfo2.getAppKeyLower());
                        inner.put("platform", "android");
                        inner.put("language", AppInfo2.getDeviceId());

                        // Shop mode adds m=shop, plus shopId and url_key when each is non-empty.
                        // An empty value is left out rather than sent blank.
                        if (searchInShop) {
                            inner.put("m", "shop");
                            if (!TextUtils.isEmpty(sellerId)) {
                                inner.put("shopId", sellerId);
                            }
                            if (!TextUtils.isEmpty(shopUrlKey)) {
                                inner.put("url_key", shopUrlKey);
                            }
                        }

                        // Common parameters are added to inner before it is serialised, so they
                        // travel inside the JSON string.
                        RequestParamsBuilder.addCommonParams(inner);

                        // The A/B degrade switch chooses which appId goes into the outer params.
                        if (SearchAbConfig.isSugApiDegraded()) {
                            ((Map) request.params).put("appId", "YOUR_DEBUG_APP_ID");
                        } else {
                            ((Map) request.params).put("appId", "YOUR_APP_ID");
                        }
                        ((Map) request.params).put("params", JsonUtils.toJSONString(inner));

                        // The outer params, including the serialised JSON, are tracked each time a
                        // request is built.
                        TrackUtils.track("suggest", (Map) request.params);

                        return request;
                    }
                },
                new ResponseParser<List<TypedBean>>() {
                    @Override
                    public List<TypedBean> parse(JSONObject response) throws ResultException {
                        // cacheExpiry and retryDelay both get the milliseconds since the request
                        // started, taken before and after parsing. Their difference is the parse
                        // time: for example, 120 and 135 mean parsing took 15 ms.
                        searchConfig.cacheExpiry = System.currentTimeMillis() - searchConfig.lastRequestTime;
                        // Cells are parsed from the response's result array, with the query passed
                        // along.
                        List<TypedBean> parsedSuggestionCells = SuggestionCellUtils.parseCells(response.getJSONArray("result"), query);
                        searchConfig.retryDelay = System.currentTimeMillis() - searchConfig.lastRequestTime;
                        return parsedSuggestionCells;
                    }
                },
                new Callback<List<TypedBean>>() {
                    @Override
                    public void onSuccess(List<TypedBean> typedBeans) {
                        // The cells are rendered first. Then they are announced together with
                        // their query as a TypedListContainer for other subscribers.
                        getWidget().showSuggestions(typedBeans);
                        getWidget().getCore().getEventBus().post(new TypedListContainer(query, typedBeans));
                        // Cleared so the next empty query or new request finds nothing to cancel.
                        task = null;
                        // lastResponseTime is the full round trip in milliseconds. onError posts
                        // the same metrics with the same source and scene.
                        searchConfig.lastResponseTime = System.currentTimeMillis() - searchConfig.lastRequestTime;
                        searchConfig.source = "activatePage";
                        searchConfig.scene = "suggest";
                        getWidget().getCore().getEventBus().post(searchConfig);
                    }

                    @Override
                    public void onError(ResultError error) {
                        // The base error handling runs first. No cells are shown, so the previous
                        // list stays in place.
                        super.onError(error);
                        searchConfig.lastResponseTime = System.currentTimeMillis() - searchConfig.lastRequestTime;
                        searchConfig.source = "activatePage";
                        searchConfig.scene = "suggest";
                        getWidget().getCore().getEventBus().post(searchConfig);
                    }
                }
        );
        task.execute();
    }

    // preferredId wins, then fallbackId, then userId unless it is empty or "0"
    public final String resolveBuyerNid(String userId, String fallbackId, String preferredId) {
        // Only null passes the choice on to the next source, so an empty preferredId is still
        // returned.
        if (preferredId != null) {
            return preferredId;
        } else if (fallbackId != null) {
            return fallbackId;
        } else {
            // userId is trimmed before the check, so " 42 " gives "42" and " 0 " gives null. With
            // both ids null and userId null or empty, the result is null.
            if (!TextUtils.isEmpty(userId) && !"0".equals(userId.trim())) {
                return userId.trim();
            }
            return null;
        }
    }

}

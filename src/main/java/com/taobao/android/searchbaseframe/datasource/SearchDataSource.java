package com.taobao.android.searchbaseframe.datasource;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.param.SearchParamImpl;
import com.taobao.android.searchbaseframe.event.EventBus;
import com.taobao.android.searchbaseframe.event.SearchEvent;
import com.taobao.android.searchbaseframe.event.SearchResultEvent;
import com.taobao.android.searchbaseframe.nx3.bean.TemplateBean;
import com.taobao.android.searchbaseframe.util.ListStyle;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Holds the parameters of a search and runs it page by page. A search runs off the main thread
 * through the request adapter; its result then becomes the current one on the main thread, and a
 * SearchResultEvent goes to the subscribers. The first page of a new search replaces the result;
 * a next page is appended to it.
 */
public abstract class SearchDataSource<RESULT extends BaseSearchResult, LOCAL extends LocalDataManager> {

    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    private final CoreContext core;
    private final EventBus eventBus = new EventBus();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Pager pager = new Pager();
    private SearchParamImpl currentParam = new SearchParamImpl();
    private LOCAL localDataManager;
    private RequestAdapter<RESULT> requestAdapter;
    private RESULT totalSearchResult;
    private RESULT lastSearchResult;
    private ListStyle userListStyle;
    private boolean taskRunning;
    private boolean firstSearchDone;
    private boolean destroyed;

    public SearchDataSource(CoreContext core) {
        this.core = core;
    }

    public CoreContext getCore() {
        return core;
    }

    /** A new, empty result; isCache tells whether it will be filled from the cache. */
    public abstract RESULT createResult(boolean isCache);

    public abstract LOCAL onCreateLocalDataManager();

    public abstract RequestAdapter<RESULT> onCreateRequestAdapter();

    public LOCAL getLocalDataManager() {
        if (localDataManager == null) {
            localDataManager = onCreateLocalDataManager();
        }
        return localDataManager;
    }

    // ---- parameters

    public SearchParamImpl getCurrentParam() {
        return currentParam;
    }

    public void setParam(String key, String value) {
        currentParam.setParam(key, value);
    }

    public void setParams(Map<String, String> params) {
        currentParam.setParams(params);
    }

    public String getParamValue(String key) {
        return currentParam.getParamValue(key);
    }

    public Map<String, String> getParamsSnapshot() {
        return currentParam.getParamSnapshot();
    }

    public String getKeyword() {
        return getParamValue("q");
    }

    public String getTab() {
        return getParamValue("tab");
    }

    /** The parameters of the next request. */
    public Map<String, String> buildSearchParams(SearchParamImpl param) {
        Map<String, String> params = param.createUrlParams();
        params.put("page", String.valueOf(getNextPage()));
        params.put("n", String.valueOf(getPageSize()));
        return params;
    }

    // ---- paging

    public Pager getPager() {
        return pager;
    }

    public int getPageSize() {
        return pager.getPageSize();
    }

    public int getCurrentPage() {
        return pager.getCurrentPage();
    }

    public int getNextPage() {
        return pager.getNextPage();
    }

    /** Whether the results so far are fewer than the total the server reported. */
    public boolean hasNextPage() {
        if (totalSearchResult == null || lastSearchResult == null || lastSearchResult.isFailed()) {
            return false;
        }
        return lastSearchResult.getCellsCount() > 0
                && totalSearchResult.getCellsCount() < totalSearchResult.getMainInfo().totalResult;
    }

    // ---- list style

    /** The list style the user chose, or null. */
    public ListStyle getUserListStyle() {
        return userListStyle;
    }

    public void setUserListStyle(ListStyle listStyle) {
        this.userListStyle = listStyle;
    }

    /** The list style shown: the user's choice, else rows. */
    public ListStyle getUIListStyle() {
        return userListStyle != null ? userListStyle : ListStyle.LIST;
    }

    // ---- results

    public RESULT getTotalSearchResult() {
        return totalSearchResult;
    }

    public RESULT getLastSearchResult() {
        return lastSearchResult;
    }

    public TemplateBean getTemplate(String type) {
        return totalSearchResult == null || type == null ? null : totalSearchResult.getTemplates().get(type);
    }

    public boolean isTaskRunning() {
        return taskRunning;
    }

    public boolean isFirstSearchDone() {
        return firstSearchDone;
    }

    // ---- searching

    public boolean doNewSearch() {
        return doSearch(true);
    }

    public boolean doNextPageSearch() {
        return hasNextPage() && doSearch(false);
    }

    /** A new search that keeps the shown result until the new one arrives (no loading state). */
    public boolean doSilentNewSearch() {
        return doSearch(true);
    }

    /**
     * Shows the result this source kept from its last run, if it keeps one (see readCachedResult);
     * returns whether there was one. With none kept, the first page comes from the network instead
     * (the callers' first and only load, e.g. the home feed's recommendations on a first start).
     */
    public boolean doLoadCacheSearch() {
        if (taskRunning || destroyed) {
            return false;
        }
        RESULT result = createResult(true);
        if (!readCachedResult(result) || !result.isSuccess()) {
            doNewSearch();
            return false;
        }
        pager.setCurrentPage(0);
        pager.setCurrentPage(getNextPage());
        totalSearchResult = result;
        lastSearchResult = result;
        firstSearchDone = true;
        triggerAfter(true, false, true);
        return true;
    }

    /** Fills result from this source's cache; false when it keeps none. */
    public boolean readCachedResult(RESULT result) {
        return false;
    }

    private boolean doSearch(final boolean newSearch) {
        if (taskRunning || destroyed) {
            return false;
        }
        if (requestAdapter == null) {
            requestAdapter = onCreateRequestAdapter();
        }
        taskRunning = true;
        if (newSearch) {
            pager.setCurrentPage(0);
        }
        final int page = getNextPage();
        final Map<String, String> params = buildSearchParams(currentParam);
        final SearchTask.Tag tag = new SearchTask.Tag(newSearch, page);
        triggerBefore(newSearch, false, false);
        final RequestAdapter<RESULT> adapter = requestAdapter;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final RESULT result = createResult(false);
                result.setPageNo(page);
                long start = System.currentTimeMillis();
                try {
                    adapter.request(params, result);
                } catch (RuntimeException e) {
                    core.getLog().warn("SearchDataSource", "request failed", e);
                    result.setError(new com.taobao.android.searchbaseframe.net.ResultError(
                            com.taobao.android.searchbaseframe.net.ResultError.PARSE_ERROR, String.valueOf(e)));
                }
                final long parseTime = System.currentTimeMillis() - start;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSearchDone(result, tag, parseTime);
                    }
                });
            }
        });
        return true;
    }

    private void onSearchDone(RESULT result, SearchTask.Tag tag, long parseTime) {
        taskRunning = false;
        if (destroyed) {
            return;
        }
        if (result.isSuccess()) {
            pager.setCurrentPage(tag.page);
            if (tag.newSearch || totalSearchResult == null) {
                totalSearchResult = result;
            } else {
                totalSearchResult.merge(result);
            }
        } else if (tag.newSearch) {
            totalSearchResult = result;
        }
        lastSearchResult = result;
        firstSearchDone = true;
        onPostRequest(result, tag, parseTime, new SearchConfig(!tag.newSearch));
        triggerAfter(tag.newSearch, false, result.isSuccess());
    }

    /** Called on the main thread with each finished page; returns whether it had data. */
    public boolean onPostRequest(RESULT result, SearchTask.Tag tag, long parseTime, SearchConfig config) {
        return result.isSuccess() && result.getCellsCount() > 0;
    }

    /** Tells the subscribers a search starts. */
    public void triggerBefore(boolean newSearch, boolean silent, boolean fromCache) {
        eventBus.post(SearchEvent.create(newSearch));
    }

    /** Tells the subscribers the current result is ready. */
    public void triggerAfter(boolean newSearch, boolean silent, boolean success) {
        eventBus.post(SearchResultEvent.create(this, newSearch,
                success || (totalSearchResult != null && totalSearchResult.isSuccess())));
    }

    // ---- events

    public void subscribe(Object subscriber) {
        eventBus.subscribe(subscriber);
    }

    /** Subscribes a listener that already holds this source's current result (priority unused). */
    public void subscribePreSearch(Object subscriber, int priority) {
        eventBus.subscribe(subscriber);
    }

    public void unsubscribe(Object subscriber) {
        eventBus.unsubscribe(subscriber);
    }

    public void postEvent(Object event) {
        eventBus.post(event);
    }

    // ---- tracking

    public String getTrackingName() {
        return "search";
    }

    public String getTrackingPageName() {
        return getTrackingName();
    }

    // ---- life

    public void saveInstance(Bundle out) {
        out.putSerializable("params", new java.util.HashMap<>(currentParam.getParamSnapshot()));
        out.putInt("page", pager.getCurrentPage());
        if (localDataManager != null) {
            out.putParcelable("local", localDataManager);
        }
    }

    public void restoreInstance(Bundle in) {
        Map<String, String> params = (Map<String, String>) in.getSerializable("params");
        if (params != null) {
            currentParam = new SearchParamImpl();
            currentParam.setParams(params);
        }
        pager.setCurrentPage(in.getInt("page"));
        LOCAL local = in.getParcelable("local");
        if (local != null) {
            localDataManager = local;
        }
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}

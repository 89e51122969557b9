/*
 * Drives the search history and discovery area. It loads saved queries from a local store, renders
 * them as tags, and saves new entries when search-bar or suggestion-navigation events arrive. init
 * must run before anything else, because it creates both stores, binds the view and subscribes
 * this presenter to widget events. After that, each onEventMainThread handler saves one
 * SearchHistoryItem and shows the clear control. Tag clicks are tracked and reposted to the widget
 * as HistoryEventDetail or HistoryEventData events.
 */
package com.zalnotra.android.search.sap.history;

import android.text.TextUtils;

import com.zalnotra.android.search.sap.history.data.discovery.SearchDiscoverBean;

import com.taobao.android.searchbaseframe.widget.BasePresenter2;
import com.zalnotra.android.search.sap.history.HistoryEvent;
import search.history.HistoryEventData;
import search.history.HistoryEventDetail;
import search.history.HistoryFactory;
import search.history.SearchHistoryView;
import search.history.SearchHistoryWidget;
import search.history.prefs.HistoryPrefs;
import search.history.storage.LocalSearchHistoryStorage;
import search.history.storage.SearchHistoryItem;
import app.search.searchbar.QueryCategoryEvent;
import app.search.searchbar.SubmitQueryEvent;
import app.search.searchbar.TextChangeEvent;
import suggestion.navigation.ListNavigationTarget;
import suggestion.navigation.QueryNavigationTarget;
import suggestion.navigation.ShopNavigationTarget;
import suggestion.navigation.TextNavigationTarget;
import app.searchtrack.SearchUtTracker;

import java.io.Serializable;
import java.util.List;

public class SearchHistoryPresenter extends BasePresenter2<SearchHistoryView, SearchHistoryWidget> {
    /**
     * Created in init and null before it, so every method that touches it needs init to have run
     * first.
     */
    public LocalSearchHistoryStorage historyStore;
    public HistoryPrefs discoveryStore;
    /**
     * Set only through setHistoryItems, and init hands it to showDiscoveryTags, so it is null
     * there unless it was set beforehand.
     */
    public List<SearchHistoryItem> historyItems;

    public List<SearchHistoryItem> getHistoryItems() {
        return historyItems;
    }

    public List<SearchHistoryItem> loadHistoryItems() {
        return historyStore.load();
    }

    public void showHistoryPage(){
        getWidget().postEvent(HistoryFactory.create());
    }

    /**
     * Null or empty text is ignored before any tracking happens. Otherwise the text is tracked,
     * saved as a history entry and posted as a DISCOVERY event that carries the position and
     * cellType.
     */
    public void saveDiscoveryKeyword(String text,int position,String cellType){
        if(TextUtils.isEmpty(text)){
            return;
        }
        SearchUtTracker.clickDiscovery(getWidget().getModel());
        historyStore.save(new SearchHistoryItem(text));
        getWidget().postEvent(HistoryEventDetail.create(text,position, HistoryEvent.ActiveType.DISCOVERY,cellType));

    }

    /**
     * Nothing is deleted here: the view's discovery block is toggled, and then the currently
     * stored enabled flag is sent to tracking.
     */
    public void clearDiscoveryRecords() {
        getIView().toggleDiscovery();
        boolean expanded = discoveryStore.isDiscoveryEnabled();
        SearchUtTracker.hideDiscovery(expanded);
    }

    /**
     * Reloads after clearing, so the view shows whatever the store returns now, and the clear
     * control is hidden without checking that result.
     */
    public void clearHistory() {
        historyStore.clear();
        List<SearchHistoryItem> items = loadHistoryItems();
        getIView().showHistoryTags(items);
        getIView().setClearVisible(false);
        SearchUtTracker.clickClearHistory();
    }

    public void onHistoryItemClick(SearchHistoryItem item,int index){
        if(item == null){
            return;
        }
        // Tracking gets a 1-based position while the posted event keeps the 0-based index, so the
        // first tag at index 0 is reported as 1.
        SearchUtTracker.clickHistory(getWidget().getModel(),index + 1);

        HistoryEventData event = HistoryEventData.create(item.text,index, HistoryEvent.ActiveType.HISTORY);
        // searchType and query travel as source and keyword. The HistoryEventData handler below maps
        // them back when saving.
        event.source = item.searchType;
        event.keyword = item.query;
        getWidget().postEvent(event);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    public void setDiscoveryEnabled(boolean flag){
        discoveryStore.setDiscoveryEnabled(flag);
    }
    public void setHistoryItems(List<SearchHistoryItem> items){
        historyItems = items;
    }

    public void showDiscoveryItems() {
        boolean expanded = discoveryStore.isDiscoveryEnabled();
        getIView().setDiscoveryExpanded(expanded);
    }

    /**
     * The clear control is shown only when the loaded list has at least one item, and load must
     * not return null or isEmpty throws.
     */
    public final void refreshHistoryView(){
        List<SearchHistoryItem> items = loadHistoryItems();
        getIView().showHistoryTags(items);
        getIView().setClearVisible(items.isEmpty() ? false : true);
    }

    @Override
    public void init() {

        // The store is opened with the application context and keyed by the configured ttid.
        historyStore = new LocalSearchHistoryStorage(getWidget().getActivity().getApplicationContext(),getWidget().getCore().getConfig().getTtid());
        discoveryStore = new HistoryPrefs(getWidget().getActivity());

        // The view must exist before refreshHistoryView, because that method calls getIView().
        getWidget().ensureView();
        refreshHistoryView();
        getIView().showDiscoveryTags(getHistoryItems());

        // Subscribing only after the view is bound means the event handlers, which all call
        // getIView(), never run without a view.
        getWidget().subscribeEvent(this);

        showDiscoveryItems();
    }

    /**
     * An empty query reloads and shows the history; any typed text hides the whole container.
     */
    public void onEventMainThread(TextChangeEvent event) {
        if(TextUtils.isEmpty(event.query)){
            refreshHistoryView();
            getIView().showContainer();
        } else {
            getIView().hideContainer();
        }
    }


    /**
     * Saves and shows the clear control without re-rendering tags, so the new entry appears only
     * at the next refresh, for example when the query is cleared.
     */
    public void onEventMainThread(SubmitQueryEvent event){
        historyStore.save(new SearchHistoryItem(event.query));
        getIView().setClearVisible(true);
    }

    public void onEventMainThread(QueryCategoryEvent event){
        historyStore.save(new SearchHistoryItem(event.from));
        getIView().setClearVisible(true);
    }

    /**
     * The item is built from the query, with the target URL stored as its keyword.
     */
    public void onEventMainThread(QueryNavigationTarget navigationTarget){
        SearchHistoryItem searchHistoryItem = new SearchHistoryItem(navigationTarget.query);
        searchHistoryItem.setKeyword(navigationTarget.url);
        historyStore.save(searchHistoryItem);
        getIView().setClearVisible(true);
    }

    /**
     * The description goes to the constructor, the URL to text and the typed text to query, with
     * searchType "query".
     */
    public void onEventMainThread(TextNavigationTarget navigationTarget){
        SearchHistoryItem searchHistoryItem = new SearchHistoryItem(navigationTarget.description);
        searchHistoryItem.text = navigationTarget.url;
        searchHistoryItem.searchType = "query";
        searchHistoryItem.query = navigationTarget.text;
        historyStore.save(searchHistoryItem);
        getIView().setClearVisible(true);
    }

    public void onEventMainThread(ListNavigationTarget navigationTarget){
        SearchHistoryItem searchHistoryItem = new SearchHistoryItem(navigationTarget.query);
        searchHistoryItem.text = navigationTarget.text;
        searchHistoryItem.searchType = "query";
        searchHistoryItem.query = navigationTarget.query;
        historyStore.save(searchHistoryItem);
        getIView().setClearVisible(true);
    }

    /**
     * Same field mapping as the list target, but searchType is "route" instead of "query".
     */
    public void onEventMainThread(ShopNavigationTarget navigationTarget){
        SearchHistoryItem searchHistoryItem = new SearchHistoryItem(navigationTarget.query);
        searchHistoryItem.text = navigationTarget.text;
        searchHistoryItem.searchType = "route";
        searchHistoryItem.query = navigationTarget.query;
        historyStore.save(searchHistoryItem);
        getIView().setClearVisible(true);
    }

    /**
     * Maps keyword to both the constructor and query, label to text, and source to searchType.
     */
    public void onEventMainThread(HistoryEventData historyEvent){
        SearchHistoryItem searchHistoryItem = new SearchHistoryItem(historyEvent.keyword);
        searchHistoryItem.text = historyEvent.label;
        searchHistoryItem.searchType = historyEvent.source;
        searchHistoryItem.query = historyEvent.keyword;
        historyStore.save(searchHistoryItem);
        getIView().setClearVisible(true);
    }

    /**
     * The shape fastjson fills from the first "searchdoor" element in
     * SearchDiscoverBean.parseDiscovery.
     */
    public static class TypeWrapper implements Serializable {
        public List<SearchDiscoverBean.Item> result;
    }
}

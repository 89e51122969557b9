/*
 * Turns a discovery JSON payload into SearchHistoryItem entries, so discovery terms can be
 * rendered like history tags. parseDiscovery binds the first element of the "searchdoor" array to
 * the presenter's TypeWrapper, then copies each Item's query, displayText and clickTrackInfo into
 * a new item.
 */
package com.zalnotra.android.search.sap.history.data.discovery;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.search.sap.history.SearchHistoryPresenter;
import com.taobao.android.searchbaseframe.parse.TypedBean;

import search.history.storage.SearchHistoryItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchDiscoverBean extends TypedBean{
    public List<Item> result;

    /**
     * Returns null for null input, and also for any failure, since Throwable is caught. Failures
     * include a missing "searchdoor" array, an empty array (index 0 throws) or a null result list.
     * Callers must handle null.
     */
    public static ArrayList<SearchHistoryItem> parseDiscovery(JSONObject jsonObject){
        if(null == jsonObject) return null;
        try{
            SearchHistoryPresenter.TypeWrapper typeWrapper = jsonObject.getJSONArray("searchdoor").getJSONObject(0).toJavaObject(SearchHistoryPresenter.TypeWrapper.class);
            ArrayList<SearchHistoryItem> historyItemList = new ArrayList<SearchHistoryItem>(typeWrapper.result.size());
            SearchHistoryItem searchHistoryItem;
            for(Item item : typeWrapper.result){
                searchHistoryItem = new SearchHistoryItem(item.query);
                searchHistoryItem.setKeyword(item.displayText);
                searchHistoryItem.setLabel(item.clickTrackInfo);
                historyItemList.add(searchHistoryItem);
            }
            return historyItemList;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static class Item implements Serializable {
        public String displayText;
        public String query;
        public String clickTrackInfo;
    }
}

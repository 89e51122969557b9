/*
 * Reports user actions on the search entry page as UT control hits through SearchTrackHelper.
 * Actions that lead to another page build an spm from SpmConstants.spmPrefix plus segments, add it
 * to the params and store them with updateNextPageProps so the next page carries them. Some of
 * these also send a hit and others only set the next-page properties. Exposure events list the
 * shown words as word1, word2 and so on, and send through sendControlHitWithParams. The page name
 * is "page_searchShop" inside a shop and "page_search" otherwise.
 */
package app.searchtrack;

import com.ut.mini.UTHitBuilders;

import java.util.List;
import java.util.Map;

import sap.core.SearchParams2;
import search.history.storage.SearchHistoryItem;

public class SearchUtTracker {

    /*返回*/
    public static void clickBack(boolean isInShop) {
        SearchTrackHelper.sendControlHit(SearchTrackHelper.buildExposeHitBuilder(isInShop ? "page_searchShop" : "page_search",
                "click_back"), SearchTrackHelper.newParamMap());
    }

    /*取消*/
    public static void clickClearSearch(boolean isInShop) {
        SearchTrackHelper.sendControlHit(SearchTrackHelper.buildExposeHitBuilder(isInShop ? "page_searchShop" : "page_search",
                "click_clear_search"), SearchTrackHelper.newParamMap());
    }

    /*清除搜索记录*/
    public static void clickClearHistory() {
        SearchTrackHelper.sendControlHit(SearchTrackHelper.buildExposeHitBuilder("page_search",
                "clear_history"), SearchTrackHelper.newParamMap());
    }

    /*展开或收起搜索发现*/
    public static void hideDiscovery(boolean isVisible) {
        // The hit name is fixed; only the "visible" parameter, "show" or "hide", tells the two
        // states apart.
        UTHitBuilders.UTControlHitBuilder hitBuilder = SearchTrackHelper
                .buildExposeHitBuilder("page_search", "hide_discovery");
        Map<String, String> params = SearchTrackHelper.newParamMap();
        params.put("visible", isVisible ? "show" : "hide");
        SearchTrackHelper.sendControlHit(hitBuilder, params);
    }

    public static void clickImageSearch(boolean isInShop) {
        Map<String, String> params = SearchTrackHelper.newParamMap();
        // The spm segments are fixed as search, top, photosearch, so in-shop and normal image
        // searches share the spm and differ only by page name.
        String spmPrefix = SearchTrackHelper.joinKeys(SpmConstants.spmPrefix,
                "search",
                "top",
                "photosearch");
        SearchTrackHelper.addSpmUrl(spmPrefix, params);
        // Next-page properties are stored before the hit is sent, so the image search page
        // receives the spm.
        SearchTrackHelper.updateNextPageProps(params);
        SearchTrackHelper.sendControlHit(
                SearchTrackHelper.buildExposeHitBuilder(isInShop ? "page_searchShop" : "page_search", "click_image_search"),
                params);
    }


    public static void clickSuggest(String url, String displayText, int position) {
        UTHitBuilders.UTControlHitBuilder hitBuilder = SearchTrackHelper
                .buildExposeHitBuilder("page_search", "click_suggest");
        Map<String, String> params = SearchTrackHelper.newParamMap();
        params.put("displayText", displayText);
        params.put("url", url);
        // position is sent as given, with no offset, unlike clickRecommend, which adds one.
        params.put("position", "" + position);
        SearchTrackHelper.sendControlHit(hitBuilder, params);
    }

    /**
     * No hit is sent here; the click only stores the spm, with its fixed last segment "1", as
     * next-page properties.
     */
    public static void clickDiscovery(SearchParams2 searchParams) {
        Map<String, String> params = SearchTrackHelper.newParamMap();
        String spmPrefix = SearchTrackHelper.joinKeys(SpmConstants.spmPrefix,
                searchParams.isInShop() ? "searchshop" : "search",
                "discovery",
                "1");
        SearchTrackHelper.addSpmUrl(spmPrefix, params);
        SearchTrackHelper.updateNextPageProps(params);
    }

    public static void clickHistory(SearchParams2 searchParams, int index) {
        Map<String, String> params = SearchTrackHelper.newParamMap();
        String spmPrefix = SearchTrackHelper.joinKeys(SpmConstants.spmPrefix,
                searchParams.isInShop() ? "searchshop" : "search",
                "history",
                String.valueOf(index));
        SearchTrackHelper.addSpmUrl(spmPrefix, params);
        SearchTrackHelper.updateNextPageProps(params);

        // Unlike the other entry page events, the page name here is "searchshop" or "search"
        // rather than "page_searchShop" or "page_search".
        SearchTrackHelper.sendControlHit(SearchTrackHelper
                .buildExposeHitBuilder(searchParams.isInShop() ? "searchshop" : "search", "history"), params);
    }


    /**
     * No hit is sent; hasHint ("1" or "0") and the hint text travel with the spm as next-page
     * properties.
     */
    public static void clickTopSearch(SearchParams2 searchParams, boolean hasTopSearch, String topSearchHint) {
        Map<String, String> params = SearchTrackHelper.newParamMap();
        String spmPrefix = SearchTrackHelper.joinKeys(SpmConstants.spmPrefix,
                searchParams.isInShop() ? "searchshop" : "search",
                "top",
                "1");
        SearchTrackHelper.addSpmUrl(spmPrefix, params);
        params.put("hasHint", hasTopSearch ? "1" : "0");
        params.put("hint", topSearchHint);
        SearchTrackHelper.updateNextPageProps(params);
    }


    public static void showDiscovery(List<SearchHistoryItem> items) {
        UTHitBuilders.UTControlHitBuilder hitBuilder = SearchTrackHelper
                .buildClickHitBuilder("page_search", "show_discovery");

        Map<String, String> params = SearchTrackHelper.newParamMap();
        // Keys come from indexOf, the first position of an equal item, so for a list a, b, a the
        // third entry writes word1 again and no word3 appears. An empty list sends a hit with no
        // word keys.
        for (SearchHistoryItem item : items) {
            params.put("word" + (items.indexOf(item) + 1), item.query);
        }
        SearchTrackHelper.sendControlHitWithParams(hitBuilder, params);
    }

    public static void showHistory(List<SearchHistoryItem> items) {
        UTHitBuilders.UTControlHitBuilder hitBuilder = SearchTrackHelper
                .buildClickHitBuilder("page_search", "show_history");

        Map<String, String> params = SearchTrackHelper.newParamMap();
        for (SearchHistoryItem item : items) {
            // Numbering follows the same indexOf rule as showDiscovery, so repeated entries reuse
            // the key of their first occurrence.
            params.put("word" + (items.indexOf(item) + 1), item.query);
        }
        SearchTrackHelper.sendControlHitWithParams(hitBuilder, params);
    }

    public static void showSuggest(String displayText) {
        UTHitBuilders.UTControlHitBuilder hitBuilder = SearchTrackHelper
                .buildClickHitBuilder("page_search", "show_suggest");
        Map<String, String> params = SearchTrackHelper.newParamMap();
        params.put("displayText", displayText);
        SearchTrackHelper.sendControlHitWithParams(hitBuilder, params);
    }

    public static void showTrend() {
        UTHitBuilders.UTControlHitBuilder hitBuilder = SearchTrackHelper
                .buildClickHitBuilder("page_search", "show_trend");
        Map<String, String> params = SearchTrackHelper.newParamMap();
        // The hit carries only the fresh base map from newParamMap, with no extra keys.
        SearchTrackHelper.sendControlHitWithParams(hitBuilder, params);
    }


    /**
     * index is zero-based and the spm segment is one-based: index 0 gives the segment "1". Only
     * next-page properties are stored; no hit is sent.
     */
    public static void clickRecommend(int index, SearchParams2 searchParams) {
        Map<String, String> params = SearchTrackHelper.newParamMap();
        String spmPrefix = SearchTrackHelper.joinKeys(SpmConstants.spmPrefix,
                searchParams.isInShop() ? "searchshop" : "search",
                "recommend",
                String.valueOf(index + 1));
        SearchTrackHelper.addSpmUrl(spmPrefix, params);
        SearchTrackHelper.updateNextPageProps(params);
    }
}

/*
 * Builds, sends and post-processes paged search requests for a result page. Each request's URL
 * params come from the current search param plus the page number and size, the common request
 * params, a comma form of ppath for filter-originated searches, and the user's list style. The
 * request itself goes through SrpRequestAdapter. After a successful new search, the filters the
 * server reports are copied back into the current param, and on the first response a tracking
 * event is posted. The custom title and the first-search flag survive saveInstance and
 * restoreInstance.
 */
package app.search.result.parse;

import com.taobao.android.searchbaseframe.datasource.RequestAdapter;
import com.taobao.android.searchbaseframe.datasource.SearchConfig;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.datasource.SearchTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnotra.android.search.srp.datasource.LasLocalManager;
import com.zalnotra.android.search.srp.datasource.LasSearchResult;
import com.zalnotra.android.search.shop.cart.CartItems;
import com.zalnotra.android.search.srp.cell.ProductCellBean;
import com.taobao.android.searchbaseframe.datasource.param.SearchParamImpl;
import com.taobao.android.searchbaseframe.util.ListStyle;
import com.taobao.tmoversea.android.R;

import app.list.padding.SdkHolder;
import app.network2.RequestParamsBuilder;
import app.search.util2.SearchOrangeConfig;
import app.searchtrack.SearchTrackEvents;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SrpDatasource extends SearchDataSource<LasSearchResult, LasLocalManager> {

    public String customTitle;

    public SrpDatasource() {
        this("srp");
    }

    /**
     * This field is static, so every instance shares it. Each constructor call overwrites it, and
     * getTrackingName and getTrackingPageName on all instances return the most recently set name.
     */
    public static String trackingName;
    /**
     * Stays true until the first response is handled in onPostRequest, whether or not that
     * response succeeded.
     */
    public boolean firstSearch = true;

    public SrpDatasource(String trackingName) {
        super(SdkHolder.sdk);
        SrpDatasource.trackingName = trackingName;

        // The pager's default size is handed to the config lookup and replaced by whatever it
        // returns.
        int n = SearchOrangeConfig.getAllCountryPageSize(this.getPager().getPageSize());
        this.getPager().setPageSize(n);
    }

    @Override
    public Map<String, String> buildSearchParams(SearchParamImpl searchParam) {
        Map<String, String> param = searchParam.createUrlParams();

        // The list style is put last, so when one is set it replaces any "style" value the earlier
        // steps left in the map.
        putPagingParams(param);
        addFixParams(param);
        normalizePpathSeparators(param);

        final ListStyle listStyle = getUserListStyle();
        if (listStyle != null) {
            param.put("style", listStyle.getValue());
        }

        getCore().getLog().log("LasDatasource","final SearchParam: " + param);

        return param;
    }

    public final void putPagingParams(Map<String, String> param) {
        // "page" is the number of the next page to fetch and "n" is the page size.
        param.put("page", String.valueOf(getNextPage()));
        param.put("n", String.valueOf(getPageSize()));
    }

    public final void addFixParams(Map<String, String> param) {

        RequestParamsBuilder.addCommonParams(param);

    }

    @Override
    public LasSearchResult createResult(boolean success) {
        return new LasSearchResult(success);
    }

    /**
     * Title precedence is a non-empty title from a successful total result, then customTitle, then
     * the q keyword, then the default string resource. For example, a failed result with no custom
     * title and q=shoes gives "shoes".
     */
    public String getPageTitle() {
        if (getTotalSearchResult() != null && getTotalSearchResult().isSuccess() &&
                !TextUtils.isEmpty(getTotalSearchResult().getTitle())) {
            return getTotalSearchResult().getTitle();
        }
        if (!TextUtils.isEmpty(customTitle)) {
            return customTitle;
        }
        String keyWord = getCurrentParam().getParamValue("q");
        if (!TextUtils.isEmpty(keyWord)) {
            return keyWord;
        } else {
            return getCore().getContext().getString(R.string.las_srp_default_title);
        }
    }

    @Override
    public boolean doNewSearch() {
        return super.doNewSearch();
    }

    @Override
    public LasLocalManager onCreateLocalDataManager() {
        return new LasLocalManager();
    }

    @Override
    public boolean onPostRequest(LasSearchResult result, SearchTask.Tag requestTag, long parseTime, SearchConfig searchConfig) {
        boolean postResult = super.onPostRequest(result, requestTag, parseTime, searchConfig);

        LasSearchResult srpResult = result;
        // On a successful new search, the filters the server applied are written
        // back into the current params so the next request carries them.
        if (requestTag.newSearch && srpResult.isSuccess()) {
            // 回填单选项到搜索条件
            SearchParamImpl searchParam = this.getCurrentParam();

            // up_id is cleared on every successful new search, even when the server does not send
            // it back.
            searchParam.removeParam("up_id");
            for (Map.Entry<String, String> entry : srpResult.getFilters().entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Each filter replaces the param's old values. A value such as "red,blue" becomes
                // two set values, red and blue, while a null value just leaves the key removed.
                searchParam.removeParam(key);
                if (value != null) {
                    String[] items = value.split(",");
                    for (String item : items) {
                        searchParam.addParamSetValue(key, item);
                    }
                }
            }

            // With no cells on the first search there is nothing to sort, so the sort bar is
            // dropped both as a module and as a sticky header.
            if (firstSearch && srpResult.getCellsCount() == 0) {
                srpResult.getMods().remove("sortBar");
                srpResult.getMainInfo().layoutInfo.stickyHeaders.remove("sortBar");
            }
        }

        // The tracking event is posted for the first response of any kind. restoreInstance can set
        // the flag back to its saved value.
        if (firstSearch) {
            getCore().getEventBus().post(SearchTrackEvents.create(srpResult, this));
        }
        firstSearch = false;

        return postResult;
    }


    public final void normalizePpathSeparators(Map<String, String> param) {
        // Only requests whose "from" param is "filter" are changed. There every semicolon in ppath
        // becomes a comma, so "1;2;3" is sent as "1,2,3", and an empty or missing ppath is left as
        // it is.
        boolean fromSL = "filter".equals(param.get("from"));
        if (fromSL) {
            String ppath = param.get("ppath");
            if (!TextUtils.isEmpty(ppath)) {
                ppath = ppath.replaceAll(";", ",");
                param.put("ppath", ppath);
            }
        }
    }

    @Override
    public String getKeyword() {
        return getCurrentParam().getParamValue("q");
    }

    @Override
    public String getTrackingName() {
        return trackingName;
    }

    @Override
    public String getTrackingPageName() {
        return trackingName;
    }

    /** The positions of the result's product cells whose product is in the cart (their cards are drawn again). */
    public List<Integer> updateCartItems(CartItems cartItems) {
        List<Integer> changed = new ArrayList<>();
        LasSearchResult result = getTotalSearchResult();
        if (result == null || cartItems == null) {
            return changed;
        }
        // The indexes are positions in the total result's cell list. For cells [product in cart,
        // non-product cell, product not in cart] the list is [0].
        for (int i = 0; i < result.getCellsCount(); i++) {
            if (result.getCell(i) instanceof ProductCellBean && cartItems.items.containsKey(((ProductCellBean) result.getCell(i)).itemId)) {
                changed.add(i);
            }
        }
        return changed;
    }

    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }

    @Override
    public RequestAdapter<LasSearchResult> onCreateRequestAdapter() {
        return new SrpRequestAdapter(getCore());
    }

    @Override
    public void restoreInstance(Bundle in) {
        super.restoreInstance(in);

        // The keys must match those written in saveInstance. A bundle without "firstSearch" reads
        // as false, which skips the first-search tracking and the sort bar removal.
        customTitle = in.getString("title");
        firstSearch = in.getBoolean("firstSearch");
    }

    @Override
    public void saveInstance(Bundle outState) {
        super.saveInstance(outState);

        outState.putString("title", customTitle);
        outState.putBoolean("firstSearch", firstSearch);
    }
}

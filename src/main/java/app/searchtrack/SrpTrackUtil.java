/*
 * Reports user actions on the search result page as UT hits through SearchTrackHelper. These cover
 * back, cart, image search, product cells, store items, sort, rules, filters and tabs, with page
 * names and spm prefixes mostly derived from the SrpComponent. A product cell click also sends a
 * separate "clicktrace" request with the cell's clickTrace value and ignores the answer. Filter
 * methods strip spaces and underscores from keys and values before joining them with "_", and
 * attach the current tab from getTabParam. When that lookup throws, they send the hit without the
 * tab.
 */
package app.searchtrack;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zalnotra.android.search.srp.cell.ProductCellBean;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.impl.bean.TabBean;
import com.taobao.android.searchbaseframe.net.ResultException;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.searchbaseframe.net.BaseRequest;
import com.taobao.android.searchbaseframe.net.MtopRequest;
import com.taobao.android.searchbaseframe.net.RequestExecutor;
import com.taobao.android.searchbaseframe.net.ResponseParser;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import app.network2.RequestParamsBuilder;
import app.search.result.parse.SrpComponent;
import app.search.result.parse.SrpDatasource;
import app.list.padding.SdkHolder;

public class SrpTrackUtil {

    static {
        new Handler(Looper.getMainLooper());
    }

    public static void clickBackFromSrp(SrpComponent cmp) {
        SearchTrackHelper.sendControlHit(SearchTrackHelper
                .buildExposeHitBuilder(SearchTrackHelper.buildPageName(cmp), "click_back"), SearchTrackHelper.newParamMap());
    }

    /**
     * The spm prefix is built from the component with the segments top and cart. It is stored for
     * the next page before the "to_cart_click" hit goes out with the same params.
     */
    public static void clickToCart(SrpComponent cmp) {
        Map<String, String> params = SearchTrackHelper.newParamMap();
        SearchTrackHelper.addSpmUrl(SearchTrackHelper.buildSpmPrefix(cmp, "top", "cart")
                , params);
        SearchTrackHelper.updateNextPageProps(params);
        SearchTrackHelper.sendControlHit(SearchTrackHelper.buildExposeHitBuilder(SearchTrackHelper.buildPageName(cmp), "to_cart_click"), params);
    }

    public static void clickImageSearchInShop(boolean isInShop) {
        Map<String, String> params = SearchTrackHelper.newParamMap();
        // The spm segment is always "searchlist"; isInShop changes only the page name,
        // "inshop_srp" or "srp".
        String spmPrefix = SearchTrackHelper.joinKeys(SpmConstants.spmPrefix,
                "searchlist",
                "top",
                "photosearch");
        SearchTrackHelper.addSpmUrl(spmPrefix, params);
        SearchTrackHelper.updateNextPageProps(params);
        SearchTrackHelper.sendControlHit(
                SearchTrackHelper.buildExposeHitBuilder(isInShop ? "inshop_srp" : "srp", "click_image_search"),
                params);
    }

    /**
     * No UT hit is sent for a cell click: its params become next-page properties, and a separate
     * network request reports the cell's clickTrace.
     */
    public static void clickCell(SrpComponent cmp, SrpDatasource dataSource, int position, ProductCellBean bean) {
        Map<String, String> params = SearchTrackHelper.newParamMap();
        // Components that do not auto-refresh get list params; auto-refreshing ones, taken as
        // in-shop lists, get in-shop params instead.
        if (!cmp.isAutoRefresh()) {
            // dataSource, bean, params
            SearchTrackHelper.addListParams(dataSource, bean, params);
        } else {
            SearchTrackHelper.addInshopParams(dataSource, bean, params);
        }

        // append spm
        SearchTrackHelper.addSpmUrl(SearchTrackHelper.buildSpmPrefix(cmp, "list", String.valueOf(position + 1)), params);

        SearchTrackHelper.updateNextPageProps(params);

        // The request is assembled only when the executor calls buildRequest. bean and dataSource
        // are read at that point, and the common params are added after the trace fields.
        RequestExecutor.execute(SdkHolder.sdk.getContext(), new BaseRequest(SdkHolder.sdk.getContext()) {
            @Override
            public MtopRequest buildRequest() {
                MtopRequest request = new MtopRequest();
                request.api = new MtopRequest.Api("mtop.lazada.gsearch.appsearch","1.0", "trace");
                Map<String, String> requestParams = new HashMap<>();
                request.params = requestParams;
                requestParams.put("m", "clicktrace");
                requestParams.put("trace",bean.clickTrace);
                // style is added only when a data source exists; m and trace are always sent.
                if(dataSource != null){
                    requestParams.put("style", dataSource.getUIListStyle().getValue());
                }
                RequestParamsBuilder.addCommonParams(requestParams);
                return request;
            }
        }, new ResponseParser<Void>() {
            // The answer is not read and there is no callback. The trace result never affects
            // the click tracking.
            @Override
            public Void parse(JSONObject response) throws ResultException {
               return null;
            }
        }, null).execute();

    }

    /**
     * Stores next-page properties for a store item click without sending a hit. The key argument
     * names the parameter that carries spmType. keyword and RN are added only when the component,
     * its data source and, for RN, the total result exist. The spm ends in searchlist, storelist
     * and the store id.
     */
    public static void storeHotItemClicked(SrpComponent cmp, String key, String spmType, String storeId) {
        Map<String, String> params = SearchTrackHelper.newParamMap();
        params.put("from", "store_search");
        params.put(key, spmType);
        if (cmp != null && cmp.getDataSource() != null) {
            params.put("keyword", cmp.getDataSource().getKeyword());
        }
        if (cmp != null && cmp.getDataSource() != null && cmp.getDataSource().getTotalSearchResult() != null){
            params.put("RN", cmp.getDataSource().getTotalSearchResult().getRn());
        }
        String spmPrefix = SearchTrackHelper.joinKeys(SpmConstants.spmPrefix,
                "searchlist",
                "storelist",
                storeId);
        SearchTrackHelper.addSpmUrl(spmPrefix, params);
        SearchTrackHelper.updateNextPageProps(params);
    }

    public static void clickSort(SrpComponent cmp, String sortType) {
        UTHitBuilders.UTControlHitBuilder hitBuilder = SearchTrackHelper
                .buildExposeHitBuilder(SearchTrackHelper.buildPageName(cmp), "sort_click");
        Map<String, String> params = SearchTrackHelper.newParamMap();
        // The sort type is used both as the last spm segment and as the parameter key, with the
        // value "click".
        String spmPrefix = SearchTrackHelper.buildSpmPrefix(cmp, "rule", sortType);
        SearchTrackHelper.addSpmUrl(spmPrefix, params);
        params.put(sortType, "click");
        SearchTrackHelper.sendControlHit(hitBuilder, params);
    }

    public static void clickSortDetail(SrpComponent cmp, String sort) {
        UTHitBuilders.UTControlHitBuilder hitBuilder = SearchTrackHelper
                .buildExposeHitBuilder(SearchTrackHelper.buildPageName(cmp), "sort_detail");
        Map<String, String> params = SearchTrackHelper.newParamMap();
        params.put("sort", sort);
        // If the tab lookup throws, the catch sends the same hit carrying only the sort.
        try {
            String tab = getTabParam(cmp.getDataSource());
            params.put("tab", tab);
            SearchTrackHelper.sendControlHit(hitBuilder, params);
        } catch (Exception e) {
            SearchTrackHelper.sendControlHit(hitBuilder, params);
        }
    }

    /**
     * ruleType is both the last spm segment and the key whose value is sategory.
     */
    public static void clickRule(SrpComponent cmp, String ruleType, String sategory) {
        UTHitBuilders.UTControlHitBuilder hitBuilder = SearchTrackHelper
                .buildExposeHitBuilder(SearchTrackHelper.buildPageName(cmp), "rule");
        Map<String, String> params = SearchTrackHelper.newParamMap();
        String spmPrefix = SearchTrackHelper.buildSpmPrefix(cmp, "rule", ruleType);
        SearchTrackHelper.addSpmUrl(spmPrefix, params);
        params.put(ruleType, sategory);
        SearchTrackHelper.sendControlHit(hitBuilder, params);
    }

    /**
     * Only next-page properties are stored, with spm segments searchlist, emptyresultpage,
     * photosearch; no hit is sent.
     */
    public static void showEmptyResultPage() {
        Map<String, String> params = SearchTrackHelper.newParamMap();
        String spmPrefix = SearchTrackHelper.joinKeys(SpmConstants.spmPrefix,
                "searchlist",
                "emptyresultpage",
                "photosearch");
        SearchTrackHelper.addSpmUrl(spmPrefix, params);
        SearchTrackHelper.updateNextPageProps(params);
    }

    public static void clickFsEntry(SrpComponent cmp, int index) {
        UTHitBuilders.UTControlHitBuilder hitBuilder = SearchTrackHelper
                .buildExposeHitBuilder(SearchTrackHelper.buildPageName(cmp), "fs_tg");
        Map<String, String> params = SearchTrackHelper.newParamMap();
        // The spm is put straight into the "spm" key rather than through addSpmUrl, and index is
        // used without an offset.
        params.put("spm", SearchTrackHelper.buildSpmPrefix(cmp, "fslocation", String.valueOf(index)));
        SearchTrackHelper.sendControlHit(hitBuilder, params);
    }

    public static void clickFilterList(SrpComponent cmp, String filterType, String filterSelect, boolean selected) {
        // A null type or selection sends nothing.
        if (filterType == null || filterSelect == null) {
            return;
        }
        String pageName = SearchTrackHelper.buildPageName(cmp);
        // Spaces and underscores are removed so the single "_" joining type and selection stays
        // unambiguous: "Brand Name" and "A_B" become "BrandName_AB".
        filterType = filterType.replace(" ", "");
        filterType = filterType.replace("_", "");

        filterSelect = filterSelect.replace(" ", "");
        filterSelect = filterSelect.replace("_", "");
        UTHitBuilders.UTControlHitBuilder hitBuilder = SearchTrackHelper
                .buildExposeHitBuilder(pageName, "filter_detail");
        Map<String, String> params = SearchTrackHelper.newParamMap();
        params.put("list", filterType + "_" + filterSelect);
        // selected is sent as "1" or "0".
        params.put("selected", selected ? "1" : "0");
        SearchTrackHelper.sendControlHit(hitBuilder, params);
    }

    public static void clickFilterDetail(SrpComponent cmp, String reportKey, String reportValue) {
        // A null key or value sends nothing. Otherwise both are normalized as in clickFilterList
        // and joined under "list", and the hit name is again "filter_detail".
        if (reportKey == null || reportValue == null) {
            return;
        }
        String pageName = SearchTrackHelper.buildPageName(cmp);
        reportKey = reportKey.replace(" ", "");
        reportKey = reportKey.replace("_", "");

        reportValue = reportValue.replace(" ", "");
        reportValue = reportValue.replace("_", "");
        UTHitBuilders.UTControlHitBuilder hitBuilder = SearchTrackHelper
                .buildExposeHitBuilder(pageName, "filter_detail");
        Map<String, String> params = SearchTrackHelper.newParamMap();
        params.put("list", reportKey + "_" + reportValue);
        // Adds the current tab; a lookup failure still sends the hit, just without the tab.
        try {
            String tab = getTabParam(cmp.getDataSource());
            params.put("tab", tab);
            SearchTrackHelper.sendControlHit(hitBuilder, params);
        } catch (Exception e) {
            SearchTrackHelper.sendControlHit(hitBuilder, params);
        }
    }

    /**
     * The page name is passed in, not derived from a component. type must be non-null because
     * replace is called on it directly, and count is sent as the "size" string.
     */
    public static void clickFilterFolded(String pageName, boolean isFolded, String type, int count) {
        type = type.replace(" ", "");
        type = type.replace("_", "");
        UTHitBuilders.UTControlHitBuilder hitBuilder = SearchTrackHelper
                .buildExposeHitBuilder(pageName, "filter_fold");
        Map<String, String> params = SearchTrackHelper.newParamMap();
        params.put("type", type);
        params.put("isFold", isFolded ? "fold" : "expand");
        params.put("size", "" + count);
        SearchTrackHelper.sendControlHit(hitBuilder, params);
    }

    /**
     * Same normalization and tab fallback as clickFilterDetail, but for the "filter_item_show"
     * hit; a null key or value sends nothing.
     */
    public static void clickFilterItemShow(SrpComponent cmp, String keyName, String valueName) {
        if (keyName == null || valueName == null) {
            return;
        }
        String pageName = SearchTrackHelper.buildPageName(cmp);
        keyName = keyName.replace(" ", "");
        keyName = keyName.replace("_", "");

        valueName = valueName.replace(" ", "");
        valueName = valueName.replace("_", "");
        UTHitBuilders.UTControlHitBuilder hitBuilder = SearchTrackHelper
                .buildExposeHitBuilder(pageName, "filter_item_show");
        Map<String, String> params = SearchTrackHelper.newParamMap();
        params.put("list", keyName + "_" + valueName);
        try {

            String tab = getTabParam(cmp.getDataSource());
            params.put("tab", tab);
            SearchTrackHelper.sendControlHit(hitBuilder, params);
        } catch (Exception e) {
            SearchTrackHelper.sendControlHit(hitBuilder, params);
        }
    }

    // Throws when the total search result is missing; callers fall back to sending without a tab.
    public static String getTabParam(SearchDataSource dataSource) {
        // A null data source gives null.
        if (dataSource != null) {
            String tab = dataSource.getTab();
            if (!TextUtils.isEmpty(tab)) {
                return tab;
            }
            BaseSearchResult totalResult = dataSource.getTotalSearchResult();
            List<TabBean> tabList = totalResult.getTabs();
            if (tabList != null && tabList.size() >= 1) {
                for (TabBean tabBean : tabList) {
                    if (tabBean.isSelected) {
                        return tabBean.bizName;
                    }
                }
            }
            // Reached when the data source tab was null or empty and no tab was selected, so that
            // empty value is returned.
            return tab;
        }
        return null;
    }

    public static void showFilterListPage() {
        // Page name is "searchlist"; the hit carries only the base params map.
        UTHitBuilders.UTControlHitBuilder utControlHitBuilder = SearchTrackHelper.buildClickHitBuilder("searchList".toLowerCase(), "filter_list_show");
        SearchTrackHelper.sendControlHitWithParams(utControlHitBuilder, SearchTrackHelper.newParamMap());
    }

    /**
     * The four ints are sent as strings under showSort, showFilter, funcFilter and showLayout. The
     * spm is the prefix + ".searchlist" + "rule.tab", for prefix P the string
     * "P.searchlistrule.tab".
     */
    public static void clickSortButton(int sort, int filter, int func, int layout) {
        UTHitBuilders.UTControlHitBuilder utControlHitBuilder = SearchTrackHelper.buildClickHitBuilder("searchList".toLowerCase(), "sort_bar");
        Map<String, String> params = SearchTrackHelper.newParamMap();
        SearchTrackHelper.addSpmUrl(SpmConstants.spmPrefix + "." + "searchList".toLowerCase() + "rule.tab", params);
        params.put("showSort", "" + sort);
        params.put("showFilter", "" + filter);
        params.put("funcFilter", "" + func);
        params.put("showLayout", "" + layout);
        SearchTrackHelper.sendControlHitWithParams(utControlHitBuilder, params);
    }


    /**
     * Parameter keys differ from argument names: name goes to "tip", from to "key", desc to "name"
     * and tab to "tabName".
     */
    public static void clickSortDropListItem(String name, String from, String desc, String tab) {
        UTHitBuilders.UTControlHitBuilder utControlHitBuilder = SearchTrackHelper.buildClickHitBuilder("searchList".toLowerCase(), "sort_drop_list_item");
        Map<String, String> params = SearchTrackHelper.newParamMap();
        params.put("tip", name);
        params.put("key", from);
        params.put("name", desc);
        params.put("tabName", tab);
        SearchTrackHelper.sendControlHitWithParams(utControlHitBuilder, params);
    }

    /**
     * Exposure of the tab bar uses the expose builder with sendControlHit, while clickTabBar uses
     * the click builder with sendControlHitWithParams. Both use the same spm.
     */
    public static void showTabBar(String tab, String scene) {
        UTHitBuilders.UTControlHitBuilder utControlHitBuilder = SearchTrackHelper.buildExposeHitBuilder("searchList".toLowerCase(), "tab_bar");
        Map<String, String> params = SearchTrackHelper.newParamMap();
        SearchTrackHelper.addSpmUrl(SpmConstants.spmPrefix + "." + "searchList".toLowerCase() + "rule.tab", params);
        params.put("tab", tab);
        params.put("scene", scene);
        SearchTrackHelper.sendControlHit(utControlHitBuilder, params);
    }

    public static void clickTabBar(String tab, String type, int position, String scene) {
        UTHitBuilders.UTControlHitBuilder utControlHitBuilder = SearchTrackHelper.buildClickHitBuilder("searchList".toLowerCase(), "tab_bar");
        Map<String, String> params = SearchTrackHelper.newParamMap();
        SearchTrackHelper.addSpmUrl(SpmConstants.spmPrefix + "." + "searchList".toLowerCase() + "rule.tab", params);
        params.put("tab", tab);
        params.put("type", type);
        // position is sent as given, with no offset.
        params.put("position", "" + position);
        params.put("scene", scene);
        SearchTrackHelper.sendControlHitWithParams(utControlHitBuilder, params);
    }

}

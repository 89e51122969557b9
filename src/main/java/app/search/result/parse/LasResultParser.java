/*
 * Fills a LasSearchResult from a search response JSON object, adding page-specific sections on top
 * of the shared SearchResultParser pipeline. parse first sets icon classes, the main-info
 * extension, the web container, the pop layer and discoveries. It then runs the base steps (main
 * info, mods, templates, list cells, tabs, extMods), appends shopItems cells and overrides the
 * waterfall gap. Each helper reads the top-level "mods" object and returns quietly when it or its
 * own key is absent, so a sparse response yields a partly filled result rather than an exception.
 */
package app.search.result.parse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.zalnotra.android.search.icon.bean.IconClassBean;
import com.zalnotra.android.search.sap.datasource.DiscoveryResult;
import com.zalnotra.android.search.sap.history.data.discovery.SearchDiscoverBean;
import com.zalnotra.android.search.srp.datasource.LasSearchResult;
import com.zalnotra.android.search.srp.datasource.MainInfoExt;
import com.zalnotra.android.search.srp.voucher.PopLayerBean;
import com.zalnotra.android.search.srp.web.WebContainerBean;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.impl.bean.TabBean;
import com.taobao.android.searchbaseframe.datasource.impl.cell.BaseCellBean;
import com.taobao.android.searchbaseframe.nx3.bean.WeexBean;
import com.taobao.android.searchbaseframe.nx3.bean.WeexCellBean;

import app.icon.IconClassParser;
import app.list.padding.ListPaddingProvider;
import app.list.padding.SdkHolder;
import com.taobao.android.searchbaseframe.CoreContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LasResultParser extends SearchResultParser {

    /**
     * Key under "mods" that holds the tab definitions read by getTabObject.
     */
    public static final String TAB_KEY = "tab";

    @Override
    public <RESULT extends BaseSearchResult> void parse(RESULT result, JSONObject json, CoreContext coreContext) {
        // The cast is unconditional, so any BaseSearchResult other than a LasSearchResult throws
        // ClassCastException here.
        LasSearchResult lasResult = (LasSearchResult) result;
        // The icon-class map is stored before any cell is parsed, because
        // ShopCellConverter.onParsed looks up each icon's domClass in it while super.parse and
        // parseShopItems build cells.
        Map<String, IconClassBean> domGroup = IconClassParser.parseIconClasses("page");
        //render dom class
        lasResult.setDomGroup(domGroup);
        lasResult.setMainInfoExt(MainInfoExt.getMainInfoExt(json));
        lasResult.setWebContainerBean(parseWebContainer(json));
        //填充 top layer
        parsePopLayer(json, lasResult);
        //填充 dicoveries 数据
        parseDiscoveries(json, lasResult);
        // Base parsing runs after the page-specific fields are set, so cell parsers can read them,
        // and before parseShopItems, so shop cells are added after the listItems cells.
        super.parse(result, json, coreContext);
        //shopItems
        parseShopItems(result, json);

        // Set last so it replaces whatever gap the parsed mainInfo carried; getMainInfo is
        // non-null here because parseMainInfo installs a default when mainInfo is missing.
        lasResult.getMainInfo().wfgap = ListPaddingProvider.paddingLarge;
    }

    @Override
    public <RESULT extends BaseSearchResult> List<BaseSearchResult.ModParseConfig> buildModParseConfigs(RESULT result) {
        // The base list holds one config per layout header key; the three fixed keys are added
        // with logLost set, so parseMods warns when any of them is absent from mods.
        List<BaseSearchResult.ModParseConfig> configs = super.buildModParseConfigs(result);
        configs.add(BaseSearchResult.ModParseConfig.create("filter").setLogLost(true));
        configs.add(BaseSearchResult.ModParseConfig.create("restrictedAgeMessages").setLogLost(true));
        configs.add(BaseSearchResult.ModParseConfig.create("tipsAlertMessages").setLogLost(true));
        return configs;
    }

    @Override
    public <RESULT extends BaseSearchResult> void parseTabs(RESULT result, JSONObject json) {
        // tabObject is null when mods or mods.tab is missing, and it is handed to
        // TabBean.parseBean as is.
        JSONObject tabObject = getTabObject(json);
        List<TabBean> tab = TabBean.parseBean(tabObject);
        // A null or empty parsed list falls back to the default tabs, so setTabs is called in both
        // cases.
        if(tab == null || tab.size() == 0){
            result.setTabs(TabBean.createDefaultTabs());
        }else{
            result.setTabs(tab);
        }
    }

    /**
     * Returns mods.tab, or null when either level is missing.
     */
    public final JSONObject getTabObject(JSONObject json) {
        JSONObject mods = json.getJSONObject("mods");
        if(mods == null){
            return null;
        }
        JSONObject tabs = mods.getJSONObject(TAB_KEY);
        if(tabs == null){
            return null;
        }
        return tabs;
    }

    /**
     * Parses each entry of mods.shopItems through the core's cell registry and adds it to the
     * result; null entries and entries the registry returns null for are skipped. Unlike
     * parseCells, it leaves pagePos, pageSize and pageNo unset on the beans.
     */
    public final <RESULT extends BaseSearchResult> void parseShopItems(RESULT result, JSONObject jsonObject) {
        JSONObject mods = jsonObject.getJSONObject("mods");
        if (mods == null) {
            return;
        }

        JSONArray cellsJson = mods.getJSONArray("shopItems");
        if (cellsJson == null) {
            return;
        }

        int size = cellsJson.size();
        for (int i = 0; i < size; i++) {
            JSONObject json = cellsJson.getJSONObject(i);
            if (json == null) {
                continue;
            }
            BaseCellBean bean = result.getCore().cells().parse(json, result);
            if (bean == null) {
                continue;
            }
            result.addCell(bean);
        }
    }

    /**
     * Converts mods.webContainer to a WebContainerBean and returns null when the key is missing or
     * when the conversion throws, logging the latter as an error.
     */
    public final WebContainerBean parseWebContainer(JSONObject json) {
        JSONObject mods = json.getJSONObject("mods");
        if (mods == null) {
            return null;
        }

        JSONObject webContainer = mods.getJSONObject("webContainer");
        if (webContainer == null) {
            return null;
        }

        try {
            return webContainer.toJavaObject(WebContainerBean.class);
        } catch (Exception e) {
            SdkHolder.sdk.getLog().error("LasConverter", "webContainer parse error", e);
            return null;
        }
    }

    /**
     * Stores mods.searchDiscoveries as native discovery data and wraps its searchTrend child as a
     * single Weex cell.
     */
    public final void parseDiscoveries(JSONObject json, LasSearchResult result) {

        // Only results that also implement DiscoveryResult receive discovery data; other results
        // are left unchanged.
        if (!(result instanceof DiscoveryResult)) {
            return;
        }

        JSONObject mods = json.getJSONObject("mods");
        if (mods == null) {
            return;
        }

        JSONObject searchDiscoveries = mods.getJSONObject("searchDiscoveries");
        if (searchDiscoveries == null) {
            return;
        }

        DiscoveryResult discoveryResult = (DiscoveryResult) result;

        //原生数据–搜索探索
        discoveryResult.mDiscoverys = SearchDiscoverBean.parseDiscovery(searchDiscoveries);

        // weex数据 – 当季热搜
        try {
            List<WeexCellBean> wexBeans = new ArrayList<>();
            // Re-walks the path from the root; mods and searchDiscoveries are known non-null here,
            // but a missing searchTrend makes the getString call below throw, which the catch
            // logs, leaving mWxBeans unassigned.
            JSONObject searchTrend = json.getJSONObject("mods").getJSONObject("searchDiscoveries").getJSONObject("searchTrend");
            // The whole searchTrend object becomes the Weex model, and its tItemType is copied to
            // both the outer cell and the inner bean, each tagged with page type
            // search_activation.
            WeexCellBean weexBean = new WeexCellBean();
            weexBean.type = searchTrend.getString("tItemType");
            weexBean.pageType = "search_activation";
            WeexBean realWexBean = new WeexBean();
            weexBean.mWeexBean = realWexBean;
            realWexBean.model = searchTrend;
            realWexBean.type = searchTrend.getString("tItemType");
            weexBean.mWeexBean.pageType = "search_activation";
            wexBeans.add(weexBean);
            // Assigned only after the bean is fully built, so a failure part-way leaves the
            // field's earlier value in place.
            discoveryResult.mWxBeans = wexBeans;
        } catch (Throwable throwable) {
            SdkHolder.sdk.getLog().info("LasConverter", "parse trend" + throwable.getLocalizedMessage());
        }
    }

    /**
     * Reads mods.popLayer into the result's voucher bean by turning it back into a JSON string and
     * parsing that as PopLayerBean; a missing key leaves the voucher bean untouched and parse
     * errors are only logged.
     */
    public final void parsePopLayer(JSONObject json, LasSearchResult lasSearchResult) {
        JSONObject mods = json.getJSONObject("mods");
        if (mods == null) {
            return;
        }
        JSONObject onesearch = mods.getJSONObject("popLayer");
        if (onesearch == null) {
            return;
        }
        try {
            SdkHolder.sdk.getLog().info("LasConverter", "OneSearchObject parse ; json" + onesearch);

            PopLayerBean module = JSON.parseObject(onesearch.toJSONString(), new TypeReference<PopLayerBean>() {});
            lasSearchResult.setVoucherBean(module);
        } catch (Exception e) {
            SdkHolder.sdk.getLog().error("LasConverter", "OneSearchObject parse error", e);
        }

    }
}

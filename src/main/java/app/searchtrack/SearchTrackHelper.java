/*
 * Builds and sends analytics data for the search result and recommendation lists through
 * UTAnalytics. Some methods add fields to a caller's parameter map: list and in-shop quality
 * strings, rainbow, and spm-url. Others build page names, spm strings and control-hit builders,
 * and then send hits or next-page properties. fillWeexUtLog merges data-source, host and position
 * details into a Weex cell's utLogMap, adding only keys the cell does not already carry. Many
 * methods write into the map they are given instead of returning a new one, so callers see those
 * additions afterwards.
 */
package app.searchtrack;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.zalnotra.android.search.recommend.model.RcmdResult;
import com.zalnotra.android.search.srp.cell.ProductCellBean;
import com.zalnotra.android.search.srp.datasource.LasSearchResult;
import com.taobao.android.searchbaseframe.nx3.bean.WeexCellBean;
import com.taobao.statistic.CT;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.abtest.AbTestUtil;
import app.list.padding.SdkHolder;
import app.recommend.data.RcmdDataSource;
import app.recommend.data.RcmdPresenter;
import app.search.recommend.data.RcmdTrackHelper;
import app.search.result.parse.SrpComponent;
import app.search.result.parse.SrpDatasource;
import app.search.util2.AppInfo2;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.track.TrackParams2;
import com.taobao.android.searchbaseframe.track.UrlBuilder;
import usertrack.ButtonTracker;
import app.config.online.JsonUtils;

/**
 * 搜索日志相关
 */
public class SearchTrackHelper {
    /**
     * A mutable static flag shared by all callers. When it is true, updateNextPageProps also logs
     * the properties as pretty-printed JSON under the TRACK tag.
     */
    public static boolean debugEnabled = false;

    //附加额外参数

    public static void addListParams(SrpDatasource dataSource, ProductCellBean singleResult, Map<String, String> quality) {
        // If the data source or its total result is missing, or the search failed, nothing is
        // written and quality is left unchanged.
        if (dataSource == null || dataSource.getTotalSearchResult() == null || dataSource.getTotalSearchResult().isFailed())
            return;
        LasSearchResult result = dataSource.getTotalSearchResult();
        StringBuilder stringBuilder = new StringBuilder();
        // Gives keyword_bucket_rn, for example "shoes", "12", "ab" becomes "shoes_12_ab". A null
        // part becomes empty, so a null keyword gives "_12_ab".
        stringBuilder.append(nullToEmpty(dataSource.getKeyword())).append("_");
        stringBuilder.append(nullToEmpty(result.getBucketId())).append("_");
        stringBuilder.append(nullToEmpty(singleResult.rn));
        quality.put("list_param", stringBuilder.toString());
    }

    public static void addInshopParams(SrpDatasource dataSource, ProductCellBean singleResult, Map<String, String> quality) {
        if (dataSource == null || dataSource.getTotalSearchResult() == null || dataSource.getTotalSearchResult().isFailed()) {
            return;
        }
        LasSearchResult result = dataSource.getTotalSearchResult();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(nullToEmpty(dataSource.getKeyword())).append("_");
        stringBuilder.append(nullToEmpty(result.getBucketId())).append("_");
        stringBuilder.append(nullToEmpty(singleResult.rn));
        quality.put("inshop_param", stringBuilder.toString());
        //inshopfrom含有“_”时inshops取“_”之前的部分,否则取整个inshopfrom
        String inshopfrom = dataSource.getCurrentParam().getParamValue("inshopfrom");
        if (!TextUtils.isEmpty(inshopfrom)) {
            int index = inshopfrom.indexOf("_");
            // An index of 0 (a leading underscore) falls to the else branch, so "_home" is stored
            // whole, while "shop1_home" stores "shop1". A value with no underscore also goes to
            // the else branch.
            if (index > 0) {
                inshopfrom = inshopfrom.substring(0, index);
                if (!TextUtils.isEmpty(inshopfrom)) {
                    quality.put("inshops", inshopfrom);
                }
            } else {
                quality.put("inshops", inshopfrom);
            }
        }
    }

    public static void addRainbowParam(Map<String, String> quality) {
        // Because a null rainbow becomes an empty string, the rainbow key is always present after
        // this call.
        quality.put("rainbow", nullToEmpty(AbTestUtil.getRainbow())); //所有其它参数接口也加上
    }

    public static void addSpmUrl(String sourceSpm, Map<String, String> param) {
        param.put("spm-url", sourceSpm);
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String buildPageName(SrpComponent component) {
        // The list type is already lowercased, so the result is "page_searchlist" or
        // "page_searchshoplist".
        return "page_" + getListType(component);
    }

    public static String buildSpmPrefix(SrpComponent component, String spmC, String spmD) {
        // For example, spmC "list" and spmD "3" give the prefix followed by ".searchlist.list.3".
        String prefix = SpmConstants.spmPrefix + "." + getListTypeLower(component);
        return prefix + "." + spmC + "." + spmD;
    }

    public static String getListType(SrpComponent component) {
        // Auto-refresh components are tracked as the shop list, and all other components as the
        // search list.
        return (component.isAutoRefresh() ? "searchShopList" : "searchList").toLowerCase();
    }

    public static String getListTypeLower(SrpComponent component) {
        // Lowercases again with Locale.ENGLISH. For these ASCII literals the result matches
        // getListType.
        return getListType(component).toLowerCase(Locale.ENGLISH);
    }

    /**
     * Adds rainbow to the caller's own map before copying it into the builder. With a null map,
     * the hit is sent with only the builder's existing properties and no rainbow.
     */
    public static void sendControlHitWithParams(UTHitBuilders.UTControlHitBuilder builder, Map<String, String> map) {
        if (map != null) {
            SearchTrackHelper.addRainbowParam(map);
            builder.setProperties(map);
        }
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public static UTHitBuilders.UTControlHitBuilder buildClickHitBuilder(String pageName, String suffix) {
        // Click and exposure builders differ only in _field_event_id, 2201 here and 2101 below.
        // Both name the control "button-" plus the suffix.
        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName, "button-" + suffix);
        builder.setProperty("_field_event_id", "2201");
        return builder;
    }

    public static UTHitBuilders.UTControlHitBuilder buildExposeHitBuilder(String pageName, String suffix) {
        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName, "button-" + suffix);
        builder.setProperty("_field_event_id", "2101");
        return builder;
    }

    //点击屏幕Button打点
    public static void sendButtonClick(String pageName, String
            id, String... kvs) {
        // With no page name, the click is recorded through ButtonTracker.click without a page.
        if (pageName != null) {
            ButtonTracker.clickOnPage(pageName, CT.Button, id, kvs);
        } else {
            ButtonTracker.click(CT.Button, id, kvs);
        }
    }

    /**
     * Has the same body as sendControlHitWithParams, including the rainbow added to the caller's
     * map.
     */
    public static void sendControlHit(UTHitBuilders.UTControlHitBuilder builder, Map<String, String> map) {
        if (map != null) {
            SearchTrackHelper.addRainbowParam(map);
            builder.setProperties(map);
        }
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public static Map<String, String> newParamMap() {
        return new HashMap<>();
    }

    public static String joinKeys(String... keys) {
        // A null or empty array gives an empty string. ("a", "b", "c") gives "a.b.c".
        if (keys != null && keys.length != 0) {
            StringBuilder builder = new StringBuilder();
            String[] keyArray = keys;
            int count = keys.length;

            for (int index = 0; index < count; ++index) {
                String key = keyArray[index];
                // The check uses the builder's length, not the index, so leading empty keys add no
                // separator: ("", "b") gives "b".
                if (builder.length() > 0) {
                    builder.append(".");
                }

                builder.append(key);
            }

            return builder.toString();
        } else {
            return "";
        }
    }

    /**
     * Starts from the cell's existing utLogMap, or an empty one, and builds a TrackParams2 with
     * fields picked by the data-source type and the host. The result is written back into the cell
     * model under utLogMap. The model's mWeexBean must be present.
     */
    public static void fillWeexUtLog(
            String scene, PageHost host, SearchDataSource dataSource, int position,
            WeexCellBean singleResult) {
        JSONObject jsonObject = singleResult.mWeexBean.model.getJSONObject("utLogMap");
        if (null == jsonObject) {
            jsonObject = new JSONObject();
        }

        TrackParams2 trackMap = new TrackParams2();
        trackMap.putAll(jsonObject);
        // Recommendation sources supply pvid, scm, the cache flag and firstPvid from the result,
        // and a tab only when a tab id is selected. All of these are skipped if the result is
        // null.
        if (dataSource instanceof RcmdDataSource) {
            RcmdResult rcmdResult = (RcmdResult) dataSource.getTotalSearchResult();
            if (null != rcmdResult) {
                trackMap.setPvid(rcmdResult.getPvid());
                trackMap.setScm(rcmdResult.getScm());
                trackMap.put("cached", rcmdResult.isCache() ? "1" : "0");
                trackMap.put("firstPvid", rcmdResult.getFirstPvid());
                if (!TextUtils.isEmpty(RcmdTrackHelper.getSelectedTabId(rcmdResult)))
                    trackMap.put("tab", RcmdTrackHelper.getSelectedTabId(rcmdResult));
            }
        } else if (dataSource instanceof SrpDatasource) {
            LasSearchResult searchResult = (LasSearchResult) dataSource.getTotalSearchResult();
            // Search sources take pvid from the cell's rn, not from the result. The query, tab and
            // sort values are written even when the result is null.
            trackMap.setPvid(singleResult.rn);
            if (searchResult != null) {
                trackMap.put("buckets", searchResult.getBucketId());
                if (!TextUtils.isEmpty(searchResult.getMainInfoExt().scm))
                    trackMap.setScm(searchResult.getMainInfoExt().scm);
                trackMap.put("firstPvid", searchResult.getFirstPvid());
            }
            trackMap.put("query", dataSource.getKeyword());
            trackMap.put("tab", SearchListTracker.getTabParam(dataSource));
            trackMap.put("sort", SearchListTracker.getSortParam(dataSource));
        }

        String moduleName = null;
        // A recommendation host with a config produces apiVersion.scene.justforyou.position, and a
        // non-empty config scene replaces the scene argument. A host with no config sets no spm.
        if (host instanceof RcmdPresenter) {
            //兴趣猜喜
            RcmdPresenter rcmdPresenter = (RcmdPresenter) host;
            if (rcmdPresenter.getConfig() != null) {
                trackMap.setSpm(rcmdPresenter.getConfig().apiVersion + "." + rcmdPresenter.getConfig().scene + ".justforyou." + position);
                if (!TextUtils.isEmpty(rcmdPresenter.getConfig().scene))
                    scene = rcmdPresenter.getConfig().scene;
            }
        } else if ("search".equals(scene)) {
            moduleName = "searchList";
            // For example, position 5 gives the prefix followed by ".searchlist.list.5". The shop
            // branch below gives ".searchshoplist.list.5".
            trackMap.setSpm(SpmConstants.spmPrefix + "." + moduleName.toLowerCase() + ".list." + position);
        } else {
            moduleName = "searchShopList";
            trackMap.setSpm(SpmConstants.spmPrefix + "." + moduleName.toLowerCase() + ".list." + position);
        }
        trackMap.put("rainbow", AbTestUtil.getRainbow());

        TextUtils.isEmpty(scene);
        trackMap.put("scene", scene);
        trackMap.put("listno", String.valueOf(position));
        trackMap.put("pageIndex", String.valueOf(singleResult.pageNo));
        trackMap.put("pageSize", String.valueOf(singleResult.pageSize));
        trackMap.put("pagePos", String.valueOf(singleResult.pagePos));
        trackMap.put("countryId", AppInfo2.getCountryId());
        trackMap.put("language", AppInfo2.getLanguage());
        // dataSource is dereferenced here without a null check, so every path expects a non-null
        // data source.
        trackMap.put("style", dataSource.getUIListStyle().getValue());

        //将trackMap中的参数转换到Map中
        Map<String, String> trackParams = new HashMap<>();
        UrlBuilder.getInstance().fillMap(trackParams, trackMap);
        // Only keys the Weex map lacks are added, so values the cell already carried win over
        // everything computed above.
        for (Map.Entry<String, String> entry : trackParams.entrySet()) {
            //只补充weex中没有的字段
            if (!jsonObject.containsKey(entry.getKey())) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        }
        jsonObject.remove("utLogMap");
        // Put back explicitly because jsonObject may be the new empty map created above rather
        // than the model's own object.
        singleResult.mWeexBean.model.put("utLogMap", jsonObject);
    }

    public static void updateNextPageProps(Map<String, String> propMap) {
        // Adds rainbow to the caller's map, so the map is changed before it is handed to the
        // tracker as next-page properties.
        addRainbowParam(propMap);
        if (debugEnabled)
            SdkHolder.sdk.getLog().log("TRACK", "\n" + JsonUtils.toJSONString(propMap, new SerializerFeature[]{SerializerFeature.PrettyFormat}));
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(propMap);
    }

}

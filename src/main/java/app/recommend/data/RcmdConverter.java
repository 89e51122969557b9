/*
 * Converts a recommendation JSON reply into an RcmdResult. parse first sets the icon classes, then
 * the pvid and scm from the outer object. If the result array has entries, it then works only on
 * the first one: main info and layout, typed and raw mods, templates, cells, tabs and extra mods,
 * in that order. Main info must come before the mods because the mod keys are taken from its
 * layout headers. Pvid must come before cells because each recommendation cell copies it.
 */
package app.recommend.data;

import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.parse.BaseResultConverter;
import com.taobao.android.searchbaseframe.parse.TemplateListParser;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.search.recommend.model.RcmdResult;
import com.zalnotra.android.search.recommend.utils.RcmdCellBean;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;
import com.taobao.android.searchbaseframe.datasource.impl.bean.ResultMainInfoBean;
import com.taobao.android.searchbaseframe.datasource.impl.cell.BaseCellBean;

import app.recommend.tab.TabParser;
import app.search.recommend.data.RcmdIconHelper;
import app.search.util2.SearchOrangeConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐转化器
 */
public class RcmdConverter extends BaseResultConverter {

    /**
     * RESULT must be an RcmdResult, since several steps cast to it. A missing or empty result
     * array ends parsing after pvid and scm, leaving main info, mods and cells unset.
     */
    @Override
    public <RESULT extends BaseSearchResult> void parse(RESULT result, JSONObject json, CoreContext core) {
        ((RcmdResult) result).setDomGroup(RcmdIconHelper.parseIconClasses("page"));
        parsePvid(result, json);
        JSONArray resultArray = json.getJSONArray("result");
        if (resultArray == null || resultArray.isEmpty()) {
            return;
        }
        // From here on, json is the first result element; any later entries are ignored.
        json = (JSONObject) resultArray.get(0);
        // 基础
        parseMainInfo(result, json);

        // mods
        parseMods(result, buildModParseConfigs(result), json);

        // 模板
        parseTemplates(result, json);

        // cells
        parseCells(result, json);

        // tabs
        parseTabs(result, json);

        parseExtMods(result, json);
    }

    /**
     * One config per layout list header, each set to log when its mod is absent; main info must
     * already be set on the result.
     */
    public <RESULT extends BaseSearchResult> List<BaseSearchResult.ModParseConfig> buildModParseConfigs(RESULT result) {
        List<BaseSearchResult.ModParseConfig> configs = new ArrayList<>();
        for (String key : result.getMainInfo().layoutInfo.listHeaders) {
            configs.add(new BaseSearchResult.ModParseConfig(key, true));
        }
        return configs;
    }

    /**
     * Keeps each extMods entry as raw text, skipping empty keys and empty values.
     */
    public <RESULT extends BaseSearchResult> void parseExtMods(RESULT result, JSONObject json) {
        JSONObject mods = json.getJSONObject("extMods");
        if (mods == null) {
            return;
        }
        for (String key : mods.keySet()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            String extendModJson = mods.getString(key);
            if (TextUtils.isEmpty(extendModJson)) {
                continue;
            }
            result.addExtMod(key, extendModJson);
        }
    }

    /**
     * Pvid comes from result[0].pageInfo.pvid when that is non-empty, and otherwise from the outer
     * pvid, which may be null. Example: {pvid:"a", result:[{pageInfo:{pvid:"b"}}]} gives "b", and
     * without pageInfo it gives "a". Scm always comes from the outer object. A null json leaves
     * both untouched.
     */
    public <RESULT extends BaseSearchResult> void parsePvid(RESULT result, JSONObject json) {
        if (json != null) {
            boolean hasSet = false;
            JSONArray result_array = json.getJSONArray("result");
            if (result_array != null && !result_array.isEmpty()) {
                JSONObject object = result_array.getJSONObject(0);
                JSONObject pageInfo = object.getJSONObject("pageInfo");
                if (pageInfo != null) {
                    String pvid = pageInfo.getString("pvid");
                    if (pvid != null && !TextUtils.isEmpty(pvid)) {
                        ((RcmdResult) result).setPvid(pvid);
                        hasSet = true;
                    }
                }
            }
            if (!hasSet) {
                ((RcmdResult) result).setPvid((String) json.get("pvid"));
            }
            ((RcmdResult) result).setScm((String) json.get("scm"));
        }
    }

    /**
     * pagePos is the index in the raw list and pageSize its raw length, counting null and unparsed
     * entries. Example: items [x, null, y] with both parsed gives x pagePos 0 and y pagePos 2,
     * each with pageSize 3.
     */
    public final <RESULT extends BaseSearchResult> void parseCells(RESULT result, JSONObject json) {
        JSONObject mods = json.getJSONObject("mods");
        if (mods == null) {
            return;
        }
        JSONArray items = mods.getJSONArray("listItems");
        if (items != null) {
            int count = items.size();
            for (int i = 0; i < count; ++i) {
                JSONObject object = items.getJSONObject(i);
                if (object == null) {
                    continue;
                }
                BaseCellBean cellBean = result.getCore().cells().parse(object, result);
                if (cellBean != null) {
                    cellBean.pagePos = i;
                    cellBean.pageSize = count;
                    cellBean.pageNo = result.getPageNo();
                    result.addCell(cellBean);

                    // Recommendation cells receive the result's pvid and scm, which parsePvid set
                    // earlier.
                    if (cellBean instanceof RcmdCellBean) {
                        ((RcmdCellBean) cellBean).setPvid(((RcmdResult) result).getPvid());
                        ((RcmdCellBean) cellBean).setScm(((RcmdResult) result).getScm());
                    }
                }
            }
        }
    }

    /**
     * Two passes: typed beans only for configured keys, skipping those that fail to parse, then
     * raw text for every non-empty key in mods, configured or not.
     */
    public <RESULT extends BaseSearchResult> void parseMods(RESULT result, List<BaseSearchResult.ModParseConfig> configs, JSONObject json) {
        JSONObject mods = json.getJSONObject("mods");
        if (mods == null) {
            return;
        }

        for (BaseSearchResult.ModParseConfig config : configs) {
            JSONObject modJson = mods.getJSONObject(config.key);
            if (modJson == null) {
                if (config.logLost) {
                    result.getCore().getLog().warn("RcmdConverter", "mods lost: " + config.key);
                }
                continue;
            }

            BaseTypedBean bean = result.getCore().dataSources().parse(modJson, result);
            if (bean == null) {
                continue;
            }
            result.addMod(config.key, bean);
        }

        for (String key : mods.keySet()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            result.addRawMod(key, mods.getString(key));
        }
    }

    /**
     * A missing or unparseable pageInfo falls back to the default main info. The page size always
     * comes from remote config with a fallback of 20, replacing whatever the reply held.
     */
    public <RESULT extends BaseSearchResult> void parseMainInfo(RESULT result, JSONObject json) {
        ResultMainInfoBean mainInfo = ResultMainInfoBean.parse(json.getJSONObject("pageInfo"));
        if (mainInfo == null) {
            mainInfo = ResultMainInfoBean.createDefault();
        }
        ResultMainInfoBean.parseLayout(mainInfo, json);

        mainInfo.pageSize = SearchOrangeConfig.getRcmdPageSize(20);
        result.setMainInfo(mainInfo);
    }

    public <RESULT extends BaseSearchResult> void parseTabs(RESULT result, JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject tabsJson = json.getJSONObject("tabs");
        result.setTabs(TabParser.parseTabs(tabsJson));
    }

    /**
     * The templates array may be absent; it is handed to the template parser as it is.
     */
    public final <RESULT extends BaseSearchResult> void parseTemplates(RESULT result, JSONObject json) {
        JSONArray templatesArray = json.getJSONArray("templates");
        result.setTemplates(TemplateListParser.parse(templatesArray, result.getCore()));
    }
}

/*
 * Base converter that turns a search response JSON into a BaseSearchResult through the fixed
 * sequence of steps in parse. parseMainInfo must run first because parseOneSearch appends to
 * mainInfo's listHeaders and buildModParseConfigs reads those header lists. parseOneSearch must
 * run before buildModParseConfigs so that "oneSearch" gets a config and is parsed as a mod.
 */
package app.search.result.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;
import com.taobao.android.searchbaseframe.datasource.impl.bean.ResultMainInfoBean;
import com.taobao.android.searchbaseframe.datasource.impl.cell.BaseCellBean;

import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.parse.BaseResultConverter;
import com.taobao.android.searchbaseframe.parse.TemplateListParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SearchResultParser extends BaseResultConverter {

  @Override
  public <RESULT extends BaseSearchResult> void parse(RESULT result, JSONObject json, CoreContext coreContext) {
    parseMainInfo(result, json);
    parseOneSearch(json, result);
    parseMods(result, buildModParseConfigs(result), json);
    parseTemplates(result, json);
    parseCells(result, json);
    parseTabs(result, json);
    parseExtMods(result,json);
  }

  /**
   * Builds one config per key from mainInfo's fold, half-sticky, sticky, list and scene header
   * lists, in that order, each with the flag true. layoutInfo and all five lists must be non-null.
   * A key found in two lists yields two configs, and parseMods processes it twice.
   */
  public <RESULT extends BaseSearchResult> List<BaseSearchResult.ModParseConfig> buildModParseConfigs(RESULT result) {
    List<BaseSearchResult.ModParseConfig> configs = new ArrayList<>();

    ResultMainInfoBean mainInfoBean = result.getMainInfo();
    List<String> keys = mainInfoBean.layoutInfo.foldHeaders;
    for (String key : keys) {
      configs.add(new BaseSearchResult.ModParseConfig(key, true));
    }
    keys = mainInfoBean.layoutInfo.halfStickyHeaders;
    for (String key : keys) {
      configs.add(new BaseSearchResult.ModParseConfig(key, true));
    }
    keys = mainInfoBean.layoutInfo.stickyHeaders;
    for (String key : keys) {
      configs.add(new BaseSearchResult.ModParseConfig(key, true));
    }
    keys = mainInfoBean.layoutInfo.listHeaders;
    for (String key : keys) {
      configs.add(new BaseSearchResult.ModParseConfig(key, true));
    }
    keys = mainInfoBean.layoutInfo.sceneHeaders;
    for (String key : keys) {
      configs.add(new BaseSearchResult.ModParseConfig(key, true));
    }

    return configs;
  }

  /**
   * Copies each entry of the top-level extMods object as a string, skipping empty keys and entries
   * whose string value is null or empty.
   */
  public <RESULT extends BaseSearchResult> void parseExtMods(RESULT result, JSONObject json) {
    JSONObject extMods = json.getJSONObject("extMods");
    if (extMods == null){
      return;
    }
    for(String key:extMods.keySet()){
      if(TextUtils.isEmpty(key)){
        continue;
      }
      String value = extMods.getString(key);
      if(TextUtils.isEmpty(value)){
        continue;
      }
      result.addExtMod(key,value);
    }
  }

  /**
   * Parses mods.listItems into cells, recording each cell's array index, the array length and the
   * page number. pagePos is the raw index, so skipped entries leave gaps: with 5 items where item
   * 2 is null, the added cells get pagePos 0, 1, 3, 4 and pageSize 5.
   */
  public final <RESULT extends BaseSearchResult> void parseCells(RESULT result, JSONObject jsonObject) {
    JSONObject mods = jsonObject.getJSONObject("mods");
    if (mods == null) {
      return;
    }

    JSONArray cellsJson = mods.getJSONArray("listItems");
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

      bean.pagePos = i;
      bean.pageSize = size;
      bean.pageNo = result.getPageNo();
      result.addCell(bean);
    }
  }

  /**
   * Registers "oneSearch" as a list header only when mods.oneSearch has a non-empty boxSearch, so
   * buildModParseConfigs later includes it.
   */
  public final <RESULT extends BaseSearchResult> void parseOneSearch(JSONObject obj, RESULT result) {
    JSONObject mods = obj.getJSONObject("mods");
    if (mods == null) {
      return;
    }

    JSONObject oneSearch = mods.getJSONObject("oneSearch");
    if (oneSearch == null) {
      return;
    }

    String boxSearch = oneSearch.getString("boxSearch");
    if (TextUtils.isEmpty(boxSearch)) {
      return;
    }

    result.getMainInfo().layoutInfo.listHeaders.add("oneSearch");
  }

  /**
   * Makes two passes over mods. The first parses only the configured keys through the data-source
   * registry into typed mods. The second stores every non-empty key's raw JSON string, whether or
   * not that key was configured or parsed.
   */
  public <RESULT extends BaseSearchResult> void parseMods(RESULT result,
                                                             List<BaseSearchResult.ModParseConfig> configs, JSONObject json) {
    JSONObject mods = json.getJSONObject("mods");
    if (mods == null) {
      return;
    }

    for (BaseSearchResult.ModParseConfig config : configs) {
      String key = config.key;
      JSONObject obj = mods.getJSONObject(key);
      if (obj == null) {
        if (config.logLost) {
          result.getCore().getLog().warn("GsearchConverter", "mods lost: " + key);
        }
        continue;
      }

      // A null bean from the registry is dropped silently, without the lost-key warning.
      BaseTypedBean bean = result.getCore().dataSources().parse(obj, result);
      if (bean == null) {
        continue;
      }

      result.addMod(key, bean);
    }

    Set<String> set = mods.keySet();
    for (String key : set) {
      if (TextUtils.isEmpty(key)) {
        continue;
      }
      String rawJson = mods.getString(key);
      result.addRawMod(key, rawJson);
    }
  }

  /**
   * Falls back to the default main info when mainInfo is absent or ResultMainInfoBean.parse
   * returns null, so later steps can dereference getMainInfo.
   */
  public <RESULT extends BaseSearchResult> void parseMainInfo(RESULT result, JSONObject json) {
    ResultMainInfoBean mainInfo = ResultMainInfoBean.parse(json.getJSONObject("mainInfo"));
    if (mainInfo == null) {
      result.setMainInfo(ResultMainInfoBean.createDefault());
    } else {
      result.setMainInfo(mainInfo);
    }
  }

  public final <RESULT extends BaseSearchResult> void parseTemplates(RESULT result, JSONObject json) {
    // The templates array is passed through as is, and may be null.
    result.setTemplates(TemplateListParser.parse(json.getJSONArray("templates"), result.getCore()));
  }

  public <RESULT extends BaseSearchResult> void parseTabs(RESULT result, JSONObject json) {
    throw null;
  }
}

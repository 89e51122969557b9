/*
 * Turns a fastjson response into the list of tab beans that the tab view binds. Each entry of the
 * tabs array becomes an RcmdTabBean: its action fields come from tabAction, and parseTabBean fills
 * its show and bottom parts with the text, type, image URLs, icon size and colour the view reads.
 * The returned list is never empty; a null object, a missing or non-array tabs value, or an empty
 * array yields one default text tab.
 */
package app.recommend.tab;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.search.recommend.tab.RcmdTabBean;
import com.taobao.android.searchbaseframe.datasource.impl.bean.TabBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabParser {

  public static List<TabBean> parseTabs(JSONObject json) {
    List<TabBean> result = new ArrayList<>();
    if (json != null) {
      Object o = json.get("tabs");
      if (o instanceof JSONArray) {
        JSONArray tabs = json.getJSONArray("tabs");
        for (int i = 0; i < tabs.size(); i++) {
          JSONObject jo = tabs.getJSONObject(i);
          // The bean is added before its fields are filled, so each array element yields one tab,
          // in array order.
          RcmdTabBean tab = new RcmdTabBean();
          result.add(tab);
          tab.bizName = jo.getString("bizName");
          tab.isSelected = jo.getBooleanValue("selected");
          JSONObject tabAction = jo.getJSONObject("tabAction");
          if (tabAction != null) {
            tab.type = tabAction.getString("type");
            tab.param = tabAction.getString("param");
            tab.url = tabAction.getString("url");
            // params stays null when tabAction has no params array; the show data below may create
            // it.
            tab.params = parseParams(tabAction.getJSONArray("params"));
          }
          JSONObject show = jo.getJSONObject("show");
          if (show != null) {
            tab.show = parseTabBean(show);
            // Order matters: the tabAction param is copied into params under "param" before
            // tab.param is replaced by jumpArgs, even when jumpArgs is missing and the value
            // becomes null. For example, param "a" with jumpArgs "x=1" gives params {jumpArgs:
            // x=1, param: a} and param "x=1".
            JSONObject data = show.getJSONObject("data");
            if (data != null) {
              String jumpArgs = data.getString("jumpArgs");
              String tabId = data.getString("tabId");
              if (tab.params == null) {
                tab.params = new HashMap<>();
              }
              if (!TextUtils.isEmpty(jumpArgs)) {
                tab.params.put("jumpArgs", jumpArgs);
              }
              if (!TextUtils.isEmpty(tab.param)) {
                tab.params.put("param", tab.param);
              }
              if (!TextUtils.isEmpty(tabId)) {
                tab.params.put("tabId", tabId);
              }

              tab.param = jumpArgs;
            }
          }
          JSONObject bottom = jo.getJSONObject("bottom");
          if (bottom != null) {
            tab.bottom = parseTabBean(bottom);
          }
        }
      }
    }
    // no tabs parsed: fall back to a single default text tab
    if (result.size() <= 0) {
      // The fallback tab is selected, native, with param "all" and text-only parts, so the view
      // binds it without images.
      RcmdTabBean tab = new RcmdTabBean();
      tab.bizName = "default";
      tab.type = "native";
      tab.param = "all";
      tab.isSelected = true;
      tab.show = new TabBean();
      tab.show.showText = "简单淘";
      tab.show.param = "all";
      tab.show.showType = "text";
      tab.bottom = new TabBean();
      tab.bottom.showText = "猜你喜欢";
      tab.bottom.param = "all";
      tab.bottom.showType = "text";
      result.add(tab);
    }
    return result;
  }

  /**
   * Returns null for a missing array but an empty map when no entry has both a non-empty key and a
   * non-empty value; a repeated key keeps the later value.
   */
  public static Map<String, String> parseParams(JSONArray array) {
    if (array == null) {
      return null;
    }
    Map<String, String> map = new HashMap<>();
    for (int i = 0; i < array.size(); i++) {
      JSONObject jo = array.getJSONObject(i);
      if (jo != null) {
        String key = jo.getString("key");
        String value = jo.getString("value");
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
          map.put(key, value);
        }
      }
    }
    return map;
  }

  public static TabBean parseTabBean(JSONObject json) {
    TabBean bean = new TabBean();
    bean.showText = json.getString("text");
    bean.showType = json.getString("type");
    JSONObject data = json.getJSONObject("data");
    if (data != null) {
      bean.normalImage = data.getString("img_normal");
      bean.activeImage = data.getString("img_active");
      bean.templateImage = data.getString("img_template");

      // getIntValue yields 0 for a missing size, which setImageSize treats as unset and replaces
      // with its defaults.
      bean.imageWidth = data.getIntValue("iconWidth");
      bean.imageHeight = data.getIntValue("iconHeight");

      bean.textColor = data.getString("textColor");
    }
    // Colour defaults to #FA6400, and spaces are stripped so that a value such as "# FA 6400"
    // still parses later.
    if (TextUtils.isEmpty(bean.textColor)) {
      bean.textColor = "#FA6400";
    } else {
      bean.textColor = bean.textColor.replaceAll(" ", "");
    }
    return bean;
  }

}

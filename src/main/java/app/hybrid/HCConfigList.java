/*
 * Parses the configItems array of a JSON object into HCConfig entries and returns them by index.
 * An index outside the list gets an empty HCConfig instead.
 */
package app.hybrid;

import com.alibaba.aliweex.hc.HCConfig;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.utils.WXLogUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * HC相关通用配置
 */
public class HCConfigList {
  public List<HCConfig> configs = new LinkedList<>();

  public HCConfigList(JSONObject config) {
    // A null config, a missing array or a bad item throws a RuntimeException that is only logged,
    // so the items added before it stay in the list.
    try {
      JSONArray arr = config.getJSONArray("configItems");
      for (int i = 0; i < arr.size(); i++) {
        HCConfig item = arr.getObject(i, HCConfig.class);
        configs.add(item);
      }
    } catch (RuntimeException e) {
      WXLogUtils.e("MarketConfigManager", WXLogUtils.getStackTrace(e));
    }
  }

  public HCConfig getFirstConfig() {
    return getConfig(0);
  }

  /**
   * 获取相关HCConfigItem配置，索引无效时返回空配置
   * @param index HCConfigItem索引
   */
  public HCConfig getConfig(int index) {
    HCConfig ret = null;
    try {
      // An out-of-range index, including 0 on an empty list from getFirstConfig, throws and yields
      // a fresh HCConfig.
      ret = configs.get(index);
    } catch (RuntimeException e) {
      WXLogUtils.e("MarketConfigManager", WXLogUtils.getStackTrace(e));
      ret = new HCConfig();
    }
    return ret;
  }
}

/*
 * Contract for incremental config state: a list of config ids, lists of config items and JSON
 * configs, and enabled, updated, pending and forced flags. ConfigStoreImpl keeps this state in
 * memory, and LegacyConfigStore forwards it to PopAidlClient.
 */
package dorverex.store;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.alibaba.poplayer.utils.Monitor;

import java.util.List;

@Monitor.b_2
public interface ConfigStore {

    boolean isEnabled();

    boolean hasUpdate();

    List<String> getConfigSet();

    List<JSONObject> getJsonConfigs();

    void clearConfigSet();

    void clearJsonConfigs();

    void addJsonConfig(JSONObject configItem);

    void setEnabled(boolean enabled);

    void setUpdated(boolean updating);

    void setForced(boolean forced);

    List<BaseConfigItem> getConfigItems();

    void clearConfigItems();

    void removeConfig(String id);

    void setPending(boolean pending);

    void removeConfigItem(BaseConfigItem item);

    boolean isForced();

    void addConfigItem(BaseConfigItem item);

    void addConfig(String id);

}

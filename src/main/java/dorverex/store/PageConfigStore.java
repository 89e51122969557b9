/*
 * Contract for page config state: a config-id list, config items, a black list, a page orange
 * version string and two boolean flags, each with a getter and a setter. PageConfigStoreImpl keeps
 * this state in memory, and LegacyPageConfigStore reads it from PopAidlClient.
 */
package dorverex.store;

import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.alibaba.poplayer.utils.Monitor;

import java.util.List;

@Monitor.b_2
public interface PageConfigStore {

    boolean isEnabled();

    boolean isPageEnabled();

    List<String> getConfigSet();

    List<BaseConfigItem> getConfigItems();

    List<String> getBlackList();

    String getPageOrangeVersion();

    void setEnabled(boolean enabled);

    void setEnabledFlag(boolean enabledFlag);

    void setConfigSet(List<String> configSet);

    void setConfigItems(List<BaseConfigItem> items);

    void setBlackList(List<String> blackList);

    void setPageOrangeVersion(String version);

}

/*
 * Keeps page config state in memory: three lists, two volatile flags and a volatile version
 * string. getInstance returns the LegacyPageConfigStore when PopLayer.l().u() is false, otherwise
 * this class's single instance. Unlike ConfigStoreImpl, the setters replace whole lists instead of
 * adding or removing entries, and the getters return the live list objects.
 */
package dorverex.store;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.alibaba.poplayer.utils.Monitor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Monitor.b_2
public class PageConfigStoreImpl implements PageConfigStore {

    @Monitor.c_2(name = "config_set")
    public List<String> configSet;

    @Monitor.c_2(name = "config_items")
    public List<BaseConfigItem> configItems;

    @Monitor.c_2(name = "black_list")
    public List<String> blackList;

    /**
     * isEnabled reads enabled and isPageEnabled reads enabledFlag; they are separate flags with
     * separate setters.
     */
    public volatile boolean enabled;
    public volatile boolean enabledFlag;
    /**
     * Null until setPageOrangeVersion is called, since the constructor leaves it unset, while
     * enabledFlag starts false by default.
     */
    @Monitor.c_2(name = "page_orange_version")
    public volatile String pageOrangeVersion;


    public PageConfigStoreImpl() {
        configSet = new CopyOnWriteArrayList<>();
        configItems = new CopyOnWriteArrayList<>();
        blackList = new CopyOnWriteArrayList<>();
        enabled = false;
    }

    public static class PageConfigStoreImplHolder {

        /**
         * Built when this holder class is first used, so all callers share one instance.
         */
        public static PageConfigStoreImpl instance = new PageConfigStoreImpl();

        public static PageConfigStoreImpl getInstance() {
            return instance;
        }
    }

    public static PageConfigStore getInstance() {
        if (!PopLayer.l().u()) {
            return LegacyPageConfigStore.getInstance();
        }
        return PageConfigStoreImplHolder.getInstance();
    }


    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isPageEnabled() {
        return enabledFlag;
    }


    @Override
    public List<String> getConfigSet() {
        return configSet;
    }

    @Override
    public List<BaseConfigItem> getConfigItems() {
        return configItems;
    }


    @Override
    public List<String> getBlackList() {
        return blackList;
    }

    @Override
    public String getPageOrangeVersion() {
        return pageOrangeVersion;
    }


    @Override
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setEnabledFlag(final boolean enabledFlag) {
        this.enabledFlag = enabledFlag;
    }


    @Override
    public void setConfigSet(List<String> configSet) {
        // Stores the caller's list as it is: a null makes getConfigSet return null, and a list
        // that is not a CopyOnWriteArrayList loses that class's safe concurrent iteration. The
        // same holds for setConfigItems and setBlackList.
        this.configSet = configSet;
    }

    @Override
    public void setConfigItems(List<BaseConfigItem> items) {
        this.configItems = items;
    }


    @Override
    public void setBlackList(List<String> blackList) {
        this.blackList = blackList;
    }

    @Override
    public void setPageOrangeVersion(String version) {
        this.pageOrangeVersion = version;
    }


}

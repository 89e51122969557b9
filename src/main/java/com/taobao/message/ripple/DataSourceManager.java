package com.taobao.message.ripple;

import com.taobao.message.kit.core.BaseContainer;

/**
 * Data source manager, use for register & retrieve all data source instances by identifier.
 * {@link com.taobao.message.ripple.datasource.MessageDatasource}
 * {@link com.taobao.message.ripple.datasource.SessionDatasource}
 */
public class DataSourceManager extends BaseContainer {
    /**
     * The one container shared by all callers. getInstance always reaches it through getLazy on
     * this holder.
     */
    public static class SingletonHolder {
        public static DataSourceManager instance = new DataSourceManager();
    }

    public static DataSourceManager getInstance() {
            return (DataSourceManager) SingletonHolder.instance.getLazy();
        }
}

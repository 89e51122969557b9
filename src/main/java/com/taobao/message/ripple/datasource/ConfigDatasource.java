package com.taobao.message.ripple.datasource;

import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.orm_common.model.ConfigModel;

/**
 * Server settings of the chat kept in the store, by setting type, type, sub type, country and
 * version.
 */
public interface ConfigDatasource {
    boolean addConfig(ConfigModel configModel);

    ConfigModel getConfig(String settingType, String type, String subType, String country, int version);

    boolean updateConfig(ConfigModel configModel);

    void getConfig(String settingType, String type, String subType, String country, int version, GetResultListener<ConfigModel, Object> listener);
}

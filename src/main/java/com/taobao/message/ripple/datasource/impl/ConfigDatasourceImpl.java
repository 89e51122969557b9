/*
 * Caches remote settings in a local table keyed by setting type, type, subtype, country plus
 * current language, version and the instance's update version. The async getConfig first reads the
 * table through the synchronous getConfig and returns a record cached less than a day ago.
 * Otherwise it sends a network request, and the callback stores the returned content through
 * setRelation. setRelation inserts through addConfig or updates through updateConfig, and the
 * listener receives the stored model. All reads and writes share configDaoWrapper and
 * mUpdateVersion, so records written under another update version are not found by queries from
 * this instance.
 */
package com.taobao.message.ripple.datasource.impl;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.orm_common.model.ConfigModel;
import com.taobao.message.ripple.datasource.ConfigDatasource;
import com.taobao.message.ripple.db.dao.ConfigDaoWrapper;
import com.taobao.message.ripple.network.getconfig.MtopImSettingServiceGetSettingsRequest;
import com.taobao.message.ripple.network.getconfig.MtopImSettingServiceGetSettingsResponseData;

import app.config.online.JsonUtils;

import java.util.List;
import java.util.Map;

public class ConfigDatasourceImpl implements ConfigDatasource {
    public static final String TAG = "ConfigDatasourceImpl";
    /**
     * 86,400,000, one day in milliseconds as the trailing comment says, compared against the age
     * of a cached record.
     */
    public static final long VALID_TIME = 1000 * 60 * 60 * 24; // 一天
    public ConfigDaoWrapper configDaoWrapper;
    public String mIdentifier;
    /**
     * Written into every added or updated record and used as a query key, so a new value makes
     * older cached rows invisible to getConfig.
     */
    public int mUpdateVersion;

    public ConfigDatasourceImpl(String id, int updateVersion){
        mIdentifier = id;
        configDaoWrapper = new ConfigDaoWrapper(mIdentifier);
        mUpdateVersion = updateVersion;
    }

    /**
     * A record is fresh only while its age is strictly below VALID_TIME: cached 23 hours ago gives
     * true, exactly 24 hours or a null model gives false.
     */
    private boolean isValid(ConfigModel configModel) {
        if (configModel == null)
            return false;

        long time = TimeStamp.getCurrentTimeStamp() - configModel.getCacheTime() ;
        if (time < VALID_TIME)
            return true;

        return false;
    }

    /**
     * Stores content for one key and returns the stored model, or null when settingType or type is
     * empty. The raw country is passed to both getConfig and addConfig, because each appends the
     * language suffix itself.
     */
    private ConfigModel setRelation(String settingType, String type, String subtype,int version, String country,String content) {
        if (TextUtils.isEmpty(settingType) || TextUtils.isEmpty(type))
            return null;

        ConfigModel configModel = getConfig(settingType, type, subtype, country, version);
        if (configModel == null){
            configModel = new ConfigModel();
            configModel.setSettingType(settingType);
            configModel.setType(type);
            configModel.setVersion(version);
            configModel.setSubType(subtype);
            configModel.setCountry(country);
            configModel.setContent(content);

            addConfig(configModel);
        }else{
            // Only the content is marked as changed here; updateConfig then adds cacheTime and
            // updateVersion, so the row counts as fresh again.
            configModel.recordStoreChange("content",content);
            updateConfig(configModel);
        }
        MessageLog.d(TAG, "setRelation:", configModel);
        return configModel;
    }

    @Override
    public boolean addConfig(ConfigModel configModel) {
        if (configModel == null)
            return false;
        configModel.setCacheTime(TimeStamp.getCurrentTimeStamp());
        configModel.setUpdateVersion(mUpdateVersion);

        // 国家字段附加当前语言,用于区分语言版本
        configModel.setCountry(configModel.getCountry() + "_" +ConfigManager.getInstance().getMultiLanguageProvider().getCurrentLanguage());

        return configDaoWrapper.add(configModel, null);
    }

    @Override
    public ConfigModel getConfig(String settingType, String type, String subType,String country, int version) {
        if (TextUtils.isEmpty(settingType) || TextUtils.isEmpty(type) || TextUtils.isEmpty(subType)) {
            MessageLog.e(TAG, "getConfigFromDB error param");
            return null;
        }
        ConfigModel param = new ConfigModel();
        param.setSettingType(settingType);
        param.setType(type);
        param.setSubType(subType);
        // 国家字段附加当前语言,用于区分语言版本
        param.setCountry(country + "_" +ConfigManager.getInstance().getMultiLanguageProvider().getCurrentLanguage());
        param.setVersion(version);
        param.setUpdateVersion(mUpdateVersion);
        // Asks for at most one row; a model is returned only when exactly one comes back, and an
        // empty or null result yields null.
        List<ConfigModel> configModelList = configDaoWrapper.query(param , 1,null);
        if (configModelList != null && configModelList.size() == 1) {
            return configModelList.get(0);
        }
        return null;

    }

    @Override
    public boolean updateConfig(ConfigModel configModel) {
        if (configModel == null)
            return false;

        // Refreshing cacheTime on update restarts the one-day validity window checked by isValid.
        configModel.recordStoreChange("cacheTime",TimeStamp.getCurrentTimeStamp());
        configModel.recordStoreChange("updateVersion", mUpdateVersion);

        return configDaoWrapper.update(configModel, null);
    }

    @Override
    public void getConfig(final String settingType, final String type, final String subType, final String country ,final int version, final GetResultListener<ConfigModel, Object> listener) {

        if (TextUtils.isEmpty(settingType) || TextUtils.isEmpty(type)||TextUtils.isEmpty(subType)) {
            MessageLog.e(TAG, "getConfig error param");
            if (listener != null)
                listener.onError(null, "error param", null);
            return;
        }

        ConfigModel configModel = getConfig(settingType, type,subType,country , version);
        if (isValid(configModel)){
            if (listener != null)
                listener.onSuccess(configModel, null);
            return;
        }

        int accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(mIdentifier);
        String api = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis(accountType).get("get_confing_setting");
        // Without a registered API, debug builds throw; other builds return without calling the
        // listener.
        if (TextUtils.isEmpty(api)) {
            if (Env.isDebug()) {
                throw new IllegalArgumentException("get_confing_setting api not registered");
            }
            return;
        }

        MtopImSettingServiceGetSettingsRequest mtopImSettingServiceGetSettingsRequest = new MtopImSettingServiceGetSettingsRequest();
        mtopImSettingServiceGetSettingsRequest.setAPI_NAME(api);
        mtopImSettingServiceGetSettingsRequest.setSettingType(settingType);
        try {
            // type and subType must be decimal integer strings, e.g. "3" becomes 3. A non-numeric
            // value rethrows in debug builds and otherwise returns with no callback.
            mtopImSettingServiceGetSettingsRequest.setSubtype(Integer.parseInt(subType));
            mtopImSettingServiceGetSettingsRequest.setType(Integer.parseInt(type));
        }catch (Exception e){
            if (Env.isDebug())
                throw e;
            return ;
        }
        mtopImSettingServiceGetSettingsRequest.setVersion(version);
        mtopImSettingServiceGetSettingsRequest.setAppkey(ConfigManager.getInstance().getEnvParamsProvider().getAppKey());
        IResultListener resultListener = new IResultListener() {

            @Override
            public void onResult(int i, Map<String, Object> map) {
                // Success requires code 200 and a non-empty responseData string whose parsed
                // result is non-empty. That result is stored and passed to onSuccess; any other
                // 200 case ends in the "return data empty" error.
                if (200 == i) {
                    if (map != null && !map.isEmpty()) {
                        String content = (String) map.get("responseData");

                        if (!TextUtils.isEmpty(content)) {
                            try {
                                MtopImSettingServiceGetSettingsResponseData mtopImSettingServiceGetSettingsResponseData
                                        = JsonUtils.parseObject(content, MtopImSettingServiceGetSettingsResponseData.class);
                                if (mtopImSettingServiceGetSettingsResponseData != null && !TextUtils.isEmpty(mtopImSettingServiceGetSettingsResponseData.result)) {
                                    ConfigModel configModel = setRelation(settingType, type, subType, version,country,mtopImSettingServiceGetSettingsResponseData.result);
                                    if (listener != null)
                                        listener.onSuccess(configModel , null);
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (listener != null)
                                    listener.onError(null, e.toString(), null);
                                return;
                            }
                        }
                    }

                    if (listener != null)
                        listener.onError(null, "Error: return data empty", null);
                } else {
                    if (listener != null)
                        listener.onError(null, "Error:", null);
                }
            }
        };
        ConnectionAdapterManager
                .instance()
                .getConnection(1)
                .asyncRequest(mtopImSettingServiceGetSettingsRequest.toRequestMap(), resultListener);
    }
}

/*
 * Holds one process-wide set of pluggable providers (login, logging, pin-yin, environment, file
 * sync, two key-value stores, timing, language, tracking and config parameters), plus a free-form
 * string config map, all reached through the instance returned by getInstance. Callers install
 * providers through the setters or the public fields, then call check. check throws on the first
 * missing required provider and fills in default timing and language providers. The getters and
 * setters only read and write the public fields, with no synchronisation or copying. PriviVelStore
 * reads its private key-value provider from this instance on every call.
 */
package com.taobao.message.kit;

import com.taobao.message.kit.provider.ConfigParamProvider;
import com.taobao.message.kit.provider.ConfigurableInfoProvider;
import com.taobao.message.kit.provider.DefaultTimeOutScheduleProvider;
import com.taobao.message.kit.provider.DefaultTimeProvider;
import com.taobao.message.kit.provider.EnvParamsProvider;
import com.taobao.message.kit.provider.FileSyncProvider;
import com.taobao.message.kit.provider.KVStoreProvider;
import com.taobao.message.kit.provider.Language;
import com.taobao.message.kit.provider.LogProvider;
import com.taobao.message.kit.provider.LoginProvider;
import com.taobao.message.kit.provider.MessageUTTrackProvider;
import com.taobao.message.kit.provider.MonitorProvider;
import com.taobao.message.kit.provider.MsgUIParamsProvider;
import com.taobao.message.kit.provider.MultiLanguageProvider;
import com.taobao.message.kit.provider.PinYinProvider;
import com.taobao.message.kit.provider.TimeOutScheduleProvider;
import com.taobao.message.kit.provider.TimeProvider;
import com.taobao.message.kit.provider.UTTrackProvider;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Define kit configuration
 */
public class ConfigManager {

    /**
     * Required: check throws a RuntimeException while this is still null.
     */
    public LoginProvider loginAdapter;
    public LogProvider logAdapter;
    /**
     * Optional: check neither requires this nor gives it a default, so readers may get null.
     */
    public MonitorProvider monitorAdapter;
    public PinYinProvider pinYinAdapter;

    public MsgUIParamsProvider msgUIParamsProvider;
    public UTTrackProvider utTrackProvider;
    public MultiLanguageProvider multiLanguageProvider;
    public EnvParamsProvider envParamsProvider;
    /**
     * Required by check. It is written through setFileUploadProvider and read through
     * getFileSyncProvider.
     */
    public FileSyncProvider mFileSyncProvider;
    public KVStoreProvider mKvStoreProvider;
    /**
     * Kept apart from mKvStoreProvider, and check does not require it. While it is unset,
     * PriviVelStore drops writes and returns null for reads.
     */
    public KVStoreProvider mPriviVelStoreProvider;
    /**
     * May stay null until check runs, which installs DefaultTimeOutScheduleProvider if nothing was
     * set.
     */
    public TimeOutScheduleProvider timeOutScheduleProvider;
    public TimeProvider timeProvider;
    /**
     * Starts at 0 and is only stored here; nothing in this class reads it or checks its range.
     */
    public int envType = 0;
    /**
     * Backs getConfig and setConfig. Setting a key again replaces its earlier value.
     */
    public Map<String, String> configStringMap = new HashMap<>();
    /**
     * Null until setLocalLanguage is called; unlike multiLanguageProvider, check gives it no
     * default.
     */
    public Locale localLanguage;

    public MessageUTTrackProvider messageUTTrackProvider;
    public ConfigParamProvider mConfigParamProvider;
    public ConfigurableInfoProvider mConfigurableInfoProvider;

    public ConfigParamProvider getConfigParamProvider() {
        return mConfigParamProvider;
    }

    public void setConfigParamProvider(ConfigParamProvider configParamProvider) {
        mConfigParamProvider = configParamProvider;
    }

    public ConfigurableInfoProvider getConfigurableInfoProvider(){
        return mConfigurableInfoProvider;
    }

    public void setConfigurableInfoProvider(ConfigurableInfoProvider mConfigurableInfoProvider) {
        this.mConfigurableInfoProvider = mConfigurableInfoProvider;
    }

    /**
     * Returns null when no provider is installed or the provider yields null; otherwise it returns
     * the provider's map. The provider's getConfigParams is called twice, once for the null test
     * and once for the result, so a provider that builds its map on each call is asked twice.
     */
    public Map<String, String> getConfigParams() {
        if (mConfigParamProvider != null && mConfigParamProvider.getConfigParams() != null) {
            return mConfigParamProvider.getConfigParams();
        }
        return null;
    }

    public Locale getLocalLanguage() {
        return localLanguage;
    }

    public void setLocalLanguage(Locale localLanguage) {
        this.localLanguage = localLanguage;
    }

    public MessageUTTrackProvider getMessageUTTrackProvider() {
        return messageUTTrackProvider;
    }

    public void setMessageUTTrackProvider(MessageUTTrackProvider messageUTTrackProvider) {
        this.messageUTTrackProvider = messageUTTrackProvider;
    }

    /**
     * Run this after the setters. The required providers are tested in the order log, pin-yin,
     * env, login, file sync, and the first null throws with a message naming it. A throw therefore
     * also leaves the later defaults unapplied.
     */
    public void check() {
        if (logAdapter == null) {
            throw new RuntimeException("logAdapter is null");
        }
        if (pinYinAdapter == null) {
            throw new RuntimeException("pinYinAdapter is null");
        }

        if (envParamsProvider == null) {
            throw new RuntimeException("envProvider is null");
        }

        if (loginAdapter == null) {
            throw new RuntimeException("loginAdapter is null");
        }

        if (mFileSyncProvider == null) {
            throw new RuntimeException("FileSyncProvider is null");
        }

        // Defaults are installed only when the field is still null, so a provider set before check
        // is kept, and a second call to check creates nothing new.
        if (timeOutScheduleProvider == null) {
            timeOutScheduleProvider = new DefaultTimeOutScheduleProvider();
        }

        if (timeProvider == null) {
            timeProvider = new DefaultTimeProvider();
        }

        // Fall back to English with the given default strings
        if (multiLanguageProvider == null) {
            multiLanguageProvider = new MultiLanguageProvider() {
                @Override
                public Language getCurrentLanguage() {
                    return Language.EN;
                }

                // Under this fallback the language code is reported as null, so callers of
                // getCurLanguageCode must cope with a null code.
                @Override
                public String getCurLanguageCode() {
                    return null;
                }

                // The key is ignored, so every lookup yields the caller's own default text.
                @Override
                public String getString(String key, String defaultValue) {
                    return defaultValue;
                }
            };
        }

    }

    /**
     * Returns null for a key that was never set, and also for a key stored with a null value,
     * since HashMap accepts null values.
     */
    public String getConfig(String key) {
        return configStringMap.get(key);
    }

    public void setConfig(String key, String value) {
        configStringMap.put(key, value);
    }

    /**
     * The instance is built once, when SingletonHolder is first initialised, because the JVM runs
     * a class's static initialiser only once. The field is public and not final, so anything
     * assigned to SingletonHolder.instance is what later calls return.
     */
    public static ConfigManager getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * Its static field is created when this class is first used, which is the first getInstance
     * call unless other code touches the holder directly.
     */
    public static class SingletonHolder {
        public static ConfigManager instance = new ConfigManager();
    }

    public LoginProvider getLoginAdapter() {
        return loginAdapter;
    }

    public void setLoginAdapter(LoginProvider loginAdapter) {
        this.loginAdapter = loginAdapter;
    }

    public LogProvider getLogAdapter() {
        return logAdapter;
    }

    public void setLogAdapter(LogProvider logAdapter) {
        this.logAdapter = logAdapter;
    }

    public MonitorProvider getMonitorAdapter() {
        return monitorAdapter;
    }

    public void setMonitorAdapter(MonitorProvider monitorAdapter) {
        this.monitorAdapter = monitorAdapter;
    }

    public PinYinProvider getPinYinAdapter() {
        return pinYinAdapter;
    }

    public void setPinYinAdapter(PinYinProvider pinYinAdapter) {
        this.pinYinAdapter = pinYinAdapter;
    }

    public EnvParamsProvider getEnvParamsProvider() {
        return envParamsProvider;
    }

    public void setEnvParamsProvider(EnvParamsProvider envParamsProvider) {
        this.envParamsProvider = envParamsProvider;
    }

    public int getEnvType() {
        return envType;
    }

    public void setEnvType(int envType) {
        this.envType = envType;
    }

    public MsgUIParamsProvider getMsgUIParamsProvider() {
        return msgUIParamsProvider;
    }

    public void setMsgUIParamsProvider(MsgUIParamsProvider msgUIParamsProvider) {
        this.msgUIParamsProvider = msgUIParamsProvider;
    }

    public UTTrackProvider getUtTrackProvider() {
        return utTrackProvider;
    }

    public void setUtTrackProvider(UTTrackProvider utTrackProvider) {
        this.utTrackProvider = utTrackProvider;
    }

    public FileSyncProvider getFileSyncProvider() {
        return mFileSyncProvider;
    }

    /**
     * Writes the same field that getFileSyncProvider returns and check requires, whatever the
     * parameter is called.
     */
    public void setFileUploadProvider(FileSyncProvider fileUploadProvider) {
        mFileSyncProvider = fileUploadProvider;
    }

    public KVStoreProvider getKvStoreProvider() {
        return mKvStoreProvider;
    }

    public void setKvStoreProvider(KVStoreProvider kvStoreProvider) {
        mKvStoreProvider = kvStoreProvider;
    }
    /**
     * PriviVelStore looks this up on each add and get, so replacing it changes where later reads
     * and writes go. Values written through the old provider are not carried over.
     */
    public KVStoreProvider getPriviVelStoreProvider() {
        return mPriviVelStoreProvider;
    }

    /**
     * Separate from the plain KV provider; PriviVelStore reads only this one.
     */
    public void setPriviVelStoreProvider(KVStoreProvider priviVelStoreProvider) {
        mPriviVelStoreProvider = priviVelStoreProvider;
    }

    public MultiLanguageProvider getMultiLanguageProvider() {
        return multiLanguageProvider;
    }

    public void setMultiLanguageProvider(MultiLanguageProvider multiLanguageProvider) {
        this.multiLanguageProvider = multiLanguageProvider;
    }

    /**
     * Null until check runs, unless a provider was set explicitly.
     */
    public TimeOutScheduleProvider getTimeOutScheduleProvider() {
        return timeOutScheduleProvider;
    }

    public void setTimeOutScheduleProvider(TimeOutScheduleProvider timeOutScheduleProvider) {
        this.timeOutScheduleProvider = timeOutScheduleProvider;
    }

    /**
     * Like the time-out provider, this is null until check installs DefaultTimeProvider or a
     * setter assigns one.
     */
    public TimeProvider getTimeProvider() {
        return timeProvider;
    }

    public void setTimeProvider(TimeProvider timeProvider) {
        this.timeProvider = timeProvider;
    }
}

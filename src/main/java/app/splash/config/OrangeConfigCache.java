/*
 * Keeps OrangeConfig values for the splash feature in one static map and mirrors them into
 * SharedPreferences as a JSON object stored under the group name. getConfigOrLocal either asks
 * OrangeConfig live or reads the static map. While that map is still null, loadLocalConfigs fills
 * it from the stored JSON. registerConfigListener replaces the map on each update, then logs it
 * and writes it back as JSON, so a later start reads the last received values. The one map is
 * shared by every group name.
 */
package app.splash.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfig;

import app.log.Logger;
import app.config.online.JsonUtils;
import app.common.util.ConfigValues;
import app.core.orange.ConfigListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import mtopsdk.common.util.TBSdkLog;

public class OrangeConfigCache {
    /**
     * Shared by all groups; null means nothing is loaded yet, which loadLocalConfigs uses as its
     * trigger to read from storage.
     */
    public static Map<String, String> configs = null;

    public static Map getConfigs()
    {
        return configs;
    }

    public static Map<String, String> setConfigs(Map<String, String> newConfigs)
    {
        configs = newConfigs;
        return newConfigs;
    }

    public static void cacheConfig(String groupName, Map configs)
    {
        writeCacheConfig(groupName, configs);
    }

    /**
     * A null map is stored as an empty string, which loadLocalConfigs treats as no data, so the
     * static map stays null.
     */
    public static void writeCacheConfig(String groupName, Map<String,String> configMap)
    {
        String string = "";
        if (configMap != null) {
            string = toJsonString(configMap);
        }
        Logger.info("Splash", "CacheOrangeConfig", "writeCacheConfig: " + string);
        new SplashPrefHelper().putString2(groupName,string);
    }

    /**
     * Never returns null: unparseable or empty JSON yields an empty map. Keys and values are cast
     * to String, and entries with a null key or value are dropped.
     */
    public static Map<String, String> parseConfigs(String json)
    {
        HashMap map = new HashMap();
        JSONObject config = JsonUtils.parseObject(json);
        if ((config != null) && (!config.isEmpty()))
        {
            Iterator iterator = config.entrySet().iterator();
            while (iterator.hasNext())
            {
                Map.Entry entry = (Map.Entry) iterator.next();
                String keyValue = (String) entry.getKey();
                String valueValue = (String) entry.getValue();
                if ((keyValue != null ) && (valueValue != null))
                {
                    map.put(keyValue, valueValue);
                }
            }

        }
        return map;
    }

    /**
     * Builds the JSON text by hand, encoding each key and value through JsonUtils and skipping
     * null ones. For a one-entry map the loop leaves a trailing comma after the pair, which is
     * removed before the closing brace.
     */
    public static String toJsonString(Map<String, String> data) {
        StringBuilder builder = new StringBuilder(64);
        builder.append("{");
        if ((data != null) && (!(data.isEmpty())))
        {
            Iterator<Map.Entry<String, String>> iterator = data.entrySet().iterator();
            while (iterator.hasNext())
            {
                Map.Entry<String, String> next = iterator.next();
                String key = next.getKey();
                String value = next.getValue();

                if ((key != null) && (value != null))
                {
                    try
                    {
                        builder.append(JsonUtils.toJSONString(key));
                        builder.append(":");
                        builder.append(JsonUtils.toJSONString(value));
                        builder.append(",");
                    }
                    catch (Throwable t) {
                        // A failing entry is logged and skipped; the remaining entries are still
                        // written.
                        TBSdkLog.e("ReflectUtil", new StringBuilder("[converMapToDataStr] convert key=").append(key).append(",value=").append(value).append(" to dataStr error.").toString(), t);
                    }
                }
            }
            // drop the trailing comma
            int builderLength = builder.length();
            // When every entry was skipped only the opening brace is present, and this guard keeps
            // it, giving {}.
            if (builderLength > 1)
                builder.deleteCharAt(builderLength - 1);
        }
        builder.append("}");
        return builder.toString();
    }



    /**
     * Always takes the live OrangeConfig path, never the local cache.
     */
    public static String getConfig3(String groupName, String propertyName, String defaultValue) {
        String value = "";
        value = getConfigOrLocal(groupName, propertyName, defaultValue, false);
        return value;
    }

    // ispriority: read the locally cached configs instead of asking OrangeConfig
    public static String getConfigOrLocal(String groupName, String key, String defaultValue, boolean ispriority) {
        String value = "";
        if (ispriority) {
            Map configs = loadLocalConfigs(groupName);
            if (configs != null) {
                // An absent key gives null here; that value is handed together with defaultValue
                // to ConfigValues.defaultIfBlank.
                value = (String) configs.get(key);
                value = ConfigValues.defaultIfBlank(value, defaultValue);
            } else {
                // With no cached map at all, for example when nothing has been stored yet, the
                // default is returned.
                value = defaultValue;
            }
        } else {
            value = OrangeConfig.getInstance().getConfig(groupName, key, defaultValue);
        }
        return value;
    }

    public static Map<String, String> loadLocalConfigs(String groupName)
    {
        // Loads only while the map is null; once it is set, the same map is returned whatever
        // groupName is passed.
        if (configs == null)
        {
            String value = new SplashPrefHelper().getString(groupName, null);
            Logger.info("Splash", "CacheOrangeConfig", "getLocalConfigs: " + value);
            if (!TextUtils.isEmpty(value)) {
                setConfigs(parseConfigs(value));
            }
        }
        return getConfigs();
    }

    public static void registerConfigListener(String namespace) {
        String [] namespaces = new String[]{namespace};
        OrangeConfig.getInstance().unregisterListener(namespaces);
        OrangeConfig.getInstance().registerListener(new String[]{namespace}, new ConfigListener() {
            @Override
            public void onConfigUpdate(String namespace, boolean updateFlag) {
                // The map is replaced before logging and persisting, so both steps see the configs
                // just received for this namespace.
                OrangeConfigCache.setConfigs(OrangeConfig.getInstance().getConfigs(namespace));
                Logger.info("Splash", "CacheOrangeConfig", "onConfigUpdate: " + namespace + " s2: " + updateFlag);
                OrangeConfigCache.logConfigs(OrangeConfigCache.getConfigs());
                OrangeConfigCache.cacheConfig(namespace,OrangeConfigCache.getConfigs());
            }
        });
    }

    public static void logConfigs(Map<String,String> configs) {
        if (configs != null) {
            Set<String> keys = configs.keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = configs.get(key);
                Logger.info("Splash", "CacheOrangeConfig", "get OrangeConfig---- " + key + " = " + value);
            }
        } else {
            Logger.info("Splash", "CacheOrangeConfig", "get OrangeConfig is null");
        }
    }
}

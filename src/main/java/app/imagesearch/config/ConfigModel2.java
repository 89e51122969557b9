/*
 * Reads image-search settings from OrangeConfig under configGroup and turns them into flags, URLs,
 * numbers and per-network image rules. Most getters query the remote config on every call and fall
 * back to a caller or built-in default when the value is missing or unparsable. Two caches are
 * kept in static maps. imageRules is seeded with one rule per network type and overwritten by
 * parseImageRules. deviceSupportMap is rebuilt by parseDeviceConfigs and read through
 * getDeviceSupport. requestConfigUpdate runs ConfigLoadTask in the background to refresh searchTip
 * and imageRules.
 */
package app.imagesearch.config;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.cyrarex.feimagesearch.config.bean.ImageRule;
import com.cyrarex.feimagesearch.config.bean.SwitchConfig;
import com.taobao.orange.OrangeConfig;
import com.taobao.tmoversea.android.R;

import app.AppEnv;
import lib.imagesearch.core.util.AppContext;
import lib.imagesearch.core.util.AppGlobals;
import app.log.Logger;
import app.photosearch.camera.DownloadFlags;
import lib.imagesearch.core.util.DebugUtils;
import lib.imagesearch.core.util.DensityUtils;
import app.abtest.AbTestUtil;
import app.config.online.JsonUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class ConfigModel2 {

    /**
     * Group passed to every OrangeConfig lookup in this class; it is a mutable static, so
     * reassigning it redirects all later lookups.
     */
    public static String configGroup = "image_search";

    public static String defaultSearchTip = "将识别主体放入框内拍照";
    /**
     * Replaced by ConfigLoadTask with the remote search_tip value, which itself falls back to
     * defaultSearchTip when unset.
     */
    public static String searchTip = defaultSearchTip;
    /**
     * Written by parseImageRules on ConfigLoadTask's worker thread and read by getImageRule; the
     * synchronized wrapper guards each single get and put.
     */
    public static Map<String, ImageRule> imageRules = Collections.synchronizedMap(new HashMap<String, ImageRule>(8));

    static {
        AppEnv.getBaseUrl().concat("/app/imagesearch/www/dajia/index.html");
        // Seed one default rule per known network type so lookups find an entry before remote
        // rules arrive; parseImageRules later replaces entries key by key.
        imageRules.put(ImageRule.NET_TYPE_WIFI, new ImageRule(ImageRule.NET_TYPE_WIFI));
        imageRules.put(ImageRule.NET_TYPE_4G, new ImageRule(ImageRule.NET_TYPE_4G));
        imageRules.put(ImageRule.NET_TYPE_3G, new ImageRule(ImageRule.NET_TYPE_3G));
        imageRules.put(ImageRule.NET_TYPE_2G, new ImageRule(ImageRule.NET_TYPE_2G));
        imageRules.put(ImageRule.NET_TYPE_OTHER, new ImageRule(ImageRule.NET_TYPE_OTHER));
    }

    public static final Map<String, Boolean> deviceSupportMap = new ConcurrentHashMap<>();

    /**
     * Returns the parsed result for configKey, or the caller's enabled value when the last parse
     * recorded no such key; e.g. ("detectInCapture", false) gives false until that name is parsed.
     */
    public static boolean getDeviceSupport(String configKey, boolean enabled) {
        Boolean isSupport = deviceSupportMap.get(configKey);
        if (isSupport == null) {
            return enabled;
        } else {
            return isSupport;
        }
    }

    public static String getConfigGroup() {
        return configGroup;
    }

    /**
     * The config value is a JSON object mapping region keys to URLs, and the entry for the current
     * AppGlobals region is returned; a missing entry, an empty value or any parse failure gives
     * defaultUrl. getIrpJsUrl and getHelpUrl repeat this lookup for their own keys.
     */
    public static String getIrpWebUrl(String defaultUrl) {
        String configJson = getOrangeConfig("irpWebUrl", defaultUrl);
        String url = defaultUrl;
        try {
            com.alibaba.fastjson.JSONObject jsonObject = JsonUtils.parseObject(configJson);
            url = jsonObject.getString(AppGlobals.getRegionKey());

            if (TextUtils.isEmpty(url)) {
                url = defaultUrl;
            }
        } catch (Exception e) {
            url = defaultUrl;
        }
        return url;
    }

    public static String getIrpJsUrl(String defaultUrl) {
        String configJson = getOrangeConfig("irpJsUrl", defaultUrl);
        String url = defaultUrl;
        try {
            com.alibaba.fastjson.JSONObject jsonObject = JsonUtils.parseObject(configJson);
            url = jsonObject.getString(AppGlobals.getRegionKey());
            if (TextUtils.isEmpty(url)) {
                url = defaultUrl;
            }
        } catch (Exception e) {
            url = defaultUrl;
        }
        return url;
    }

    public static String getHelpUrl(String defaultUrl) {
        String configJson = getOrangeConfig("helpUrl", defaultUrl);

        String url = defaultUrl;
        try {
            com.alibaba.fastjson.JSONObject jsonObject = JsonUtils.parseObject(configJson);
            url = jsonObject.getString(AppGlobals.getRegionKey());

            if (TextUtils.isEmpty(url)) {
                url = defaultUrl;
            }
        } catch (Exception e) {
            url = defaultUrl;
        }
        return url;
    }

    public static String getCaptureWxBanner() {
        return getOrangeConfig("captureTabWxBanner", "");
    }

    public static String getDistributeNetConfig() {
        return getOrangeConfig("distributeNetConfig_new", "");
    }

    /**
     * Cloud and local detection are exact complements, so exactly one of them is reported active.
     */
    public static boolean isUsingCloudDetect() {
        return !isUsingLocalDetect();
    }

    /**
     * Debug flag forces local detection; otherwise local stays on for every A/B value except
     * exactly "enable", including null, so only the enabled experiment switches to cloud
     * detection.
     */
    public static boolean isUsingLocalDetect() {
        if (DownloadFlags.debugEnabled) {
            return true;
        }
        String usingLocalDetect = AbTestUtil.getValue("pltUsingLocalDetect");
        return !"enable".equals(usingLocalDetect);
    }

    /**
     * 解析 deviceConfigBeans，按设备名称记录是否命中规则
     */
    public static void parseDeviceConfigs() {
        // Expected input is an array of objects with a name and a rules object holding cpuModel
        // and feature arrays; the default "[]" yields an empty map, which clears deviceSupportMap.
        String deviceConfigsJson = getOrangeConfig("deviceConfigBeans", "[]");
        Map<String, Boolean> configMap = new HashMap<>();

        try {
            JSONArray jsonArray = new JSONArray(deviceConfigsJson);
            int jsonArrayLength = jsonArray.length();
            for (int i = 0; i < jsonArrayLength; i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                String name = jo.optString("name");

                if (TextUtils.isEmpty(name)) {
                    continue;
                }

                boolean hitRule = false;
                // org.json getJSONObject and getJSONArray throw JSONException when the key is
                // missing or of another type, so an entry lacking rules, cpuModel or feature ends
                // the whole loop.
                JSONObject rules = jo.getJSONObject("rules");
                if (rules != null) {
                    // cpuModel 列表非空即视为命中
                    boolean hitCPUModel = false;
                    JSONArray cpuModelArray = rules.getJSONArray("cpuModel");
                    if (cpuModelArray != null && cpuModelArray.length() > 0) {
                        String cpuModel = cpuModelArray.getString(0);
                        hitCPUModel = true;
                    }
                    // Example: cpuModel ["x"] with feature ["openCL"] records true only if the
                    // device supports OpenCL; an empty cpuModel array records false and the
                    // feature array is never read.
                    if (hitCPUModel) {
                        hitRule = true;
                        // 匹配 feature
                        JSONArray featureArray = rules.getJSONArray("feature");
                        // Every listed feature must pass isFeatureSupported; the first failure
                        // stops the scan and the rule is not hit.
                        boolean isFeatureSupport = true;
                        if (featureArray != null) {
                            for (int j = 0; j < featureArray.length(); j++) {
                                if (!isFeatureSupported(featureArray.getString(j))) {
                                    isFeatureSupport = false;
                                    break;
                                }
                            }
                        }
                        if (!isFeatureSupport) {
                            hitRule = false;
                        }
                    } else {
                        hitRule = false;
                    }
                }
                configMap.put(name, hitRule);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a JSONException, so only entries parsed before the failure survive, and
        // an unparsable array clears the map.
        deviceSupportMap.clear();
        deviceSupportMap.putAll(configMap);
    }

    /**
     * The feature string is the regular expression and the literal "openCL" is the input, so any
     * pattern matching that word, such as "open.*", defers to AppContext.supportsOpenCL; every
     * other feature counts as supported.
     */
    public static boolean isFeatureSupported(String feature) {
        if (matchesPattern(feature, "openCL")) {
            // OpenCL
            return AppContext.supportsOpenCL();
        } else {
            return true;
        }
    }

    /**
     * Whole-string match of key against regex; empty or null regex gives false, while an invalid
     * pattern throws PatternSyntaxException.
     */
    public static boolean matchesPattern(String regex, String key) {
        if (TextUtils.isEmpty(regex)) {
            return false;
        }

        return Pattern.matches(regex, key);
    }

    public static boolean isPltAlinnEnabled() {
        String pltAlinn = AbTestUtil.getValue("pltAlinn1");
        return TextUtils.equals(pltAlinn, "enable");
    }

    public static boolean isSearchFromAlbumDirectly() {
        boolean isSearchFromAlbumDirectly = TextUtils.equals(getOrangeConfig("searchFromAlbumDirectly", ""), "true");
        Logger.log("ConfigModel", "isSearchFromAlbumDirectly = " + isSearchFromAlbumDirectly);
        return isSearchFromAlbumDirectly;
    }

    /**
     * The config for type is a JSON object keyed by region, and the region's entry is a JSON
     * string deserialized into SwitchConfig; missing config, a missing region entry or a parse
     * failure falls back to a default-constructed SwitchConfig.
     */
    public static SwitchConfig getSwitchConfig(String type) {
        String configStr = "";
        try {
            com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) JsonUtils.parse(OrangeConfig.getInstance().getConfig(configGroup, type, ""));
            configStr = jsonObject.getString(AppGlobals.getRegionKey());
        } catch (Exception e) {
        }
        Logger.logFormat("ConfigModel", "type:%s,json:%s", type, configStr);
        SwitchConfig result = new SwitchConfig();
        if (TextUtils.isEmpty(configStr)) {
            return result;
        } else {
            try {
                result = JsonUtils.parseObject(configStr, SwitchConfig.class);
                result.parsePssourceFilter();
            } catch (Exception e) {
            }
        }
        return result;
    }

    public static SwitchConfig getGameSwitchConfig() {
        SwitchConfig switchConfig = getSwitchConfig("game");
        if (TextUtils.isEmpty(switchConfig.text)) {
            switchConfig.text = AppGlobals.getApplication().getResources().getString(R.string.feis_allfind_game_enterance);
        }
        return switchConfig;
    }

    public static void applyImageRules(String imageRulesJson) {
        parseImageRules(imageRulesJson);
    }

    /**
     * AsyncTask.execute must be called on the main thread; each call starts a new task, and
     * synchronized serializes only task creation.
     */
    public static synchronized void requestConfigUpdate() {
        new ConfigLoadTask().execute();
    }

    /**
     * 按网络类型解析图片规则
     */
    public static void parseImageRules(String configStr) {

        // Input is a JSON object whose keys are network types and whose values are rule strings
        // passed to ImageRule; empty input leaves imageRules unchanged.
        if (TextUtils.isEmpty(configStr)) {

        } else {
            // Exceptions are swallowed: malformed JSON changes nothing, while an exception from an
            // ImageRule constructor keeps the entries put before it.
            try {
                JSONObject jObject = new JSONObject(configStr);
                Iterator<String> netTypes = jObject.keys();
                while (netTypes.hasNext()) {
                    String netType = netTypes.next();
                    String imageRule = jObject.optString(netType);

                    // Keys with an empty value keep their existing rule; keys outside the seeded
                    // types are added as new entries.
                    if (TextUtils.isEmpty(netType) || TextUtils.isEmpty(imageRule)) {
                        continue;
                    }

                    ImageRule rule = new ImageRule(netType, imageRule);
                    imageRules.put(netType, rule);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Only the region entry "1" enables the game; the fallback "1" used when the key is absent is
     * not a JSON object, so that path reaches the catch and returns false.
     */
    public static boolean isGameEnabled() {
        String configStr = "";
        try {
            com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) JsonUtils.parse(OrangeConfig.getInstance().getConfig(configGroup, "enable_game", "1"));
            configStr = jsonObject.getString(AppGlobals.getRegionKey());
        } catch (Exception e) {
            return false;
        }
        Logger.logFormat("ConfigModel", "isEnableFind:%s", configStr);
        return "1".equals(configStr);
    }

    /**
     * 根据 model 决定是否控制一系列模块
     */
    public static boolean isJarvisModuleClosed() {
        // The config is a JSON array of device model names, and an exact, case-sensitive match
        // with Build.MODEL closes the modules; malformed JSON is logged and counts as not closed.
        try {
            String confList = getOrangeConfig("closeAllJarvisModule", "[]");
            String model = Build.MODEL;
            JSONArray jsonArray = new JSONArray(confList);
            int jsonArrayLength = jsonArray.length();
            for (int i = 0; i < jsonArrayLength; i++) {
                String settingModel = jsonArray.optString(i);
                if (TextUtils.equals(settingModel, model)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Below API 21 or on a listed model this is off; otherwise it is on unless
     * disableResNetRealTime180119 is exactly "true".
     */
    public static boolean isResNetRealTimeEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isJarvisModuleClosed()) {
                return false;
            }
            return !"true".equals(getOrangeConfig("disableResNetRealTime180119", "false"));
        }
        return false;
    }

    /**
     * Below API 21 or on a listed model it reports closed; otherwise only the exact value "true"
     * closes it. isDistributeClosed, isNetBuildClosed and isNetModelDownloadClosed follow the same
     * rule with their own keys.
     */
    public static boolean isCaptureDetectClosed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isJarvisModuleClosed()) {
                return true;
            }
            boolean result = TextUtils.equals(getOrangeConfig("closeCaptureDetect", ""), "true");
            Logger.log("ConfigModel", "isCaptureDetectClosed = " + result);
            return result;
        }
        return true;
    }


    /**
     * Checks in order: API level, model list, remote flag, then debug builds force it open, and
     * release builds need the detectInCapture device rule hit, defaulting to false. Example: API
     * 28, unlisted model, flag unset, release build and no parsed entry give closed.
     */
    public static boolean isCaptureRealTimeDetectClosed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isJarvisModuleClosed()) {
                return true;
            }
            boolean result = TextUtils.equals(getOrangeConfig("closeCaptureRealTimeDetect", ""), "true");
            Logger.log("ConfigModel", "isCaptureDetectClosed = " + result);
            if (result) {
                return true;
            }
            if (DebugUtils.isDebug()) {
                return false;
            }
            return !getDeviceSupport("detectInCapture", false);
        }

        return true;
    }

    public static boolean isDistributeClosed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isJarvisModuleClosed()) {
                return true;
            }
            boolean result = TextUtils.equals(getOrangeConfig("closeDistribute", ""), "true");
            Logger.log("ConfigModel", "isNetBuildClosed = " + result);
            return result;
        }
        return true;
    }

    public static boolean isNetBuildClosed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isJarvisModuleClosed()) {
                return true;
            }
            boolean result = TextUtils.equals(getOrangeConfig("closeNetBuild", ""), "true");
            Logger.log("ConfigModel", "isNetBuildClosed = " + result);
            return result;
        }
        return true;
    }

    public static boolean isNetModelDownloadClosed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isJarvisModuleClosed()) {
                return true;
            }
            boolean result = TextUtils.equals(getOrangeConfig("closeNetModelDowload", ""), "true");
            Logger.log("ConfigModel", "isNetModelDowloadClosed = " + result);
            return result;
        }
        return true;
    }

    /**
     * Any unparsable value, e.g. "10s", yields 10000, the same as the missing-key default;
     * getSaologoStandingSlop does the same with 300.
     */
    public static int getSmartPieceInitTimeout() {
        try {
            return Integer.parseInt(getOrangeConfig("smartPieceInitTimeout", "10000"));
        } catch (Throwable tr) {
        }

        return 10000;
    }

    public static boolean isIrpForceDegree() {
        return "true".equals(getOrangeConfig("irpForceDegree", "false"));
    }

    public static boolean isIrpBackAnimationClosed() {
        return TextUtils.equals(getOrangeConfig("closeIrpBackAnimation", ""), "true");
    }

    /**
     * The config holds a height in dp, converted to pixels, e.g. "200" gives dp2px(200); an empty
     * or non-integer value returns defaultHeight as given, without conversion.
     */
    public static int getIrpContentHeight(int defaultHeight) {
        String contentHeight = getOrangeConfig("irpDownContentHeight", "");
        if (TextUtils.isEmpty(contentHeight)) {
            return defaultHeight;
        } else {
            try {
                return DensityUtils.dp2px(Integer.parseInt(contentHeight));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return defaultHeight;
        }
    }

    public static int getSaologoStandingSlop() {
        try {
            return Integer.parseInt(getOrangeConfig("saologoStandingSlop", "300"));
        } catch (Throwable tr) {
        }
        return 300;
    }

    /**
     * An unknown network type gets a fresh default ImageRule that is not stored in imageRules.
     */
    public static ImageRule getImageRule(String networkType) {
        ImageRule imageRule = imageRules.get(networkType);
        return imageRule != null ? imageRule : new ImageRule(networkType);
    }

    public static String getOrangeConfig(String key, String defaultValue) {
        return OrangeConfig.getInstance().getConfig(configGroup, key, defaultValue);
    }

    public static class ConfigLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            String defaultTip = defaultSearchTip;
            String strSearchTip = OrangeConfig.getInstance().getConfig(getConfigGroup(), "search_tip", defaultTip);
            // An empty image_rule value leaves imageRules unchanged, while the tip falls back to
            // defaultSearchTip.
            String imageRuleStr = OrangeConfig.getInstance().getConfig(getConfigGroup(), "image_rule", "");
            Logger.logFormat("ConfigModel", "image_rule:%s", imageRuleStr);
            try {
                searchTip = strSearchTip;
                applyImageRules(imageRuleStr);
            } catch (Exception e) {
                // ignore
            }
            return null;
        }
    }
}

/*
 * Wraps one private SharedPreferences file, named by KEY_POPLAYER_INFO_SP, holding an increment
 * switch and its max effect time, mock data and params, a mock time-travel value, per-domain sets
 * of checked index ids, and a record of the last opened page. Nearly every accessor first calls
 * getPrefs, which yields null while PopLayer.l() or its d() is null; readers then return their
 * default and writers do nothing. Every method catches Throwable and logs it, so callers get a
 * default instead of an exception. Writes use apply, which updates memory at once and writes to
 * disk in the background.
 */
package app.popup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.Domain;
import com.alibaba.poplayer.PopLayer;

import app.config.online.JsonUtils;
import app.util.AsyncRunner;
import app.util.LogUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PopLayerInfoPrefs {

    /**
     * Name of the preferences file. getLastOpenPage opens it by this name through its own Context
     * argument rather than through getPrefs.
     */
    public static final String KEY_POPLAYER_INFO_SP = "sp_poplayer_info_v2";
    /**
     * increment configs enable.
     */
    public static final String KEY_POPLAYER_INCREMENT_ENABLE = "increment_enable";

    /**
     * increment configs max effect time.
     */
    public static final String KEY_POPLAYER_INCREMENT_CONFIGS_MAX_TIME = "increment_configs_max_time";

    /**
     * default increment configs max effect time, in seconds.
     */
    public static final long INIT_INCREMENT_CONFIGS_MAX_TIME = 180*24*60*60;

    /**
     * last open page by intent and bundle.
     */
    public static final String KEY_POPLAYER_LAST_OPEN_PAGE = "last_open_page";
    /**
     * The checked-index-ids key is never stored on its own: every use goes through buildKey, which
     * prefixes it with a domain name.
     */
    private static final String KEY_MOCK_PARAMS = "mock_params";
    private static final String KEY_MOCK_DATA = "mock_data";
    private static final String KEY_MOCK_TIME_TRAVEL = "mock_time_travel";
    private static final String KEY_MOCK_CHECKED_INDEX_IDS = "mock_checked_index_ids";

    /**
     * Until this is first called, isIncrementEnable reports true.
     */
    public static void updateIsIncrementEnable(boolean expect) {

        try {
            SharedPreferences prefs = getPrefs();
            if(prefs == null) {
                return;
            }
            prefs.edit().putBoolean(KEY_POPLAYER_INCREMENT_ENABLE, expect).apply();
        } catch (Throwable e) {
            LogUtils.logError("PoplayerInfoSharePreference updateIsIncrementEnable error.", e);
        }
    }

    public static boolean isIncrementEnable() {
        try {
            SharedPreferences prefs = getPrefs();
            if(prefs == null) {
                // The default is true here, in the stored lookup and after an error, so increment
                // stays on unless false has been stored.
                return true;
            }
            return prefs.getBoolean(KEY_POPLAYER_INCREMENT_ENABLE, true);
        } catch (Throwable e) {
            LogUtils.logError("PoplayerInfoSharePreference isIncrementEnable error.", e);
        }

        return true;
    }

    /**
     * The value is in seconds, like INIT_INCREMENT_CONFIGS_MAX_TIME, which is 180*24*60*60 =
     * 15,552,000 s, or 180 days.
     */
    public static void setIncrementMaxEffectTimeSec(long maxTimeSec) {
        try {
            SharedPreferences prefs = getPrefs();
            if(prefs == null) {
                return;
            }
            prefs.edit().putLong(KEY_POPLAYER_INCREMENT_CONFIGS_MAX_TIME, maxTimeSec).apply();
        } catch (Throwable e) {
            LogUtils.logError("PoplayerInfoSharePreference setIncrementMaxEffectTimeSec error.", e);
        }

    }

    /**
     * Returns seconds, the unit that setIncrementMaxEffectTimeSec stores. It falls back to the
     * 180-day default when the preferences are unavailable or unset, or on an error.
     */
    public static long getIncrementMaxEffectTime() {

        try {
            SharedPreferences prefs = getPrefs();
            if(prefs == null) {
                return INIT_INCREMENT_CONFIGS_MAX_TIME;
            }
            return prefs.getLong(KEY_POPLAYER_INCREMENT_CONFIGS_MAX_TIME, INIT_INCREMENT_CONFIGS_MAX_TIME);
        } catch (Throwable e) {
            LogUtils.logError("PoplayerInfoSharePreference getIncrementMaxEffectTime error.", e);
        }

        return INIT_INCREMENT_CONFIGS_MAX_TIME;
    }

    /**
     * Reads what putConfigMockData stored. An empty string stands for nothing stored, no
     * preferences, or an error alike.
     */
    public static String getPersistentMockData() {
        try {
            SharedPreferences prefs = getPrefs();
            if(prefs == null) {
                return "";
            }
            return prefs.getString(KEY_MOCK_DATA, "");
        } catch (Throwable throwable) {
            LogUtils.logError("PoplayerInfoSharePreference getPersistentMockData error.", throwable);
        }

        return "";
    }

    /**
     * store config mock string data.
     */
    public static void putConfigMockData(String mockString) {
        try {
            SharedPreferences prefs = getPrefs();
            if(prefs == null) {
                return;
            }
            prefs.edit().putString(KEY_MOCK_DATA, mockString).apply();
        } catch (Throwable e) {
            LogUtils.logError("PoplayerInfoSharePreference putConfigMockData error.", e);
        }
    }

    /**
     * Pairs with getMockParamData. Under SharedPreferences.Editor rules, a null paramsData removes
     * the key.
     */
    public static void putMockParamData(String paramsData) {
        try {
            SharedPreferences prefs = getPrefs();
            if(prefs == null) {
                return;
            }
            prefs.edit().putString(KEY_MOCK_PARAMS, paramsData).apply();
        } catch (Throwable e) {
            LogUtils.logError("PoplayerInfoSharePreference putMockParamData error.", e);
        }
    }

    public static String getMockParamData() {
        try {
            SharedPreferences prefs = getPrefs();
            if(prefs == null) {
                return "";
            }

            return prefs.getString(KEY_MOCK_PARAMS, "");
        } catch (Throwable e) {
            LogUtils.logError("PoplayerInfoSharePreference getMockParamData error.", e);
        }

        return "";
    }

    /**
     * Stored as given. Because getPersistentTimeTravelSec returns 0 when the key is unset, an
     * unset value and a stored 0 read the same.
     */
    public static void putPersistentTimeTravelSec(long currentSec) {
        try {
            SharedPreferences prefs = getPrefs();
            if(prefs == null) {
                return;
            }
            prefs.edit().putLong(KEY_MOCK_TIME_TRAVEL, currentSec).apply();
        } catch (Throwable e) {
            LogUtils.logError("PoplayerInfoSharePreference putPersistentTimeTravelSec error.", e);
        }
    }

    public static long getPersistentTimeTravelSec() {
        try {
            SharedPreferences prefs = getPrefs();
            if(prefs == null) {
                return 0;
            }

            return prefs.getLong(KEY_MOCK_TIME_TRAVEL, 0);
        } catch (Throwable e) {
            LogUtils.logError("PoplayerInfoSharePreference getPersistentTimeTravelSec error.", e);
        }

        return 0;
    }

    /**
     * Returns every entry in the file, or a new empty map when the preferences are unavailable or
     * an error occurs.
     */
    public static Map<String, ?> getAllData() {
        try {
            SharedPreferences prefs = getPrefs();
            if(prefs == null) {
                return new HashMap<>();
            }

            return prefs.getAll();
        } catch (Throwable e) {
            LogUtils.logError("PoplayerInfoSharePreference getAllData error.", e);
        }
        return new HashMap<>();
    }

    public static void addMockCheckedIndexId(int domain, String indexId) {
        try {
            SharedPreferences prefs = getPrefs();
            if(prefs == null) {
                return;
            }

            // Null means the key is absent or the preferences could not be read; either case
            // starts from an empty set.
            Set<String> set = getMockCheckedIndexIds(domain);
            if(set == null) {
                set = new HashSet<>();
            }
            // A set returned by getStringSet must not be modified, so it is copied before the add.
            // A duplicate indexId leaves the stored contents unchanged.
            set = new HashSet<>(set);
            set.add(indexId);
            // Each domain gets its own entry, stored under Domain.toString(domain) +
            // "_mock_checked_index_ids".
            prefs.edit().putStringSet(buildKey(domain, KEY_MOCK_CHECKED_INDEX_IDS), set).apply();
        } catch (Throwable e) {
            LogUtils.logError("PoplayerInfoSharePreference addMockCheckedIndexID error.", e);
        }
    }

    public static void clearMockCheckInfo() {
        try {
            SharedPreferences prefs = getPrefs();
            if(prefs == null) {
                return;
            }
            // Removes only the set stored for domain 2; sets kept under other domain values stay.
            prefs.edit().remove(buildKey(2, KEY_MOCK_CHECKED_INDEX_IDS)).apply();
        } catch (Throwable e) {
            LogUtils.logError("PoplayerInfoSharePreference clearMockCheckInfo error.", e);
        }
    }

    public static Set<String> getMockCheckedIndexIds(int domain) {
        try {
            SharedPreferences prefs = getPrefs();
            if(prefs == null) {
                return null;
            }

            // The null default tells "no record" apart from a stored empty set.
            return prefs.getStringSet(buildKey(domain, KEY_MOCK_CHECKED_INDEX_IDS), null);
        } catch (Throwable e) {
            LogUtils.logError("PoplayerInfoSharePreference getMockCheckedIndexIDs error.", e);
        }

        return null;
    }


    /**
     * get SharePreference for poplayer.
     */
    public static SharedPreferences getPrefs() {

        // These two checks let each accessor fall back to its default instead of throwing.
        if(PopLayer.l() == null) {
            return null;
        }
        if(PopLayer.l().d() == null) {
            return null;
        }

        return PopLayer.l().d().getSharedPreferences(KEY_POPLAYER_INFO_SP, Context.MODE_PRIVATE);
    }


    /**
     * update last open page by bundle.
     */
    public static void updateLastOpenPage(final String intentUri, final Bundle bundle,
                                          final String pageUri, final String pageUrl) {

        try {
            // Converting the bundle to bytes and writing happen on a background task, so the
            // record appears some time after this returns.
            AsyncRunner.runAsync(() -> {

                try {
                    SharedPreferences prefs = getPrefs();
                    if(prefs == null) {
                        return;
                    }

                    byte[] buffer = AsyncRunner.bundleToBytes(bundle);
                    // When the bundle yields null or no bytes, nothing is written and any earlier
                    // record stays.
                    if(buffer != null && buffer.length > 0) {
                        // Base64 turns the raw bytes into text that fits in a JSON string field.
                        String encodeString = Base64.encodeToString(buffer, 0, buffer.length, Base64.DEFAULT);

                        JSONObject jo = new JSONObject();
                        jo.put("pageUrl", pageUrl);
                        jo.put("pageUri", pageUri);
                        jo.put("intentUri", intentUri);
                        jo.put("bundle", encodeString);
                        // recordTime comes from PopLayer.l().g(false), tagged "enterTime".
                        // updateLastOpenPageLeaveTime later replaces both fields and keeps the
                        // rest.
                        jo.put("recordTime", PopLayer.l().g(false));
                        jo.put("recordTimeType", "enterTime");

                        prefs.edit().putString(KEY_POPLAYER_LAST_OPEN_PAGE, jo.toJSONString()).apply();
                    }
                } catch(Throwable e) {
                    LogUtils.logError("PoplayerInfoSharePreference updateLastOpenPageBundle error.", e);
                }
            });
        } catch (Throwable e) {
            LogUtils.logError("PoplayerInfoSharePreference updateLastOpenPage error.", e);
        }
    }

    /**
     * Reads the record through getLastOpenPage using the given context, then writes it back
     * through getPrefs.
     */
    public static void updateLastOpenPageLeaveTime(Context context) {
        try {
            SharedPreferences prefs = getPrefs();
            if(prefs == null) {
                return;
            }

            String pageRecord = getLastOpenPage(context);
            // With no record stored there is nothing to update.
            if(TextUtils.isEmpty(pageRecord)) {
                return;
            }

            // If parsing fails or yields nothing usable, the catch below logs it and the stored
            // record stays as it was.
            JSONObject ji = JsonUtils.parseObject(pageRecord);

            // Only a record with a positive recordTime gets the new time and "leaveTime"; any
            // other record is written back with its values unchanged.
            if(ji.getLongValue("recordTime") > 0) {
                ji.put("recordTime", PopLayer.l().g(false));
                ji.put("recordTimeType", "leaveTime");
            }

            prefs.edit().putString(KEY_POPLAYER_LAST_OPEN_PAGE, ji.toJSONString()).apply();

        }catch (Throwable e) {
            LogUtils.logError("PoplayerInfoSharePreference updateLastOpenPageBundle error.", e);
        }
    }

    /**
     * get last open page json data.
     */
    public static String getLastOpenPage(Context context) {
        try {
            // Works even while PopLayer is unavailable, but needs a non-null context: a null one
            // throws inside the try and yields "".
            SharedPreferences prefs = context.getSharedPreferences(KEY_POPLAYER_INFO_SP, Context.MODE_PRIVATE);
            if(prefs == null) {
                return "";
            }

            return prefs.getString(KEY_POPLAYER_LAST_OPEN_PAGE, "");
        } catch (Throwable e) {
            LogUtils.logError("PoplayerInfoSharePreference getLastOpenPage error.", e);
        }

        return "";
    }

    /**
     * Example: key "k" gives Domain.toString(domain) + "_k".
     */
    public static String buildKey(int domain, String key) {
        return Domain.toString(domain) + "_" + key;
    }
}

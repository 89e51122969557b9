/*
 * Tracks session sync versions per namespace, type and sync data type. Versions are persisted in
 * shared preferences and mirrored in an in-memory map. Reads come from either store on its own,
 * while saveLocalSessionVersion writes both. saveMaxSessionVersion raises the stored version to
 * the highest version found in a batch of sessions. An empty syncDataType throws in debug builds;
 * in other builds reads return 0 and saves are skipped.
 */
package com.taobao.message.ripple.datasource;

import android.text.TextUtils;

import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.orm_common.model.SessionModel;
import com.taobao.message.sync.util.KeyGenerator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyncSessionDataSource {
    public static final String TAG = "SyncSession";

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * makes that creation happen once.
     */
    public static class Holder {
        public static SyncSessionDataSource instance = new SyncSessionDataSource();
    }

    public static SyncSessionDataSource getInstance() {
        return Holder.instance;
    }

    //key:namespace + session:sessionVersion + type
    public Map<String, Long> syncDataSourceModelMap = new HashMap<>();


    /**
     * The private constructor leaves Holder.instance as the only way to get an instance.
     */
    private SyncSessionDataSource() {

    }

    public long getLocalSessionVersion(int namespace, int type, String syncDataType) {
        if (!checkParamValid(syncDataType)) {
            return 0;
        }
        String sharePreKey = KeyGenerator.generate("session", namespace, type, syncDataType);
        long sessionVersion = SharedPreferencesUtil.getLongSharedPreference(sharePreKey);//取版本号
        return sessionVersion;
    }

    public long getMemSessionVersion(int namespace, int type, String syncDataType) {
        if (!checkParamValid(syncDataType)) {
            return 0;
        }
        String memkey = KeyGenerator.generate("session", namespace, type, syncDataType);
        // The map is filled only by saveLocalSessionVersion, so this returns 0 until a save
        // happens in this process, even if shared preferences already holds a value.
        Long sessionVersionL = syncDataSourceModelMap.get(memkey);
        return sessionVersionL == null ? 0 : sessionVersionL;//取出内存中缓存的版本号
    }

    public void saveLocalSessionVersion(int namespace, int type, String syncDataType, long version) {
        if (!checkParamValid(syncDataType)) {
            return;
        }
        String key = KeyGenerator.generate("session", namespace, type, syncDataType);
        SharedPreferencesUtil.addLongSharedPreference(key, version);//存版本号
        // Memory and preferences are written with the same key, so the two getters read matching
        // entries after a save.
        syncDataSourceModelMap.put(key, version);//同时更新内存中对于的值，为空则新添加一项
    }

    /**
     * 保存最大session版本号。先取本地sp中存储的版本。再拿session checkResult中version与之比较
     */
    public synchronized long saveMaxSessionVersion(int namespaceId, int namespaceType, String syncDataType, List<SessionModel> checkSessionResult) {
        // Starts from the persisted value. Example: stored 5 and session versions 3 and 8 give 8;
        // versions 2 and 4 keep 5; an empty list rewrites 5 unchanged.
        long maxSessionVersion = getLocalSessionVersion(namespaceId, namespaceType, syncDataType);
        for (SessionModel model : checkSessionResult) {
            // Reads the "version" entry from each session's data map.
            long version = ValueUtil.getLong(model.getSessionData(), "version");
            if (maxSessionVersion < version) {
                maxSessionVersion = version;
            }
        }
        // Persists and caches the maximum, then returns it.
        this.saveLocalSessionVersion(namespaceId, namespaceType, syncDataType, maxSessionVersion);
        MessageLog.i(TAG, "saveMaxSessionVersion: ", maxSessionVersion);
        return maxSessionVersion;
    }

    /**
     * Null and empty strings both count as invalid.
     */
    private boolean checkParamValid(String syncDataType) {
        if (TextUtils.isEmpty(syncDataType)) {
            if (Env.isDebug()) {
                // Debug builds fail fast; other builds return false, and the callers then return 0
                // or skip the save.
                throw new RuntimeException("syncDataType is null");
            }
            return false;
        }
        return true;
    }

}

/*
 * Keeps per-account sync progress in a process-wide singleton backed by SharedPreferences: sync
 * ids, error ids and init status for each sync data type. For each account key made by
 * KeyGenerator, the list of models is loaded lazily from a stored JSON array and cached in a
 * synchronized map. Looking up a data type that is missing appends a fresh default model to that
 * list. Most setters then rewrite the whole list for the account as JSON, while saveMemSyncId
 * changes memory only. Invalid parameters make the per-type accessors throw in debug builds and
 * return null, return false or do nothing in release builds.
 */
package com.taobao.message.sync.datasource;

import android.text.TextUtils;

import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.sync.util.KeyGenerator;

import app.config.online.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SyncDataSource {
    public static final String TAG = "SyncDataSource";
    public static volatile SyncDataSource instance;

    /**
     * Double-checked locking on the volatile field creates the singleton once, even when several
     * threads call this together.
     */
    public static SyncDataSource getInstance(){
        if(instance == null){
            synchronized (SyncDataSource.class){
                if(instance == null){
                    instance = new SyncDataSource();
                }
            }
        }
        return instance;
    }

    /**
     * Only the user id and data type are checked; namespace and account type are accepted as
     * given. Debug builds throw so bad callers show up at once, and release builds log and return
     * false.
     */
    private boolean checkParamValid(int namespace, int accountType, String userId,  String syncDataType){
        if(TextUtils.isEmpty(syncDataType) || TextUtils.isEmpty(userId)){
            if(Env.isDebug()){
                throw new RuntimeException("syncDataType is null");
            }
            MessageLog.e("checkParamValid == false ,syncDataType = " + syncDataType + " accountId " + userId);
            return false;
        } else {
            return true;
        }
    }
    //key由KeyGenerator根据namespace、accountType、userId生成
    public Map<String, List<SyncDataSourceModel>> syncDataSourceModelMap = Collections.synchronizedMap(new HashMap<String, List<SyncDataSourceModel>>());

    /**
     * Find-or-create: a data type not yet in the account's list gets a new model with status 2 and
     * all ids -1. It is added to the cached list but not written to storage until a persisting
     * setter runs.
     */
    private synchronized SyncDataSourceModel getSyncDataSourceModel(int namespace, int accountType,String userId,  String syncDataType){
        List<SyncDataSourceModel> syncDataSourceModelList = getSyncDataSourceModelMap(namespace, accountType, userId);
        SyncDataSourceModel syncDataSourceModel = getSyncDataSourceModelBySyncDataType(syncDataSourceModelList, syncDataType);
        if(syncDataSourceModel == null){
            syncDataSourceModel = new SyncDataSourceModel(syncDataType);
            syncDataSourceModelList.add(syncDataSourceModel);
        }
        return syncDataSourceModel;
    }

    /**
     * Linear search using TextUtils.equals, which treats two nulls as equal; the first match wins,
     * so a later duplicate entry for the same type is never returned.
     */
    private SyncDataSourceModel getSyncDataSourceModelBySyncDataType(List<SyncDataSourceModel> syncDataSourceModels, String syncDataType){
        for(SyncDataSourceModel syncDataSourceModel : syncDataSourceModels){
            if(syncDataSourceModel != null && TextUtils.equals(syncDataSourceModel.getSyncDataType(), syncDataType)){
                return syncDataSourceModel;
            }
        }
        return null;
    }
    public Long getErrorSyncId(int namespace, int accountType, String userId,  String syncDataType){
        if(!checkParamValid(namespace, accountType, userId,syncDataType)){
            return null;
        }
        return getSyncDataSourceModel(namespace, accountType, userId, syncDataType).getErrorSyncId();
    }

    /**
     * Collects the data types whose model has status 1; models with another status are logged and
     * skipped, and entries without a data type are ignored.
     */
    public Set<String> getInitSuccessSyncDataTypes(int namespace, int accountType, String userId){
        List<SyncDataSourceModel> syncDataSourceModelList = getSyncDataSourceModelMap(namespace, accountType,userId);
        Set<String> set = new HashSet<>();
        for(SyncDataSourceModel syncDataSourceModel : syncDataSourceModelList){
            if(syncDataSourceModel != null && !TextUtils.isEmpty(syncDataSourceModel.getSyncDataType())){
                if(syncDataSourceModel.getStatus() == 1){
                    MessageLog.i("SyncSdkDataReceiver, model.getSyncDataType  = " + syncDataSourceModel.getSyncDataType());
                    set.add(syncDataSourceModel.getSyncDataType());
                } else {
                    MessageLog.e("SyncSdkDataReceiver, model.getStatus = " + syncDataSourceModel.getStatus());
                }
            }
        }
        return set;
    }
    /**
     * 脏数据，key是syncDataType
     */
    public Set<String> getInvalidSyncId(int namespace, int accountType, String userId){
        List<SyncDataSourceModel> syncDataSourceModelList = getSyncDataSourceModelMap(namespace, accountType, userId);
        Set<String> set = new HashSet<>();
        for(SyncDataSourceModel syncDataSourceModel : syncDataSourceModelList){
            if(syncDataSourceModel != null && !TextUtils.isEmpty(syncDataSourceModel.getSyncDataType())){
                if(syncDataSourceModel.getLocalSyncId() == -1L){
                    set.add(syncDataSourceModel.getSyncDataType());
                }
            }
        }
        return set;
    }

    public Long getLocalSyncId(int namespace, int accountType, String userId,  String syncDataType){
        if(!checkParamValid(namespace, accountType, userId, syncDataType)){
            return null;
        }
        return getSyncDataSourceModel(namespace, accountType, userId, syncDataType).getLocalSyncId();
    }

    /**
     * Falls back to the local id when no memory id is set, because
     * SyncDataSourceModel.getMemSyncId returns localSyncId while memSyncId is -1.
     */
    public Long getMemSyncId(int namespace, int accountType, String userId, String syncDataType){
        if(!checkParamValid(namespace, accountType, userId, syncDataType)){
            return null;
        }
        return getSyncDataSourceModel(namespace, accountType, userId, syncDataType).getMemSyncId();
    }

    /**
     * The unlocked first read is a fast path; the second read under the class lock keeps two
     * threads from loading and storing separate lists for the same key.
     */
    public List<SyncDataSourceModel> getSyncDataSourceModelMap(int namespace, int accountType, String userId){
        String key = KeyGenerator.generate(namespace, accountType, userId);
        List<SyncDataSourceModel> syncDataSourceModelList = syncDataSourceModelMap.get(key);
        if(syncDataSourceModelList == null) {
            synchronized(SyncDataSource.class) {
                syncDataSourceModelList = syncDataSourceModelMap.get(key);
                if (syncDataSourceModelList == null) {
                    String syncStr = SharedPreferencesUtil.getStringSharedPreference(key);
                    if (TextUtils.isEmpty(syncStr)) {
                        syncDataSourceModelList = new ArrayList<>();
                    } else {
                        try {
                            syncDataSourceModelList = JsonUtils.parseArray(syncStr, SyncDataSourceModel.class);
                        } catch (Exception e) {
                            // A stored string that cannot be parsed throws in debug builds. In
                            // release builds it is replaced by an empty list, and the next
                            // persisting setter overwrites the stored string with that list.
                            if (Env.isDebug()) {
                                throw new RuntimeException(e);
                            }
                            MessageLog.e(TAG, e);
                            syncDataSourceModelList = new ArrayList<>();
                        }
                    }
                }
                syncDataSourceModelMap.put(key, syncDataSourceModelList);
            }
        }
        return syncDataSourceModelList;
    }

    /**
     * Sets both the local and the memory id to syncId along with the status, then persists; status
     * 1 is what isInitSuccess and getInitSuccessSyncDataTypes treat as initialised.
     */
    public void init(int namespace, int accountType, String userId, String syncDataType, long syncId, int status){
        if(!checkParamValid(namespace, accountType, userId, syncDataType )){
            return;
        }
        SyncDataSourceModel syncDataSourceModel = getSyncDataSourceModel(namespace, accountType, userId, syncDataType);
        syncDataSourceModel.setLocalSyncId(syncId);
        syncDataSourceModel.setStatus(status);
        syncDataSourceModel.setMemSyncId(syncId);
        saveSyncDataSourceModelLocal(namespace, accountType, userId, syncDataType, syncDataSourceModel);
    }

    public boolean isInitSuccess(int namespace, int accountType, String userId, String syncDataType){
        if(!checkParamValid(namespace, accountType, userId, syncDataType)){
            MessageLog.e("isInitSuccess == false ,syncDataType = " + syncDataType + " accountId " + userId);
            return false;
        }
        SyncDataSourceModel syncDataSourceModel = getSyncDataSourceModel(namespace, accountType, userId, syncDataType);
        // Any other status, including the default 2 of a freshly created model, counts as not
        // initialised.
        return syncDataSourceModel.getStatus() == 1;
    }

    public void saveLocalSyncId(int namespace, int accountType, String userId,  String syncDataType, long syncId){
        if(!checkParamValid(namespace, accountType, userId, syncDataType)){
            return;
        }
        SyncDataSourceModel syncDataSourceModel = getSyncDataSourceModel(namespace, accountType, userId,  syncDataType);
        syncDataSourceModel.setLocalSyncId(syncId);
        // Saving a local id also clears any recorded error id back to -1 in the same write.
        syncDataSourceModel.setErrorSyncId(-1L);
        saveSyncDataSourceModelLocal(namespace, accountType,  userId,  syncDataType, syncDataSourceModel);
    }

    public void saveMemSyncId(int namespace, int accountType, String userId, String syncDataType, long syncId){
        if(!checkParamValid(namespace, accountType, userId, syncDataType)){
            return;
        }
        // Only the cached model changes here; nothing is written to SharedPreferences, and
        // memSyncId is a transient field of the model.
        getSyncDataSourceModel(namespace, accountType, userId, syncDataType).setMemSyncId(syncId);
    }

    /**
     * Serializes the account's entire cached list rather than just the given model, so the
     * syncDataType and model arguments do not change what is written. The list must already be in
     * the map, which getSyncDataSourceModel ensures for every caller here.
     */
    public synchronized void saveSyncDataSourceModelLocal(int namespace, int accountType, String userId, String syncDataType, SyncDataSourceModel syncDataSourceModel){
        String key = KeyGenerator.generate(namespace, accountType, userId);
        String storeString = JsonUtils.toJSONString(syncDataSourceModelMap.get(key));
        SharedPreferencesUtil.addStringSharedPreference(key, storeString);
    }

    public void setErrorSyncId(int namespace, int accountType, String userId, String syncDataType, long syncId){
        if(!checkParamValid(namespace, accountType, userId, syncDataType)){
            return;
        }
        SyncDataSourceModel syncDataSourceModel = getSyncDataSourceModel(namespace, accountType, userId, syncDataType);
        // The recorded error id stays in place until saveLocalSyncId resets it to -1.
        syncDataSourceModel.setErrorSyncId(syncId);
        saveSyncDataSourceModelLocal(namespace, accountType,  userId,  syncDataType, syncDataSourceModel);
    }
}

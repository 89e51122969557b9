/*
 * Keeps each account's push-switch settings in two tiers: a process-wide map keyed by the
 * CallContext identifier, and JSON text in shared preferences under identifier +
 * "_setting_data_key". Reads try the map first and fall back to preferences, which refills the map
 * when the text parses. getPushSwitchData reports cached data and then fetches the list over the
 * network, while switchSettingBtn sends one switch change; both merge returned items through
 * saveCacheDatas. Failures reach listeners as one of the local 400 to 403 codes or as the network
 * response's own return code and message.
 */
package com.taobao.message.platform.service.impl.action.messagesetting;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.MessageSettingDO;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.platform.mtop.getswitchlist.GetSwitchListRequest;
import com.taobao.message.platform.mtop.getswitchlist.GetSwitchListResponse;
import com.taobao.message.platform.mtop.getswitchlist.GetSwitchListResponseData;
import com.taobao.message.platform.mtop.pushswitch.PushSwitchListRequest;
import com.taobao.message.platform.mtop.pushswitch.PushSwitchListResponse;
import com.taobao.message.platform.mtop.pushswitch.PushSwitchListResponseData;
import com.taobao.tao.remotebusiness.IRemoteListener;

import app.config.online.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import mtopsdk.mtop.util.MtopConvert;

/**
 * 消息设置中按钮数据操作类
 */

public class MessageSettingAction {

    /**
     * Local error codes handed to listeners' onError; network failures instead forward the
     * response's own return code.
     */
    public static final String ERROR_CODE_NO_LOGIN = "400";
    public static final String ERROR_CODE_NET_ERROR = "401";
    public static final String ERROR_CODE_API_NOT_REGISTERED = "402";
    public static final String ERROR_CODE_NO_IDENTIFIER = "403";


    /**
     * Messages paired with the codes above, in the same order.
     */
    public static final String ERROR_MSG_NO_LOGIN = "You need login first";
    public static final String ERROR_MSG_NET_ERROR = "Network response error";
    public static final String ERROR_MSG_API_NOT_REGISTERED = "Api not registered";
    public static final String ERROR_MSG_NO_IDENTIFIER = "You need set identifier in CallContext";

    /**
     * Items with this switchType replace the cached entry in saveCacheDatas whatever their
     * version.
     */
    public static final String ALL_SWITCH_TYPE = "all";


    /**
     * Created lazily by getInstance; volatile so the double-checked locking there publishes a
     * fully built instance to other threads.
     */
    public static volatile MessageSettingAction sInstance;



    // memory cache datas
    public Map<String, List<MessageSettingDO>> memCacheDatas = new HashMap<>();


    public static MessageSettingAction getInstance() {

        // The unlocked check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from each building an instance.
        if (null == sInstance) {
            synchronized (MessageSettingAction.class) {
                if (null == sInstance) {
                    sInstance = new MessageSettingAction();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取本地缓存数据
     */
    private List<MessageSettingDO> getLocalDatas(String identify) {
        // Returns null when nothing is stored for this identifier, and likewise below when the
        // text is empty or fails to parse.
        String jsonDatas = MessageSettingPreference.getString(Env.getApplication(), identify + "_setting_data_key", null);

        if(!TextUtils.isEmpty(jsonDatas)) {
            try {
                List<MessageSettingDO> result = JsonUtils.parseArray(jsonDatas, MessageSettingDO.class);
                // A successful parse refills the memory map, so later reads for this identifier
                // skip preferences; the returned list is the same object the map holds.
                memCacheDatas.put(identify, result);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取内存缓存数据
     */
    private List<MessageSettingDO> getMemCacheDatas(String identifier) {
        return memCacheDatas.get(identifier);
    }

    /**
     * Linear search returning the first item of vbDatas whose switchType equals vaData's;
     * TextUtils.equals treats two null types as equal.
     */
    private MessageSettingDO getSwitchTypeEqualData(MessageSettingDO vaData, List<MessageSettingDO> vbDatas) {
        for(MessageSettingDO bData : vbDatas) {
            if(TextUtils.equals(vaData.switchType, bData.switchType)) {
                return bData;
            }
        }

        return null;
    }

    /**
     * Merges datas into the identifier's cached list and persists it. With no cached list, datas
     * becomes the cache. Otherwise each item replaces the cached item of the same switchType at
     * its position, or is appended when none exists; a cached item with a higher version is kept
     * unless the type is "all". Example: cache [A v2, B v1] plus [A v1, C v3] keeps A v2 and
     * appends C, giving [A v2, B v1, C v3].
     */
    private void saveCacheDatas(List<MessageSettingDO> datas, String identifier) {

        List<MessageSettingDO> updateDatas = memCacheDatas.get(identifier);

        if (null == updateDatas) {
            // The incoming list object itself is stored, so later merges for this identifier add
            // to and replace within this same list.
            memCacheDatas.put(identifier, datas); // 放在 m 中
            try {
                MessageSettingPreference.putString(Env.getApplication(), identifier + "_setting_data_key", JsonUtils.toJSONString(datas));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // map 里已经有值,需要按照更新 map 值
            boolean isModifyCache = false;

            for (MessageSettingDO entry : datas) {
                MessageSettingDO memData = getSwitchTypeEqualData(entry, updateDatas);

                if (null == memData) {
                    // 数据源里没有找到对于的数据项,直接添加
                    updateDatas.add(entry);
                } else {
                    // Older incoming versions are skipped and do not mark the cache modified; an
                    // equal version still replaces.
                    if (!TextUtils.equals(entry.switchType, ALL_SWITCH_TYPE) && entry.version < memData.version) {
                        continue;
                    }
                    // 数据源里找到对应的,比较version，保存更新的
                    int index = updateDatas.indexOf(memData);
                    // Removing and then inserting at the saved index keeps the item's position in
                    // the list.
                    updateDatas.remove(memData);
                    updateDatas.add(index, entry);
                }

                // Reached only after an append or a replacement, so a batch where every item is
                // skipped writes nothing to preferences.
                isModifyCache = true;
            }

            if (isModifyCache) {
                try {
                    // 调用了 m 中的对象,所以可以不用 set m 的动作了
                    String datasJson = JsonUtils.toJSONString(updateDatas);
                    MessageSettingPreference.putString(Env.getApplication(), identifier + "_setting_data_key", datasJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Exposes the live map itself; changes made through it affect every reader of this singleton.
     */
    public Map<String, List<MessageSettingDO>> getMemCacheObject() {
        return memCacheDatas;
    }

    /**
     * Answers from cache only, with no network call: memory first, then preferences, returning the
     * pushStatus of the first item whose switchType matches, or defStatus when nothing is cached
     * or no item matches.
     */
    public boolean getPushStatusBySwitchType(String switchType, boolean defStatus, CallContext callContext) {
        String identifier = callContext.getIdentifier();

        List<MessageSettingDO> cacheDatas = getMemCacheDatas(identifier);

        if (null == cacheDatas) {
            cacheDatas = getLocalDatas(identifier);
        }

        if (null != cacheDatas && !cacheDatas.isEmpty()) {
            for (MessageSettingDO entry : cacheDatas) {
                if (TextUtils.equals(entry.switchType, switchType)) {
                    return entry.pushStatus;
                }
            }
        }

        return defStatus;
    }

    public void getPushSwitchData(final GetResultCacheListener<List<MessageSettingDO>, Object> listener, final CallContext callContext) {

        final String identifier = callContext.getIdentifier();

        // Without an identifier there is no cache key, so the call ends before onCache or any
        // request.
        if (TextUtils.isEmpty(identifier)) {
            listener.onError(ERROR_CODE_NO_IDENTIFIER, ERROR_MSG_NO_IDENTIFIER, callContext);
            return;
        }

        List<MessageSettingDO> memCacheData = getMemCacheDatas(identifier);
        if(null == memCacheData) {
            memCacheData = getLocalDatas(identifier);
        }

        // onCache runs before the request even when both caches are empty, in which case it
        // receives null.
        listener.onCache(memCacheData, callContext);

        // The account type selects which set of remote API names applies; if the list API is not
        // registered under its key, the call ends with code 402 after onCache has already run.
        int accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(identifier);

        String getSwitchListApi = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis(accountType).get("message_setting_list_switch_api_key");

        if (TextUtils.isEmpty(getSwitchListApi)) {
            listener.onError(ERROR_CODE_API_NOT_REGISTERED, ERROR_MSG_API_NOT_REGISTERED, callContext);
            return;
        }

        // Only the API name is set; the request carries no other fields.
        GetSwitchListRequest request = new GetSwitchListRequest();
        // 设置相关信息
        request.setAPI_NAME(getSwitchListApi);

        // mtop request 请求接口
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(MtopConvert.inputDoToMtopRequest(request), GetSwitchListResponse.class, new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (baseOutDo instanceof GetSwitchListResponse) {
                    GetSwitchListResponseData datas = ((GetSwitchListResponse) baseOutDo).getData();

                    // A response of another type, with no data, or with an empty result falls
                    // through to the local 401 error below.
                    if (null != datas && null != datas.result && !datas.result.isEmpty()) {
                        // The listener gets the server's list before the merge; when no cache
                        // existed, saveCacheDatas then stores this same list object as the cache.
                        listener.onSuccess(datas.result, callContext);

                        // 存储全局 datas(内存缓存,持久化存储)
                        MessageSettingAction.this.saveCacheDatas(datas.result, identifier);
                        return;
                    }
                }

                listener.onError(ERROR_CODE_NET_ERROR, ERROR_MSG_NET_ERROR, callContext);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                // Transport or server failures pass the response's return code and message through
                // instead of a local code.
                listener.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), callContext);
            }
        });
    }

    /**
     * Replaces the identifier's cached list outright, without merging by switchType and without
     * writing preferences.
     */
    public void setMemCacheDatas(String identifier, List<MessageSettingDO> datas) {
        if (null != memCacheDatas) {
            memCacheDatas.put(identifier, datas);
        }
    }

    /**
     * Sends one switch change: the type, its new status as 1 or 0, and the version; on success it
     * merges the returned items into the cache and hands the listener the whole merged list. No
     * onCache step runs here.
     */
    public void switchSettingBtn(String switchType, boolean status, long version, final GetResultListener<List<MessageSettingDO>, Object> listener, final CallContext callContext) {
        final String identifier = callContext.getIdentifier();

        int accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(identifier);

        String settingSwitchApi = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis(accountType).get("message_setting_switch_api_key");

        if (TextUtils.isEmpty(settingSwitchApi)) {
            listener.onError(ERROR_CODE_API_NOT_REGISTERED, ERROR_MSG_API_NOT_REGISTERED, callContext);
            return;
        }

        if (TextUtils.isEmpty(identifier)) {
            listener.onError(ERROR_CODE_NO_IDENTIFIER, ERROR_MSG_NO_IDENTIFIER, callContext);
            return;
        }

        PushSwitchListRequest request = new PushSwitchListRequest();
        request.setAPI_NAME(settingSwitchApi);
        request.setSwitchType(switchType);
        request.setPushStatus(status? 1: 0);
        request.setVersion(version);

        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(MtopConvert.inputDoToMtopRequest(request), PushSwitchListResponse.class, new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (baseOutDo instanceof PushSwitchListResponse) {
                    PushSwitchListResponseData datas = ((PushSwitchListResponse) baseOutDo).getData();

                    // A response of another type, with no data, or with an empty result skips the
                    // merge and ends in the 401 error below.
                    if (null != datas && null != datas.result && !datas.result.isEmpty()) {
                        // 存储全局 datas(内存缓存,持久化存储)
                        MessageSettingAction.this.saveCacheDatas(datas.result, identifier);

                        // Reads back the merged cached list rather than the response items, so the
                        // listener sees every known switch, not only those the server returned.
                        listener.onSuccess(MessageSettingAction.this.getMemCacheDatas(identifier), callContext);
                        return;
                    }
                }

                listener.onError(ERROR_CODE_NET_ERROR, ERROR_MSG_NET_ERROR, callContext);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                // As with the list request, a failed call forwards the response's own return code
                // and message.
                listener.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), callContext);
            }
        });


    }




}

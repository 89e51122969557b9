/*
 * Turns a session-list JSON object into SessionListData. convert copies the top-level paging and
 * account values and maps each object in sessionViewDTOList to a SessionModel. toMap flattens the
 * nested sessionData, target and ext objects into string maps. The sync list is the top-level
 * syncData object when present; otherwise it holds one im item per parsed session.
 */
package com.taobao.message.msgboxtree.remote.mtop.querySessionList;

import com.taobao.message.kit.network.JsonObjectConvert;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.msgboxtree.remote.SyncItem;
import com.taobao.message.orm_common.model.SessionModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SessionObjectConvert implements JsonObjectConvert<SessionListData>{
    /**
     * Returns null for null input, leaving the model field null, and an empty map when there are
     * no keys. Each value is stringified with String.valueOf, so {"a":1,"b":{"c":2}} becomes a=1
     * and b={"c":2}, and a JSON null becomes the text null.
     */
    private Map<String, String> toMap(JSONObject jsonObject){
        if(jsonObject == null){
            return null;
        }
        Map<String, String> map = new HashMap<>();
        Iterator<String> iterator = jsonObject.keys();
        if(iterator == null){
            return map;
        }
        while(iterator.hasNext()){
            String key = iterator.next();
            map.put(key, String.valueOf(jsonObject.opt(key)));
        }
        return map;
    }
    @Override
    public SessionListData convert(JSONObject jsonObject) {
        SessionListData data = new SessionListData();
        data.setHasMore(jsonObject.optBoolean("hasMore"));
        data.setNextStartTime(jsonObject.optLong("nextStartTime"));
        data.setSyncId(jsonObject.optLong("syncId"));
        data.setNextFromSessionList(jsonObject.optString("nextFromSessionList"));
        data.setUserAccountId(jsonObject.optString("userAccountId"));
        data.setUserAccountType(jsonObject.optInt("userAccountType"));
        List<SessionModel> tempSessionList = new ArrayList<>();
        // The list is attached before it is filled. The loop adds to this same reference, so the
        // parsed sessions end up in data.
        data.setSessionViewDTOList(tempSessionList);
        List<SyncItem> result = new ArrayList<>();
        JSONObject syncDataItem = jsonObject.optJSONObject("syncData");
        // Only an object under syncData counts; optJSONObject ignores any other value type.
        if(syncDataItem != null){
            SyncItem item = new SyncItem();
            item.setSyncId(syncDataItem.optLong("syncId"));
            item.setSyncNamespace(syncDataItem.optInt("syncNamespace"));
            item.setSyncDataType(syncDataItem.optString("syncDataType"));
            result.add(item);
        }
        JSONArray sessionViewDTOList = jsonObject.optJSONArray("sessionViewDTOList");
        List<SyncItem> syncItemList = new ArrayList<>();
        if(sessionViewDTOList != null && sessionViewDTOList.length()>0){
            int len = sessionViewDTOList.length();
            for ( int i = 0; i< len;i++){
                SyncItem syncItem = new SyncItem();
                SessionModel sessionModel = new SessionModel();
                JSONObject item = sessionViewDTOList.optJSONObject(i);
                // Array entries that are not JSON objects are skipped, so the session list and the
                // per-session sync items can be shorter than the array.
                if(item == null){
                    continue;
                }
                sessionModel.setSessionId(item.optString("sessionId"));
                sessionModel.setMergeTag(item.optString("tag"));
                sessionModel.setCreateTime(item.optLong("createTime"));
                sessionModel.setEntityId(item.optString("entityId"));
                sessionModel.setModifyTime(item.optLong("modifyTime"));
                sessionModel.setServerTime(item.optLong("serverTime"));
                sessionModel.setStatus(item.optInt("status"));
                sessionModel.setType(item.optInt("type"));
                // A missing or non-object sessionData, target or ext leaves that map null.
                sessionModel.setSessionData(toMap(item.optJSONObject("sessionData")));
                sessionModel.setTarget(toMap(item.optJSONObject("target")));
                sessionModel.setExt(toMap(item.optJSONObject("ext")));
                sessionModel.setSessionId(item.optString("sessionId"));
                // The sort time is read under viewModifyTime from the already stringified
                // sessionData map, so it depends on the toMap call above running first.
                sessionModel.setSortTime(ValueUtil.getLong(sessionModel.getSessionData(), "viewModifyTime"));

                tempSessionList.add(sessionModel);

                // Every per-session item reuses the top-level syncId and the fixed type im; only
                // the namespace comes from the session. Two sessions with namespace 1 give two
                // identical items, because nothing is deduplicated.
                syncItem.setSyncId(jsonObject.optLong("syncId"));
                syncItem.setSyncNamespace(item.optInt("namespace"));
                syncItem.setSyncDataType("im");
                syncItemList.add(syncItem);
            }
        }
        // a top-level syncData entry takes precedence over the per-session sync items
        if(result.isEmpty()){
            result.addAll(syncItemList);
        }else {
            syncItemList.clear();
        }
        data.setSyncDatas(result);
        return data;
    }
}

/*
 * Fetches a category's notices from a remote list query and parses the JSON into Notice entities.
 * It also writes and reads those entities in the local database through DBManager's provider.
 * Remote results and failures are reported only through the NoticeCallback given at construction,
 * and each report carries the requested category code. A failure is reported with null error code
 * and message, whether it is a transport error or a response lacking result.messageList. An empty
 * messageList is a success with an empty list.
 */
package com.taobao.global.seller.notice.presenter;

import com.alibaba.global.message.db.DBManager;
import com.alibaba.global.message.db.DBProvider;
import com.alibaba.global.message.msgcompat.connection.MtopConnectionImpl;
import com.alibaba.global.notice.domain.Notice;
import com.alibaba.global.notice.domain.NoticeEntity;
import com.taobao.message.kit.network.MtopConnectionAdapter;
import com.taobao.tao.remotebusiness.IRemoteListener;

import app.seller.notice.util.StringUtil2;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeModel {
    public NoticeCallback listener;

    public interface NoticeCallback {
        void onLoadFailed(String categoryCode, String errorCode, String errorMessage);

        void onNoticesLoaded(String categoryCode, List<Notice> notices);
    }

    public NoticeModel(NoticeCallback callback) {
        this.listener = callback;
    }

    public void saveNotices(String userId, String categoryCode, List<Notice> notices) {
        // The array is reused for every notice, and only the third slot is overwritten with each
        // notice id. The notices list must be non-null.
        String[] param = {userId, categoryCode, "0"};
        Iterator<Notice> it = notices.iterator();
        // Each notice replaces any stored row with the same user, category and id
        while (it.hasNext()) {
            Notice entity = it.next();
            param[2] = String.valueOf(entity.getNoticeId());
            // Each notice runs its own delete-then-insert transaction, so saving the same notice
            // again leaves one row rather than a duplicate.
            DBManager.instance().getDBProvider().deleteInsertTx(Notice.class, entity, " user_id=? and category_code=? and notice_id=? ", param, null);
        }
    }

    public void requestNotices(final String categoryCode, int pageSize, long startTime, long endTime) {
        MtopConnectionAdapter adapter = new MtopConnectionImpl();
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.alibaba.iopnotify.message.list.query");
        request.setVersion("1.0");
        request.setNeedEcode(true);
        request.setNeedSession(false);
        com.alibaba.fastjson.JSONObject param = new com.alibaba.fastjson.JSONObject();
        param.put("categoryCode", categoryCode);
        // The page size and both times are sent as strings. A time is sent only when positive, so
        // passing 0 leaves that bound out of the request.
        param.put("number", String.valueOf(pageSize));
        if (startTime > 0) {
            param.put("startTime", String.valueOf(startTime));
        }
        if (endTime > 0) {
            param.put("endTime", String.valueOf(endTime));
        }
        // The request language is fixed here and does not follow the device locale.
        param.put("language", "zh-TW");
        request.setData(JSON.toJSONString(param));
        adapter.asyncRequest(request, String.class, new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                // A missing response, missing data, or data without result.messageList is
                // reported through onLoadFailed.
                List<Notice> notices = null;
                if (mtopResponse != null && mtopResponse.getDataJsonObject() != null) {
                    notices = NoticeModel.this.parseNotices(mtopResponse.getDataJsonObject());
                }
                if (NoticeModel.this.listener != null) {
                    if (notices != null) {
                        NoticeModel.this.listener.onNoticesLoaded(categoryCode, notices);
                    } else {
                        // The callback cannot tell a malformed response from a network error,
                        // because both reach onLoadFailed with null codes.
                        NoticeModel.this.listener.onLoadFailed(categoryCode, null, null);
                    }
                }
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                if (NoticeModel.this.listener != null) {
                    NoticeModel.this.listener.onLoadFailed(categoryCode, null, null);
                }
            }
        });
    }

    public final List<Notice> parseNotices(JSONObject data) {
        JSONArray messageList;
        if (data == null) {
            return null;
        }
        JSONObject result = data.optJSONObject("result");
        // Returns null when result or messageList is missing, which requestNotices reports as a
        // failure. An empty messageList gives an empty list instead.
        if (result == null || (messageList = result.optJSONArray("messageList")) == null) {
            return null;
        }
        int len = messageList.length();
        List<Notice> list = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            JSONObject itemData = messageList.optJSONObject(i);
            Notice entity = new Notice();
            // msgId comes as a string and is parsed to a long only when non-empty; otherwise the
            // id is left at the entity's default. A non-numeric msgId makes Long.parseLong throw.
            if (!StringUtil2.isEmpty(itemData.optString("msgId"))) {
                entity.setNoticeId(Long.parseLong(itemData.optString("msgId")));
            }
            // optLong returns 0 for missing or non-numeric fields, so absent ids and timestamps
            // become 0, not an error.
            entity.setUserId(itemData.optLong("userId"));
            entity.setBizId(itemData.optLong("bizId"));
            entity.setCategoryCode(itemData.optString("categoryCode"));
            entity.setTitle(itemData.optString("title"));
            entity.setName(itemData.optString("name"));
            entity.setIcon(itemData.optString("icon"));
            entity.setPicture(itemData.optString("picture"));
            entity.setNoticeLog(itemData.optString("notifylog"));
            if (itemData.optJSONObject("extraData") != null) {
                entity.setExtraJson(itemData.optJSONObject("extraData").toString());
            }
            entity.setGmtCreate(itemData.optLong("gmtCreate"));
            JSONArray contentArr = itemData.optJSONArray("content");
            if (contentArr != null) {
                // Content lines are joined, each followed by a line break
                String content = "";
                for (int c = 0; c < contentArr.length(); c++) {
                    // For content ["a","b"] the result is "a\nb\n", with a trailing line break
                    // after the last line as well.
                    content = content + contentArr.optString(c) + "\n";
                }
                entity.setContent(content);
            }
            JSONObject protocolAction = itemData.optJSONObject("openProtocolAction");
            if (protocolAction != null) {
                // extraData and openProtocolAction are kept as raw JSON text and stay unset when
                // the field is absent or not an object.
                entity.setProtocolJson(protocolAction.toString());
            }
            list.add(entity);
        }
        return list;
    }

    public void queryNotices(String userId, String categoryCode, long startTime, int length, DBProvider.OnListResultListener<Notice> onListResultListener) {
        String[] param = {userId, categoryCode, String.valueOf(startTime)};
        // Returns up to length rows for the user and category created at or before startTime,
        // newest first, and passes them to the listener.
        DBManager.instance().getDBProvider().queryForList(Notice.class, " user_id=? and category_code=? and gmt_create<=? ", param, " gmt_create desc ", Integer.valueOf(length), onListResultListener);
    }
}

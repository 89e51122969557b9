/*
 * Reads, writes and deletes notice rows through the provider that DBManager returns for the
 * identifier field, looked up afresh on each call. Filters are SqlUtils where clauses over
 * NoticeEntity columns paired with string bind values. Every read that passes an order sorts by
 * creation time, newest first. Every channel or message query also requires status 1. Boolean
 * methods report success when the provider result is non-negative, and list lookups with no usable
 * key return null.
 */
package com.alibaba.global.message.ripple.dao;

import android.content.ContentValues;

import com.alibaba.global.message.kit.utils.StringUtils;
import com.alibaba.global.message.ripple.domain.Notice;
import com.alibaba.global.message.ripple.domain.NoticeEntity;
import com.alibaba.global.message.ripple.provider.DBManager;
import com.alibaba.global.message.ripple.provider.SqlUtils;

import java.util.List;

public class NoticeDAO {
    public String identifier;

    public NoticeDAO(String identifier) {
        this.identifier = identifier;
    }

    public boolean add(List<Notice> notices) {
        boolean isSuccess = false;
        // A null or empty list returns false without any database call.
        if (notices != null && notices.size() > 0) {
            String whereClause = SqlUtils.buildIn(NoticeEntity.Columns.MSG_ID, notices.size());
            String[] values = new String[notices.size()];
            int index = 0;
            for (Notice notice : notices) {
                // String.valueOf turns each message id into text so it can fill the string bind
                // array in list order.
                values[index++] = String.valueOf(notice.getMsgId());
            }
            int res = DBManager.instance().getProvider(identifier).a(Notice.class, notices, whereClause, values);
            isSuccess = res >= 0 ? true : false;
        }
        return isSuccess;
    }

    private String getOrder(){
        // Newest first: the row with the larger GMT_CREATE value comes earlier.
        return NoticeEntity.Columns.GMT_CREATE + " DESC";
    }

    public List<Notice> queryById(String channelId, String msgId) {
        // A message id takes precedence; the channel id is used only when the message id is null
        // or empty, and if both are empty the method returns null.
        if (StringUtils.isNotEmpty(msgId)) {
            String whereClause = SqlUtils.buildAnd(NoticeEntity.Columns.MSG_ID, NoticeEntity.Columns.STATUS);
            // Status is pinned to 1, so rows with any other status never come back from this
            // method.
            String[] values = {msgId, String.valueOf(1)};
            return DBManager.instance().getProvider(identifier).a(Notice.class, whereClause, values, getOrder());
        } else if (StringUtils.isNotEmpty(channelId)) {
            String whereClause = SqlUtils.buildAnd(NoticeEntity.Columns.CHANNEL_ID, NoticeEntity.Columns.STATUS);
            String[] values = {channelId, String.valueOf(1)};
            return DBManager.instance().getProvider(identifier).a(Notice.class, whereClause, values, getOrder());
        }
        return null;
    }

    public List<Notice> queryListByChannelId(String channelId, long maxTime, int size) {
        // With no channel id there is no filter at all, not even the status check, and the newest
        // rows are requested with size passed through.
        if (StringUtils.isEmpty(channelId)) {
            return DBManager.instance().getProvider(identifier).a(Notice.class, null, null, getOrder(), size);
        }
        String whereClause = SqlUtils.buildFormatAnd(NoticeEntity.Columns.CHANNEL_ID, "=", NoticeEntity.Columns.GMT_CREATE, "<=", NoticeEntity.Columns.STATUS, "=");
        // The values line up with the three conditions: channel equals channelId, creation time at
        // most maxTime, status equals 1; maxTime 1000 keeps rows created at 1000 or earlier.
        String[] values = {channelId, String.valueOf(maxTime), String.valueOf(1)};
        return DBManager.instance().getProvider(identifier).a(Notice.class, whereClause, values, getOrder(),size);

    }

    public boolean update(String channelId, String msgId, ContentValues values) {
        String whereClause;
        String[] whereValue;
        // Both ids narrow to one message within a channel. Only a channel id updates the whole
        // channel. Whenever the channel id is empty, the last branch matches by msgId, whatever it
        // holds.
        if (StringUtils.isNotEmpty(channelId) && StringUtils.isNotEmpty(msgId)) {
            whereClause = SqlUtils.buildAnd(NoticeEntity.Columns.CHANNEL_ID, NoticeEntity.Columns.MSG_ID);
            whereValue = new String[]{channelId, msgId};
        } else if (StringUtils.isNotEmpty(channelId)) {
            whereClause = SqlUtils.buildAnd(NoticeEntity.Columns.CHANNEL_ID);
            whereValue = new String[]{channelId};
        } else {
            whereClause = SqlUtils.buildAnd(NoticeEntity.Columns.MSG_ID);
            whereValue = new String[]{msgId};
        }

        final int i = DBManager.instance().getProvider(identifier).a(Notice.class, values, whereClause, whereValue);
        return i >= 0 ? true : false;
    }

    public List<Notice> queryByListId(List<String> list) {
        // A null or empty list returns null; otherwise results come back newest first.
        if (list != null && list.size() > 0) {
            String whereClause = SqlUtils.buildIn(NoticeEntity.Columns.MSG_ID, list.size());
            String[] values = new String[list.size()];
            list.toArray(values);
            return DBManager.instance().getProvider(identifier).a(Notice.class, whereClause, values, getOrder());
        }
        return null;

    }

    public boolean delete(List<String> msgIds) {
        boolean isSuccess = false;
        // A null or empty list returns false, so a successful delete always involved at least one
        // id.
        if (msgIds != null && msgIds.size() > 0) {
            String whereClause = SqlUtils.buildIn(NoticeEntity.Columns.MSG_ID, msgIds.size());
            String[] values = new String[msgIds.size()];
            msgIds.toArray(values);
            int res = DBManager.instance().getProvider(identifier).a(Notice.class, whereClause, values);
            isSuccess = res >= 0 ? true : false;
        }
        return isSuccess;
    }

    public boolean deleteNoticeByChannel(String channelId) {
        // Unlike delete, there is no empty-input check here, so the channel id is bound as given.
        final String whereClause = SqlUtils.buildAnd(NoticeEntity.Columns.CHANNEL_ID);
        final String[] values = {channelId};
        final int i = DBManager.instance().getProvider(identifier).a(Notice.class, whereClause, values);
        return i >= 0;
    }
}

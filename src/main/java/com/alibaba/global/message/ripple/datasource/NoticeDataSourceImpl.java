/*
 * Keeps notices as rows of the identifier's message box database, matched by msgId, and converts
 * them to and from Notice objects. All public methods are synchronized on the instance and fetch
 * the DAO through MBDaoSessions on each call. saveNotice and updateNotice share save, which looks
 * the row up by msgId and reuses its key so a notice already stored is overwritten instead of
 * duplicated. The delete methods work by query without loading rows first.
 */
package com.alibaba.global.message.ripple.datasource;

import com.alibaba.global.message.ripple.dao.MBDaoSessions;
import com.alibaba.global.message.ripple.domain.Notice;
import com.alibaba.global.message.ripple.domain.NoticeModel;
import com.alibaba.global.message.ripple.domain.NoticeModelDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Notices in the identifier's message box database (table of NoticeModelDao).
 */
public class NoticeDataSourceImpl implements NoticeDataSource {
    public String mIdentifier;

    public NoticeDataSourceImpl(String identifier) {
        this.mIdentifier = identifier;
    }

    private NoticeModelDao dao() {
        return MBDaoSessions.get(mIdentifier).getNoticeModelDao();
    }

    @Override
    public synchronized List<Notice> listNotice(String channelId, long endTime, int limit) {
        // endTime is exclusive (GmtCreate < endTime) and a limit of 0 or below means no limit, so
        // listNotice(channel, Long.MAX_VALUE, 0) returns all of the channel's notices, newest
        // first.
        List<NoticeModel> rows = dao().queryBuilder()
                .where(NoticeModelDao.Properties.ChannelId.eq(channelId), NoticeModelDao.Properties.GmtCreate.lt(endTime))
                .orderDesc(NoticeModelDao.Properties.GmtCreate)
                .limit(limit > 0 ? limit : Integer.MAX_VALUE)
                .list();
        List<Notice> list = new ArrayList<>();
        for (NoticeModel row : rows) {
            list.add(toNotice(row));
        }
        return list;
    }

    @Override
    public synchronized Notice getNotice(String msgId) {
        NoticeModel row = find(msgId);
        return row == null ? null : toNotice(row);
    }

    @Override
    public synchronized boolean saveNotice(List<Notice> list) {
        // A null list returns false; an empty list returns true with nothing written.
        if (list == null) {
            return false;
        }
        for (Notice notice : list) {
            save(notice);
        }
        return true;
    }

    @Override
    public synchronized boolean updateNotice(Notice notice) {
        // Updates only notices already stored under their msgId; otherwise it returns false and
        // nothing is inserted.
        if (notice == null || find(notice.getMsgId()) == null) {
            return false;
        }
        save(notice);
        return true;
    }

    @Override
    public synchronized boolean deleteNotice(List<String> msgIds) {
        // With nothing to match it returns false without running a DELETE.
        if (msgIds == null || msgIds.isEmpty()) {
            return false;
        }
        // One bulk DELETE by msgId; msgIds that are not stored simply match no row.
        dao().queryBuilder().where(NoticeModelDao.Properties.MsgId.in(msgIds)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        return true;
    }

    @Override
    public synchronized boolean deleteNoticeByChannel(String channelId) {
        // Removes every row of the channel whatever its age and always returns true.
        dao().queryBuilder().where(NoticeModelDao.Properties.ChannelId.eq(channelId)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        return true;
    }

    private NoticeModel find(String msgId) {
        if (msgId == null) {
            return null;
        }
        List<NoticeModel> rows = dao().queryBuilder()
                .where(NoticeModelDao.Properties.MsgId.eq(msgId)).limit(1).list();
        return rows.isEmpty() ? null : rows.get(0);
    }

    private void save(Notice notice) {
        NoticeModel old = find(notice.getMsgId());
        // Reusing the found key makes insertOrReplace overwrite the stored row; a null key inserts
        // a new one.
        NoticeModel row = new NoticeModel(old == null ? null : old.getId(), notice.getMsgId(), notice.getMsgType(),
                notice.getChannelId(), notice.getGmtCreate(), notice.getUnread(), notice.getStatus(),
                notice.getActionProtocol(), notice.getExt(), notice.getLayoutData(), notice.getTemplateData());
        dao().insertOrReplace(row);
        // Copies the row key that greenDAO set on insert back to the caller's notice.
        notice.setId(row.getId());
    }

    public static Notice toNotice(NoticeModel row) {
        Notice notice = new Notice();
        notice.setId(row.getId());
        notice.setMsgId(row.getMsgId());
        notice.setMsgType(row.getMsgType());
        notice.setChannelId(row.getChannelId());
        notice.setGmtCreate(row.getGmtCreate());
        notice.setUnread(row.getUnread());
        notice.setStatus(row.getStatus());
        notice.setActionProtocol(row.getActionProtocol());
        notice.setExt(row.getExt());
        notice.setLayoutData(row.getLayoutData());
        notice.setTemplateData(row.getTemplateData());
        return notice;
    }
}

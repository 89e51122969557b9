/*
 * Reads and writes notice category rows through the provider that DBManager returns for the
 * identifier field. Each method looks that provider up again, so changing the public identifier
 * redirects every later call. Where clauses are built by SqlUtils from NoticeCategoryEntity column
 * names and filled from bind-value arrays. Write methods treat any non-negative provider result as
 * success. queryById alone reaches into the provider's fields directly so it can time a single-row
 * read and report it.
 */
package com.alibaba.global.message.ripple.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import b.o.k.a0.h.a.c;
import b.o.x.a.e_2;
import b.o.x.a.k.b_2;

import com.alibaba.global.message.kit.utils.StringUtils;
import com.alibaba.global.message.ripple.domain.NoticeCategory;
import com.alibaba.global.message.ripple.domain.NoticeCategoryEntity;
import com.alibaba.global.message.ripple.provider.DBManager;
import com.alibaba.global.message.ripple.provider.SqlUtils;
import com.taobao.steelorm.dao.DBMonitor;

import java.util.List;

public class NoticeCategoryDAO {
    public String identifier;

    public NoticeCategoryDAO(String identifier) {
        this.identifier = identifier;
    }

    public boolean add(List<NoticeCategory> list) {
        boolean isSuccess = false;
        // A null or empty list returns false and never touches the database.
        if (list != null && list.size() > 0) {
            String whereClause = SqlUtils.buildIn(NoticeCategoryEntity.Columns.CHANNEL_ID, list.size());
            // The array is filled in list order, so the i-th id binds to the i-th placeholder of
            // the IN clause built for list.size() entries; three categories give three
            // placeholders and three values.
            String[] values = new String[list.size()];
            int index = 0;
            for (NoticeCategory noticeCategory : list) {
                values[index++] = noticeCategory.getChannelId();
            }
            int res = DBManager.instance().getProvider(identifier).a(NoticeCategory.class, list, whereClause, values);
            // Zero is not negative, so a zero result still reports success.
            isSuccess = res >= 0 ? true : false;
        }
        return isSuccess;
    }

    public List<NoticeCategory> queryAll() {
        // Null where clause, arguments and order request every row, with no sort order given here.
        return DBManager.instance().getProvider(identifier).a(NoticeCategory.class, (String) null, (String[]) null, (String) null);
    }

    public NoticeCategory queryById(String channelId) {
        String whereClause = SqlUtils.buildAnd(NoticeCategoryEntity.Columns.CHANNEL_ID);
        String[] values = {channelId};
        e_2 provider = DBManager.instance().getProvider(identifier);
        // single-row query, reported to the db monitor
        provider.d.a();
        // The start time is taken before the try so that the finally block can report the elapsed
        // time even when the query throws.
        long startTime = provider.d.b();
        b_2 tableInfo = provider.a.a(NoticeCategory.class);
        Uri uri = c.d(provider.c_3, tableInfo.a);
        Cursor cursor = null;
        NoticeCategory result = null;
        try {
            provider.d.a(tableInfo.a);
            // Exceptions are logged rather than rethrown, so a failed query returns null just like
            // a missing cursor does.
            cursor = provider.b_4.query(uri, null, whereClause, values, null);
            if (cursor != null) {
                result = (NoticeCategory) c.c(NoticeCategory.class, cursor, tableInfo);
            }
        } catch (Exception e) {
            Log.e("DBProvider", e.getMessage(), e);
        } finally {
            // Closing in finally releases the cursor on both the success path and the failure
            // path.
            if (cursor != null) {
                cursor.close();
            }
            provider.d.a(startTime, tableInfo.a, DBMonitor.OPERATION_TYPE.QUERY);
        }
        return result;
    }

    public List<NoticeCategory> queryChildById(String parentChannelId) {
        // A null or empty parent id selects rows whose parent column is null, with no bind values.
        if (StringUtils.isEmpty(parentChannelId)) {
            String whereClause = NoticeCategoryEntity.Columns.PARENT_CHANNEL_ID + " is null ";
            return DBManager.instance().getProvider(identifier).a(NoticeCategory.class, whereClause, null, null);
        }
        String whereClause = SqlUtils.buildAnd(NoticeCategoryEntity.Columns.PARENT_CHANNEL_ID);
        String[] values = {parentChannelId};
        return DBManager.instance().getProvider(identifier).a(NoticeCategory.class, whereClause, values, null);
    }

    public List<NoticeCategory> queryList(List<String> idList, int index) {
        // A null or empty id list returns null rather than an empty list; index is passed
        // unchanged as the provider's last argument.
        if (idList != null && idList.size() > 0) {
            String whereClause = SqlUtils.buildIn(NoticeCategoryEntity.Columns.CHANNEL_ID, idList.size());
            String[] values = new String[idList.size()];
            idList.toArray(values);
            return DBManager.instance().getProvider(identifier).a(NoticeCategory.class, whereClause, values, null, index);
        }
        return null;

    }

    public boolean update(String id, ContentValues values) {
        String whereClause = SqlUtils.buildAnd(NoticeCategoryEntity.Columns.CHANNEL_ID);
        String[] value = {id};

        // Matches on channel id only, and any non-negative result counts as success.
        final int i = DBManager.instance().getProvider(identifier).a(NoticeCategory.class, values, whereClause, value);
        return i >= 0 ? true : false;
    }

    public boolean replace(List<NoticeCategory> list) {
        // The list goes to the provider without the null or empty guard that add has.
        final int res = DBManager.instance().getProvider(identifier).a(list);
        return res >= 0 ? true : false;
    }
}

/*
 * Keeps notice categories as rows of the identifier's message box database and converts them to
 * and from NoticeCategory objects. Each public method is synchronized on the instance and fetches
 * the DAO afresh through MBDaoSessions. Rows are matched by channelId, not by row id: save finds
 * the existing row by channelId and reuses its key, so insertOrReplace overwrites it instead of
 * adding a duplicate. replaceCategory builds on save and listCategory to make one level of the
 * category tree match a given list.
 */
package com.alibaba.global.message.ripple.datasource;

import com.alibaba.global.message.kit.utils.StringUtils;
import com.alibaba.global.message.ripple.dao.MBDaoSessions;
import com.alibaba.global.message.ripple.domain.NoticeCategory;
import com.alibaba.global.message.ripple.domain.NoticeCategoryModel;
import com.alibaba.global.message.ripple.domain.NoticeCategoryModelDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Notice categories in the identifier's message box database (table of NoticeCategoryModelDao).
 */
public class NoticeCategoryDataSourceImpl implements NoticeCategoryDataSource {
    /**
     * Key passed to MBDaoSessions.get on every DAO lookup; it picks the database the rows are read
     * from and written to.
     */
    public String mIdentifier;

    public NoticeCategoryDataSourceImpl(String identifier) {
        this.mIdentifier = identifier;
    }

    private NoticeCategoryModelDao dao() {
        return MBDaoSessions.get(mIdentifier).getNoticeCategoryModelDao();
    }

    @Override
    public synchronized List<NoticeCategory> listCategory(String parentChannelId) {
        QueryBuilder<NoticeCategoryModel> builder = dao().queryBuilder();
        // An empty or null parent means the top level, stored with a null ParentChannelId;
        // replaceCategory writes the same null, so a top level saved there is found here.
        if (StringUtils.isEmpty(parentChannelId)) {
            builder.where(NoticeCategoryModelDao.Properties.ParentChannelId.isNull());
        } else {
            builder.where(NoticeCategoryModelDao.Properties.ParentChannelId.eq(parentChannelId));
        }
        List<NoticeCategory> list = new ArrayList<>();
        // Rows come back in ascending SeqNo order and are converted one by one into fresh
        // NoticeCategory objects.
        for (NoticeCategoryModel model : builder.orderAsc(NoticeCategoryModelDao.Properties.SeqNo).list()) {
            list.add(toCategory(model));
        }
        return list;
    }

    @Override
    public synchronized NoticeCategory getCategory(String channelId) {
        NoticeCategoryModel model = find(channelId);
        return model == null ? null : toCategory(model);
    }

    @Override
    public synchronized boolean replaceCategory(String parentChannelId, List<NoticeCategory> list) {
        // Holds the channelIds written in this call; every row of the level not among them is
        // removed afterwards. Example: stored A, B, C under P and list [B, D] updates B, inserts
        // D, then deletes A and C.
        List<String> kept = new ArrayList<>();
        if (list != null) {
            for (NoticeCategory category : list) {
                // Overwrites the parent on the caller's own objects, so each saved row belongs to
                // this level whatever parent it carried before.
                category.setParentChannelId(StringUtils.isEmpty(parentChannelId) ? null : parentChannelId);
                save(category);
                kept.add(category.getChannelId());
            }
        }
        // Runs after the saves, so the rows just written show up in the listing and are kept; a
        // null or empty list therefore deletes the whole level. listCategory is synchronized too,
        // which works here because the lock is reentrant.
        for (NoticeCategory old : listCategory(parentChannelId)) {
            if (!kept.contains(old.getChannelId())) {
                dao().deleteByKey(old.getId());
            }
        }
        return true;
    }

    @Override
    public synchronized boolean updateCategory(NoticeCategory category) {
        // Only rows that already exist are updated; an unknown or null channelId returns false and
        // nothing is inserted.
        if (category == null || find(category.getChannelId()) == null) {
            return false;
        }
        save(category);
        return true;
    }

    private NoticeCategoryModel find(String channelId) {
        // A null channelId never matches, so save on such a category always inserts a new row.
        if (channelId == null) {
            return null;
        }
        List<NoticeCategoryModel> rows = dao().queryBuilder()
                .where(NoticeCategoryModelDao.Properties.ChannelId.eq(channelId)).limit(1).list();
        return rows.isEmpty() ? null : rows.get(0);
    }

    private void save(NoticeCategory category) {
        NoticeCategoryModel old = find(category.getChannelId());
        // Reusing the found row's key makes insertOrReplace overwrite that row; with a null key a
        // new row is inserted.
        NoticeCategoryModel model = new NoticeCategoryModel(old == null ? null : old.getId(), category.getSeqNo(),
                category.getChannelId(), category.getParentChannelId(), category.getChildcount(), category.getTitle(),
                category.getContent(), category.getIconUrl(), category.getMsgType(), category.getRemindType(),
                category.getNonReadNumber(), category.getGmtRead(), category.getUnreadClearStragy(),
                category.getMode(), category.getExt());
        dao().insertOrReplace(model);
        // greenDAO sets the new key on the model after inserting, and it is copied back so the
        // caller's object names its row.
        category.setId(model.getId());
    }

    /**
     * Field-for-field copy of a row into a new NoticeCategory; it needs no instance state.
     */
    public static NoticeCategory toCategory(NoticeCategoryModel model) {
        NoticeCategory category = new NoticeCategory();
        category.setId(model.getId());
        category.setSeqNo(model.getSeqNo());
        category.setChannelId(model.getChannelId());
        category.setParentChannelId(model.getParentChannelId());
        category.setChildcount(model.getChildcount());
        category.setTitle(model.getTitle());
        category.setContent(model.getContent());
        category.setIconUrl(model.getIconUrl());
        category.setMsgType(model.getMsgType());
        category.setRemindType(model.getRemindType());
        category.setNonReadNumber(model.getNonReadNumber());
        category.setGmtRead(model.getGmtRead());
        category.setUnreadClearStragy(model.getUnreadClearStragy());
        category.setMode(model.getMode());
        category.setExt(model.getExt());
        return category;
    }
}

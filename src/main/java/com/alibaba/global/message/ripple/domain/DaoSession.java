/*
 * Holds one session's DAOs for the two tables. Each config from the master's map is cloned before
 * its identity scope is set, so sessions built from the same master keep separate entity caches.
 * The DAOs are then built on those clones and registered by entity class. clear() empties both
 * caches and does not touch the database.
 */
package com.alibaba.global.message.ripple.domain;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    public final DaoConfig noticeCategoryModelDaoConfig;
    public final DaoConfig noticeModelDaoConfig;

    public final NoticeCategoryModelDao noticeCategoryModelDao;
    public final NoticeModelDao noticeModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?,?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps initIdentityScope from changing the master's shared config, which later
        // sessions also copy.
        noticeCategoryModelDaoConfig = daoConfigMap.get(NoticeCategoryModelDao.class).clone();
        noticeCategoryModelDaoConfig.initIdentityScope(type);

        noticeModelDaoConfig = daoConfigMap.get(NoticeModelDao.class).clone();
        noticeModelDaoConfig.initIdentityScope(type);

        noticeCategoryModelDao = new NoticeCategoryModelDao(noticeCategoryModelDaoConfig, this);
        noticeModelDao = new NoticeModelDao(noticeModelDaoConfig, this);

        registerDao(NoticeCategoryModel.class, noticeCategoryModelDao);
        registerDao(NoticeModel.class, noticeModelDao);
    }
    
    public void clear() {
        noticeCategoryModelDaoConfig.clearIdentityScope();
        noticeModelDaoConfig.clearIdentityScope();
    }

    public NoticeCategoryModelDao getNoticeCategoryModelDao() {
        return noticeCategoryModelDao;
    }

    public NoticeModelDao getNoticeModelDao() {
        return noticeModelDao;
    }

}

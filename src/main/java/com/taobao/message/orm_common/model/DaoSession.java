/*
 * Holds one set of chat-store DAOs bound to a single database. The constructor clones each table's
 * DaoConfig from the map DaoMaster built and gives the clone an identity scope of the requested
 * type. It then wraps the clone in that table's DAO and registers the DAO under its entity class,
 * so the generic session calls find it. Because the configs are cloned, each session keeps its own
 * entity cache, and clear empties those caches without touching the database.
 */
package com.taobao.message.orm_common.model;

import java.util.Map;

import com.taobao.message.orm_common.model.tree.FolderModel;
import com.taobao.message.orm_common.model.tree.FolderModelDao;
import com.taobao.message.orm_common.model.tree.NodeModel;
import com.taobao.message.orm_common.model.tree.NodeModelDao;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The DAOs of the chat store over one database.
 */
public class DaoSession extends AbstractDaoSession {
    public final DaoConfig accountModelDaoConfig;
    public final DaoConfig messageModelDaoConfig;
    public final DaoConfig mixInboxModelDaoConfig;
    public final DaoConfig sessionModelDaoConfig;
    public final DaoConfig folderModelDaoConfig;
    public final DaoConfig nodeModelDaoConfig;
    public final AccountModelDao accountModelDao;
    public final MessageModelDao messageModelDao;
    public final MixInboxModelDao mixInboxModelDao;
    public final SessionModelDao sessionModelDao;
    public final FolderModelDao folderModelDao;
    public final NodeModelDao nodeModelDao;

    /**
     * daoConfigMap must hold a config for all six DAO classes, as DaoMaster's constructor
     * registers them; cloning leaves the shared template's scope untouched.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        accountModelDaoConfig = daoConfigMap.get(AccountModelDao.class).clone();
        // With IdentityScopeType.Session, loading the same key twice in this session gives back
        // the same entity object; with None no cache is made.
        accountModelDaoConfig.initIdentityScope(type);
        messageModelDaoConfig = daoConfigMap.get(MessageModelDao.class).clone();
        messageModelDaoConfig.initIdentityScope(type);
        mixInboxModelDaoConfig = daoConfigMap.get(MixInboxModelDao.class).clone();
        mixInboxModelDaoConfig.initIdentityScope(type);
        sessionModelDaoConfig = daoConfigMap.get(SessionModelDao.class).clone();
        sessionModelDaoConfig.initIdentityScope(type);
        folderModelDaoConfig = daoConfigMap.get(FolderModelDao.class).clone();
        folderModelDaoConfig.initIdentityScope(type);
        nodeModelDaoConfig = daoConfigMap.get(NodeModelDao.class).clone();
        nodeModelDaoConfig.initIdentityScope(type);
        // The DAOs are built only after every config has its scope, since each DAO takes its
        // config's identity scope when it is constructed.
        accountModelDao = new AccountModelDao(accountModelDaoConfig, this);
        messageModelDao = new MessageModelDao(messageModelDaoConfig, this);
        mixInboxModelDao = new MixInboxModelDao(mixInboxModelDaoConfig, this);
        sessionModelDao = new SessionModelDao(sessionModelDaoConfig, this);
        folderModelDao = new FolderModelDao(folderModelDaoConfig, this);
        nodeModelDao = new NodeModelDao(nodeModelDaoConfig, this);
        // Registration maps entity class to DAO, which is how insert, load and delete on the
        // session choose the table.
        registerDao(AccountModel.class, accountModelDao);
        registerDao(MessageModel.class, messageModelDao);
        registerDao(MixInboxModel.class, mixInboxModelDao);
        registerDao(SessionModel.class, sessionModelDao);
        registerDao(FolderModel.class, folderModelDao);
        registerDao(NodeModel.class, nodeModelDao);
    }

    /**
     * Drops cached entities only; later loads read rows from the database again, and objects
     * handed out before stay as they are.
     */
    public void clear() {
        accountModelDaoConfig.clearIdentityScope();
        messageModelDaoConfig.clearIdentityScope();
        mixInboxModelDaoConfig.clearIdentityScope();
        sessionModelDaoConfig.clearIdentityScope();
        folderModelDaoConfig.clearIdentityScope();
        nodeModelDaoConfig.clearIdentityScope();
    }

    public AccountModelDao getAccountModelDao() {
        return accountModelDao;
    }

    public MessageModelDao getMessageModelDao() {
        return messageModelDao;
    }

    public MixInboxModelDao getMixInboxModelDao() {
        return mixInboxModelDao;
    }

    public SessionModelDao getSessionModelDao() {
        return sessionModelDao;
    }

    public FolderModelDao getFolderModelDao() {
        return folderModelDao;
    }

    public NodeModelDao getNodeModelDao() {
        return nodeModelDao;
    }
}

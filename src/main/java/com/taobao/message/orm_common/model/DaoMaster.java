/*
 * Defines the greenDAO schema of the chat store and the ways to open it. The constructor registers
 * the six DAO classes against one Database at SCHEMA_VERSION, and newSession hands their configs
 * to a DaoSession, which builds the DAOs themselves. The open helpers create every table on a
 * fresh database. The development helper answers any version change by dropping and recreating all
 * tables, so stored rows are lost on upgrade.
 */
package com.taobao.message.orm_common.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.taobao.message.orm_common.model.tree.FolderModel;
import com.taobao.message.orm_common.model.tree.FolderModelDao;
import com.taobao.message.orm_common.model.tree.NodeModel;
import com.taobao.message.orm_common.model.tree.NodeModelDao;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Schema of the chat store (greenDAO): the message, session, mix-inbox, account, folder and node
 * tables.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to AbstractDaoMaster and to the open helpers; a stored database at a different
     * version makes the helper call onUpgrade.
     */
    public static final int SCHEMA_VERSION = 7;

    /**
     * With ifNotExists false each create fails if its table is already there; onCreate passes
     * false because it only runs on a new database.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AccountModelDao.createTable(db, ifNotExists);
        MessageModelDao.createTable(db, ifNotExists);
        MixInboxModelDao.createTable(db, ifNotExists);
        SessionModelDao.createTable(db, ifNotExists);
        FolderModelDao.createTable(db, ifNotExists);
        NodeModelDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        AccountModelDao.dropTable(db, ifExists);
        MessageModelDao.dropTable(db, ifExists);
        MixInboxModelDao.dropTable(db, ifExists);
        SessionModelDao.dropTable(db, ifExists);
        FolderModelDao.dropTable(db, ifExists);
        NodeModelDao.dropTable(db, ifExists);
    }

    /**
     * Opens a writable database through DevOpenHelper, so an older schema is wiped rather than
     * migrated, and returns a session with the Session identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database wrappedDb = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(wrappedDb);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registered DAO class gets a DaoConfig in daoConfigMap; DaoSession looks up all six, so
     * a class left out here would make its lookup fail.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AccountModelDao.class);
        registerDaoClass(MessageModelDao.class);
        registerDaoClass(MixInboxModelDao.class);
        registerDaoClass(SessionModelDao.class);
        registerDaoClass(FolderModelDao.class);
        registerDaoClass(NodeModelDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with ifExists true so a table missing from the old schema does not stop the
            // wipe, then recreates every table through onCreate.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}

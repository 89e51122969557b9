/*
 * Maps entity objects to rows of tables behind a content provider. Each call builds a content URI
 * from the authority and the entity's table name, then makes a resolver insert, query, update,
 * delete or applyBatch call. Table name and column mapping come from the entity registry, looked
 * up by class, and EntityMapper turns objects into ContentValues and cursors back into objects.
 * Most public operations bracket their work with calls on the one monitor field: b() and j()
 * first, then d() with the value j() returned, the table name and an operation type. Errors caught
 * around resolver calls are logged under TAG and become 0 or null, while argument checks throw
 * IllegalArgumentException.
 */
package app.db;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import com.taobao.steelorm.dao.DBMonitor;

import app.db.meta.EntityConfig;
import app.storage.orm.db.DbMonitor;
import app.db.meta.EntityMapper;
import app.db.meta.EntityRegistry;
import app.util3.StringUtils2;
import app.util3.UriUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 基于ContentProvider的dao实现
 *
 * DAO,Data Access Object.
 */
public class DbProvider {

    /**
     * Log tag for every error this class logs; it is public, static and not final, so reassigning
     * it changes the tag for all instances.
     */
    public static String TAG = "DBProvider";
    /**
     * Shared registry whose getConfig(class) supplies the table name and column mapping that each
     * entity operation needs; an entity class must be registered there before it is passed in.
     */
    public EntityRegistry tableRegistry;
    /**
     * Every read and write goes through this resolver, which is taken from the context given to
     * the constructor.
     */
    public ContentResolver resolver;
    /**
     * Every URI built by UriUtils and every applyBatch call targets this authority.
     */
    public String authority;
    /**
     * Created once in the constructor and reused by every operation of this instance, and also by
     * each DbMonitor that getTransaction hands out.
     */
    public DBMonitor monitor;

    public DbProvider(Context context, String authority) {
        this.tableRegistry = EntityRegistry.getInstance();
        this.resolver = context.getContentResolver();
        this.authority = authority;

        this.monitor = new DBMonitor();
    }

    //==========transaction==========
    public DbMonitor getTransaction() {
        // Each call returns a new DbMonitor built over this provider's monitor field rather than
        // over a fresh monitor.
        return new DbMonitor(this.monitor);
    }

    /**
     * Sends the whole list to the provider in one applyBatch call and returns results.length. A
     * null or empty list returns 0 before any monitor call, and either caught exception also gives
     * 0. Because d() sits after applyBatch inside the try, a failed batch skips it.
     */
    public int applyOperations(ArrayList<ContentProviderOperation> operations) {
        int result = 0;
        if (operations == null || operations.size() == 0) {
            return result;
        }

        this.monitor.b();
        long startTimestamp = this.monitor.j();

        ContentProviderResult[] results = null;
        try {
            results = this.resolver.applyBatch(this.authority, operations);
            this.monitor.d(startTimestamp, null, DBMonitor.OPERATION_TYPE.OTHER);

            if (results != null) {
                result = results.length;
            }
        } catch (OperationApplicationException e) {
            Log.e(TAG, e.getMessage(), e);
        } catch (RemoteException e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return result;
    }

    /**
     * 根据传入多个key, delete相应的数据，属于批量操作
     */
    public int deleteByKeys(String[] deleteKeys) {
        // Builds one delete operation per key, each on the URI from UriUtils.getSqlUri(authority,
        // key), and passes them to applyOperations as one batch, so three keys give three
        // operations and a return of 3 on success. applyOperations makes its own b(), j() and d()
        // calls, nested inside the ones made here.
        int result = 0;
        if (deleteKeys == null || deleteKeys.length == 0) {
            return result;
        }

        this.monitor.b();
        long startTimestamp = this.monitor.j();

        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        Uri uri;
        for (String key : deleteKeys) {
            uri = UriUtils.getSqlUri(this.authority, key);
            ContentProviderOperation operation = ContentProviderOperation.newDelete(uri).build();
            operations.add(operation);
        }

        result = this.applyOperations(operations);
        this.monitor.d(startTimestamp, null, DBMonitor.OPERATION_TYPE.OTHER);

        return result;
    }

    /**
     * 插入数据
     *
     * @param tx 新插入的数据
     * @return 插入数据库的id
     */
    public int insert(Object tx) {
        this.monitor.b();
        long startTimestamp = this.monitor.j();

        // tx must be non-null: getClass runs here, before insertValues checks its argument. The
        // runtime class, not a declared type, selects the entity config.
        Class txClass = tx.getClass();
        EntityConfig entityConfig = this.tableRegistry.getConfig(txClass);
        String tableName = entityConfig.tableName();

        this.monitor.a(tableName);
        // Plain table URI; insertAlternate follows the same steps but posts to the replace URI
        // instead.
        Uri uri = UriUtils.getTableUri(this.authority, tableName);
        int result = insertValues(tx, entityConfig, uri);
        this.monitor.d(startTimestamp, tableName, DBMonitor.OPERATION_TYPE.INSERT);

        return result;
    }

    /**
     * Converts param to ContentValues with the given config and inserts them at uri. The result is
     * the id parsed from the URI the provider returns, so a null result URI, or any exception
     * during mapping or insert, gives 0. Null arguments are rejected before any work is done.
     */
    public final int insertValues(Object param, EntityConfig entityConfig, Uri uri) {
        if (param == null) {
            throw new IllegalArgumentException("param must not null.");
        }
        if (entityConfig == null) {
            throw new IllegalArgumentException("config must not null.");
        }
        if (uri == null) {
            throw new IllegalArgumentException("uri must not null.");
        }

        int result = 0;
        try {
            ContentValues values = EntityMapper.toValues(param, entityConfig);
            Uri resultUri = this.resolver.insert(uri, values);
            if (resultUri != null) {
                result = UriUtils.parseIdFromUri(resultUri);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return result;
    }

    /**
     * 批量插入
     *
     * @param objects 包含DO对象的列表
     */
    public <T> Integer insertAll(List<T> objects) {
        // The first element's class fixes the config and URI for the whole list, so every element
        // is mapped with that one config. A list of 3 objects becomes 3 insert operations in a
        // single applyBatch and returns 3 on success. An empty list returns 0 before any monitor
        // call.
        if (objects == null) {
            throw new IllegalArgumentException("param must not null.");
        }
        if (objects.isEmpty()) {
            return 0;
        }

        this.monitor.b();
        long startTimestamp = this.monitor.j();

        Class deleteTxClass = objects.get(0).getClass();
        EntityConfig deleteEntityConfig = this.tableRegistry.getConfig(deleteTxClass);
        Uri deleteUri = UriUtils.getTableUri(this.authority, deleteEntityConfig.tableName());

        ArrayList<ContentProviderOperation> txList = new ArrayList<ContentProviderOperation>();
        for (int i = 0; i < objects.size(); i++) {
            // Mapping happens outside the try block, so an exception from toValues reaches the
            // caller instead of being logged.
            ContentValues values = EntityMapper.toValues(objects.get(i), deleteEntityConfig);
            ContentProviderOperation operation = ContentProviderOperation.newInsert(deleteUri).withValues(values).build();
            txList.add(operation);
        }

        int result = 0;
        try {
            this.monitor.a(deleteEntityConfig.tableName());
            // All rows go in one batch; OperationApplicationException or RemoteException is
            // logged, d() is skipped and the method returns 0.
            ContentProviderResult[] resultTxList = this.resolver.applyBatch(this.authority, txList);
            this.monitor.d(startTimestamp, deleteEntityConfig.tableName(), DBMonitor.OPERATION_TYPE.INSERT);

            if (resultTxList != null)
                result = resultTxList.length;
        } catch (OperationApplicationException e) {
            Log.e(TAG, e.getMessage(), e);
        } catch (RemoteException e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return result;
    }

    /**
     * 表数据查询
     *
     * @param clazz     查询目标类
     * @param selection 查询数据的筛选表达式
     * @param selectionArgs 查询数据的筛选参数
     * @param sortOrder  排序表达式
     * @param limit      分页限制的行数
     * @return 查询结果列表
     */
    public <T> List<T> queryPage(Class<T> clazz, String selection, String[] selectionArgs, String sortOrder, Integer limit) {
        // Reads the rows of the class's table that match selection and maps them to objects. The
        // result is an empty list when the resolver returns no cursor, and null when anything in
        // the try block throws.
        this.monitor.b();
        long startTimestamp = this.monitor.j();
        EntityConfig entityConfig = this.tableRegistry.getConfig(clazz);

        Uri uri = UriUtils.getTableUri(this.authority, entityConfig.tableName());
        // A non-null limit travels as a "lim" query parameter on the table URI, so a limit of 20
        // adds lim=20.
        if (limit != null) {
            uri = UriUtils.addQueryParam(uri, "lim", limit.toString());
        }

        Cursor cursor = null;

        //1.query the data from db
        boolean sort = StringUtils2.isBlank(sortOrder);
        // Sort orders that StringUtils2.isBlank reports as blank are passed as null; the flag
        // named sort is true exactly when there is no usable sort order.
        String sortInternal = sort ? null : sortOrder;
        List<T> resultList = null;
        try {
            monitor.a(entityConfig.tableName());
            cursor = this.resolver.query(uri, null, selection, selectionArgs, sortInternal);

            if (cursor == null) {
                resultList = new ArrayList<T>();
            } else {
                resultList = EntityMapper.toList(clazz, cursor, entityConfig);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return null;
        } finally {
            // The finally block runs even after the catch has returned null, so d() is still
            // called. It closes the cursor after mapping, so the returned list must not depend on
            // the cursor staying open.
            this.monitor.d(startTimestamp, entityConfig.tableName(), DBMonitor.OPERATION_TYPE.QUERY);

            //2.close cursor
            if (cursor != null) {
                cursor.close();
            }
        }

        return resultList;
    }

    /**
     * 查询单个对象
     *
     * @param clazz     查询目标类
     * @param selection 表达式
     * @param selectionArgs  参数
     * @return 查询结果
     */
    public <T> T queryOne(Class<T> clazz, String selection, String[] selectionArgs) {
        // Same table lookup as queryPage, without limit or sort, but mapped to a single object by
        // EntityMapper.toEntity. It returns null when no cursor comes back or anything in the try
        // block throws, and d() runs in finally either way.
        this.monitor.b();
        long startTimestamp = this.monitor.j();
        EntityConfig entityConfig = this.tableRegistry.getConfig(clazz);

        Uri uri = UriUtils.getTableUri(this.authority, entityConfig.tableName());

        Cursor cursor = null;
        //1.query the data from db
        T result = null;
        try {
            monitor.a(entityConfig.tableName());
            cursor = this.resolver.query(uri, null, selection, selectionArgs, null);

            if (cursor != null) {
                result = EntityMapper.toEntity(clazz, cursor, entityConfig);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            result = null;
        } finally {
            //2.close cursor
            if (cursor != null) {
                cursor.close();
            }

            this.monitor.d(startTimestamp, entityConfig.tableName(), DBMonitor.OPERATION_TYPE.QUERY);
        }

        return result;
    }

    /**
     * 执行sql查询，返回游标
     *
     * @param sql     sql语句，类似"select xx from tx_1"
     * @param selectionArgs  查询参数
     * @return 查询结果
     */
    public Cursor queryCursor(String sql, String[] selectionArgs) {
        // Encodes the SQL text into the URI with getSqlUri and passes selectionArgs alongside it.
        // The open cursor goes back to the caller, who must close it. Null is returned when the
        // resolver gives none or throws, and on a throw d() is skipped.
        this.monitor.b();
        long startTimestamp = this.monitor.j();
        Uri uri = UriUtils.getSqlUri(this.authority, sql);

        Cursor cursor = null;
        try {
            cursor = this.resolver.query(uri, null, null, selectionArgs, null);
            this.monitor.d(startTimestamp, null, DBMonitor.OPERATION_TYPE.QUERY);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return cursor;
    }

    /**
     * 查询结果集
     *
     * @param clazz         对象类
     * @param sql 类似"select xx from tx_1"
     * @param selectionArgs 查询参数
     * @return 查询结果
     */
    public <T> List<T> queryAll(Class<T> clazz, String sql, String[] selectionArgs) {
        // Runs raw SQL like queryCursor, but maps the rows to clazz through that class's entity
        // config and closes the cursor itself. The result is an empty list for a null cursor and
        // null when anything in the try block throws. d() is called only when a cursor came back.
        this.monitor.b();
        long startTimestamp = this.monitor.j();
        Cursor cursor = null;
        List<T> resultList = null;

        try {
            EntityConfig entityConfig = this.tableRegistry.getConfig(clazz);
            monitor.a(entityConfig.tableName());
            cursor = this.resolver.query(UriUtils.getSqlUri(this.authority, sql), null, null, selectionArgs, null);

            if (cursor == null) {
                resultList = new ArrayList<T>();
            } else {
                resultList = EntityMapper.toList(clazz, cursor, entityConfig);
                this.monitor.d(startTimestamp, entityConfig.tableName(), DBMonitor.OPERATION_TYPE.QUERY);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return null;
        } finally {
            //2.close cursor
            if (cursor != null) {
                cursor.close();
            }
        }

        return resultList;
    }

    /**
     * 查询第一个元素
     *
     * @param clazz     对象类
     * @param sql     sql语句
     * @param selectionArgs  查询参数
     * @return 查询结果
     */
    public <T> T queryFirst(Class<T> clazz, String sql, String[] selectionArgs) {
        // Goes through queryCursor, so b(), j() and d() run once here and once inside that call.
        // The cursor it returns is mapped with toEntity and closed here in finally. A null cursor
        // or any exception gives null.
        this.monitor.b();
        long startTimestamp = this.monitor.j();
        Cursor cursor = null;
        T result;

        try {
            EntityConfig entityConfig = this.tableRegistry.getConfig(clazz);
            monitor.a(entityConfig.tableName());
            cursor = queryCursor(sql, selectionArgs);

            if (cursor == null) {
                return null;
            }

            //1.query the data from db
            result = EntityMapper.toEntity(clazz, cursor, entityConfig);
            this.monitor.d(startTimestamp, entityConfig.tableName(), DBMonitor.OPERATION_TYPE.QUERY);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return null;
        } finally {
            //2.close cursor
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }


    /**
     * 通过replace uri插入数据
     *
     * @param tx 新插入的数据
     * @return 插入数据库的id
     */
    public int insertAlternate(Object tx) {
        // Same steps as insert, but posts to the table's replace URI from UriUtils.getReplaceUri.
        // The result is still the id parsed from the returned URI, or 0 on failure.
        this.monitor.b();
        long startTimestamp = this.monitor.j();

        Class clazz = tx.getClass();
        EntityConfig entityConfig = this.tableRegistry.getConfig(clazz);
        String tableName = entityConfig.tableName();

        monitor.a(tableName);
        Uri uri = UriUtils.getReplaceUri(this.authority, tableName);
        int result = insertValues(tx, entityConfig, uri);
        this.monitor.d(startTimestamp, tableName, DBMonitor.OPERATION_TYPE.INSERT);

        return result;
    }

    /**
     * 基于事务的replace方法
     *
     * @param replaceTx 新插入的数据列表
     * @return 执行成功的操作数
     */
    public <T> int insertAllAlternate(List<T> replaceTx) {
        // Mirrors insertAll on the replace URI. The first element's class picks the config, each
        // element becomes one insert operation, and the result is the number of batch results, or
        // 0 when the batch throws.
        if (replaceTx == null) {
            throw new IllegalArgumentException("replaceTx param must not null.");
        }
        if (replaceTx.isEmpty()) {
            return 0;
        }

        this.monitor.b();
        long startTimestamp = this.monitor.j();

        Class replaceTxClass = replaceTx.get(0).getClass();
        EntityConfig replaceEntityConfig = this.tableRegistry.getConfig(replaceTxClass);
        Uri uri = UriUtils.getReplaceUri(this.authority, replaceEntityConfig.tableName());

        ArrayList<ContentProviderOperation> txList = new ArrayList<ContentProviderOperation>();
        for (int i = 0; i < replaceTx.size(); i++) {
            ContentValues values = EntityMapper.toValues(replaceTx.get(i), replaceEntityConfig);
            ContentProviderOperation operation = ContentProviderOperation.newInsert(uri).withValues(values).build();
            txList.add(operation);
        }

        int result = 0;
        try {
            this.monitor.a(replaceEntityConfig.tableName());
            ContentProviderResult[] resultTxList = this.resolver.applyBatch(this.authority, txList);
            this.monitor.d(startTimestamp, replaceEntityConfig.tableName(), DBMonitor.OPERATION_TYPE.INSERT);

            if (resultTxList != null)
                result = resultTxList.length;
        } catch (OperationApplicationException e) {
            Log.e(TAG, e.getMessage(), e);
        } catch (RemoteException e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return result;
    }

    /**
     * 重置表
     */
    public void ensureExists(String uid) {
        // Queries the reset URI built from uid without reading the cursor, which is closed at
        // once. A null cursor or a failure ends the method quietly, and no monitor calls are made
        // here.
        Cursor cursor = null;
        Uri uri = UriUtils.getResetUri(this.authority, uid);
        try {
            cursor = resolver.query(uri, null, null, null, null);
            if (cursor == null)
                return;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Deletes the rows matching selection and inserts param in one applyBatch. The delete comes
     * first so that the new row cannot be removed by its own selection. On success the result is
     * 2, one per operation, and a failed batch gives 0.
     */
    public <T> Integer replace(Class<T> clazz, T param, String selection, String[] selectionArgs) {
        if (param == null) {
            throw new IllegalArgumentException("param must not null.");
        }
        if (clazz == null) {
            throw new IllegalArgumentException("entityClass must not null.");
        }

        this.monitor.b();
        long startTimestamp = this.monitor.j();

        //1.get entity config
        EntityConfig entityConfig = this.tableRegistry.getConfig(clazz);
        Uri uri = UriUtils.getTableUri(this.authority, entityConfig.tableName());

        //2.delete the old values
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        operations.add(ContentProviderOperation.newDelete(uri).withSelection(selection, selectionArgs).build());

        //3.inset the new values
        ContentValues values = EntityMapper.toValues(param, entityConfig);
        operations.add(ContentProviderOperation.newInsert(uri).withValues(values).build());

        //4.transction apply
        int result = 0;
        this.monitor.a(entityConfig.tableName());
        try {
            ContentProviderResult[] results = this.resolver.applyBatch(this.authority, operations);
            this.monitor.d(startTimestamp, entityConfig.tableName(), DBMonitor.OPERATION_TYPE.INSERT);

            if (results != null)
                result = results.length;
        } catch (OperationApplicationException e) {
            Log.e(TAG, e.getMessage(), e);
        } catch (RemoteException e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return result;
    }

    /**
     * Same delete-then-insert batch for a collection: one delete followed by one insert per
     * element, so 3 elements give 4 operations and a result of 4 on success. An empty collection
     * still runs the delete, so matching rows are removed and nothing is inserted.
     */
    public <T> Integer replaceAll(Class<T> clazz, Collection<T> paramArray, String selection, String[] selectionArgs) {
        if (paramArray == null) {
            throw new IllegalArgumentException("param must not null.");
        }
        if (clazz == null) {
            throw new IllegalArgumentException("entityClass must not null.");
        }

        this.monitor.b();
        long startTimestamp = this.monitor.j();
        EntityConfig entityConfig = this.tableRegistry.getConfig(clazz);

        this.monitor.a(entityConfig.tableName());
        Uri uri = UriUtils.getTableUri(this.authority, entityConfig.tableName());
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        operations.add(ContentProviderOperation.newDelete(uri).withSelection(selection, selectionArgs).build());

        for (T t : paramArray) {
            ContentValues values = EntityMapper.toValues(t, entityConfig);
            operations.add(ContentProviderOperation.newInsert(uri).withValues(values).build());
        }

        int result = 0;
        try {
            ContentProviderResult[] results = this.resolver.applyBatch(this.authority, operations);
            this.monitor.d(startTimestamp, entityConfig.tableName(), DBMonitor.OPERATION_TYPE.INSERT);

            if (results != null)
                result = results.length;
        } catch (OperationApplicationException e) {
            Log.e(TAG, e.getMessage(), e);
        } catch (RemoteException e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return result;
    }

    //========================================================Update BEGIN=======================================================
    /**
     * 按条件更新表数据
     *
     * @param clazz     对象的class类
     * @param values    更新值
     * @param selection 筛选表达式
     * @param selectionArgs  筛选参数
     * @return 更新的数量
     */
    public <T> int update(Class<T> clazz, ContentValues values, String selection, String[] selectionArgs) {
        // Applies the caller's ContentValues unchanged to rows of the class's table that match
        // selection. It returns the resolver's count of updated rows, or 0 if the update throws.
        this.monitor.b();
        long startTimestamp = this.monitor.j();

        //1.get entity config
        EntityConfig entityConfig = this.tableRegistry.getConfig(clazz);
        Uri uri = UriUtils.getTableUri(this.authority, entityConfig.tableName());

        //2.updated values
        int result = 0;
        try {
            monitor.a(entityConfig.tableName());
            result = this.resolver.update(uri, values, selection, selectionArgs);
            this.monitor.d(startTimestamp, entityConfig.tableName(), DBMonitor.OPERATION_TYPE.UPDATE);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return result;
    }

    /**
     * update不涉及到主键更新，只是内容更新
     *
     * @param tx        待更新的对象
     * @param selection      筛选表达式
     * @param selectionArgs  筛选参数
     * @return 更新的数量
     */
    public int updateEntity(Object tx, String selection, String[] selectionArgs) {
        // Writes every mapped column of tx onto the rows that match selection; the selection, not
        // the object's own key, decides which rows change.
        if (tx == null) {
            throw new IllegalArgumentException("param must not null.");
        }

        this.monitor.b();
        long startTimestamp = this.monitor.j();

        //1.get entity config
        Class clazz = tx.getClass();
        EntityConfig entityConfig = this.tableRegistry.getConfig(clazz);

        //2.create values
        ContentValues values = EntityMapper.toValues(tx, entityConfig);

        //3.remove the primaryKey value.
        values.remove("_id");

        //4.updated values
        Uri uri = UriUtils.getTableUri(this.authority, entityConfig.tableName());
        // The _id column was removed from the values above, so this update never rewrites primary
        // keys, even when several rows match.
        int result = 0;
        try {
            monitor.a(entityConfig.tableName());
            result = this.resolver.update(uri, values, selection, selectionArgs);
            this.monitor.d(startTimestamp, entityConfig.tableName(), DBMonitor.OPERATION_TYPE.UPDATE);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return result;
    }

    /**
     * delete data from db.
     *
     * @param clazz     类
     * @param selection 表达式
     * @param selectionArgs  参数
     * @return 删除的行数
     */
    public <T> int deleteRows(Class<T> clazz, String selection, String[] selectionArgs) {
        // Deletes the rows of the class's table that match selection and returns the resolver's
        // count of deleted rows, or 0 if the delete throws.
        this.monitor.b();
        long startTimestamp = this.monitor.j();

        //1.get EntityModel
        EntityConfig entityConfig = this.tableRegistry.getConfig(clazz);
        Uri uri = UriUtils.getTableUri(this.authority, entityConfig.tableName());

        int result = 0;
        try {
            monitor.a(entityConfig.tableName());
            result = this.resolver.delete(uri, selection, selectionArgs);
            this.monitor.d(startTimestamp, entityConfig.tableName(), DBMonitor.OPERATION_TYPE.DELETE);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return result;
    }
}

package app.prefetch.storage;

import com.alibaba.android.prefetchx.PFException;

/**
 * 缓存存储策略类型
 * 1. 内存缓存：存储结果到内存（使用WeakHashmap）
 * 2. Storage存储方式：使用存储引擎
 *
 */
public interface CacheStorage<T> {


    /**
     * 获取缓存的值
     *
     * @param key 为获取值的key
     * @return 缓存的值
     * @throws PFException 执行异常
     */
    T get(String key) throws PFException;

    /**
     * 存储key
     *
     * @param key 存储key
     * @param value 存储的值
     * @throws PFException 执行异常
     */
    void put(String key, T value) throws PFException;

    /**
     * 缓存删除
     *
     * @param key key to remove
     * @throws PFException 执行异常
     */
    void remove(String key) throws PFException;


    /**
     * 异步读取的回调接口
     */
    interface Callback2 {
        /**
         * Receives a found value; MemoryCacheStorage.fetch passes only non-empty strings here.
         */
        void onSuccess(String value);
        /**
         * Receives a miss or failure; MemoryCacheStorage.fetch reports a null or empty value as
         * code "502".
         */
        void onError(String code, String message);
    }

}

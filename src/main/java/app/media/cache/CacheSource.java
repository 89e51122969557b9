/*
 * Byte storage for cached data. It reads at an offset, appends data, marks the data complete and
 * closes; each operation may throw ProxyCacheException.
 */
package app.media.cache;

import com.taobao.taobaoavsdk.cache.library.ProxyCacheException;

public interface CacheSource {

    /**
     * 总共数据的总大小
     */
    int available() throws ProxyCacheException;

    int read(byte[] buffer, long offset, int length) throws ProxyCacheException;

    /**
     * 写数据
     */
    void write(byte[] data, int length) throws ProxyCacheException;

    /**
     * 关闭资源
     */
    void close() throws ProxyCacheException;

    void complete() throws ProxyCacheException;

    boolean isCompleted();

}

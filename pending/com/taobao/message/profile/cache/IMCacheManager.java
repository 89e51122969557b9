/*
 * Process-wide singleton whose getSync and putSync go to a separate inner IMCache, not to the map
 * this class inherits.
 */
package com.taobao.message.profile.cache;

public class IMCacheManager extends IMCache<String, CacheItem> {
    /**
     * The instance is built when this holder class is first initialized, and JVM class
     * initialization runs only once.
     */
    public static class SingletonHolder{
        public final static IMCacheManager instance=new IMCacheManager();
    }

    public static IMCacheManager getInstance(){
        return SingletonHolder.instance;
    }

    public IMCache<String, CacheItem> imCache = null;
    private IMCacheManager() {
        imCache = new IMCache<>();
    }

    public CacheItem getSync(String key) {
        return imCache.get(key);
    }

    public void putSync(String key, CacheItem value) {
        imCache.put(key, value);
    }
}

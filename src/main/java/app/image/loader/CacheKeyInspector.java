package app.image.loader;

/**
 * Names the cache entries of a request (memory and disk) from its url and options, for callers
 * that key images by something else than the url.
 */
public abstract class CacheKeyInspector {

    public abstract String inspectMemoryCacheKey(String url, String options);

    public abstract String inspectDiskCacheKey(String url, String options);
}

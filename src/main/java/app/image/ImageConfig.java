package app.image;

/**
 * Defaults for ImageLibraryInitializer; the url rewrite needs both imageHost and imagePathPrefix.
 */
public class ImageConfig {
    public int coreThreadCount = 6;

    public int highPriorityThreads = 3;

    public int lowPriorityThreads = 5;

    public int ioThreads = 2;

    public int connectTimeoutMs = 25000;

    public int maxRequestsPerHost = 20;

    /**
     * 1024 * 1024 = 1,048,576 bytes, one mebibyte.
     */
    public int maxCacheBytes = 1024 * 1024;

    /**
     * Image server host to match for rewrite.
     */
    public String imageHost;

    /**
     * Path prefix to match under {@link #imageHost}.
     */
    public String imagePathPrefix;

    /**
     * Domain paths excluded from the Taobao image url strategy.
     */
    public String[] excludeDomainPaths;
}

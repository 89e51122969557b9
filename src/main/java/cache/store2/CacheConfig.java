/*
 * Holds three cache size limits, each of which uses a negative value, -1 by default, to mean
 * unset. Instances come from the no-arg constructor, from Builder, or from defaults(). mergeFrom
 * copies only non-negative values, so a partly set config can be layered over another without
 * clearing its limits.
 */
package cache.store2;

import app.media.cache.util.CacheSizeFormatter;

/**
 * AVFSCacheConfig
 */
public class CacheConfig {
    public Long sizeLimit = -1L;

    /**
     * memory size limit of FileStore
     */
    public long fileMemLimit = -1L;

    /**
     * memory size limit of SqliteStore
     */
    public long sqliteMemLimit = -1L;


    public static Builder builder() {
        return new Builder();
    }

    public static CacheConfig defaults() {
        CacheConfig config = new CacheConfig();
        // 10 * 1024 * 1024 = 10485760 bytes; the long literal keeps the product in long
        // arithmetic.
        config.sizeLimit = 10L * 1024 * 1024; // 10MB
        // Zero counts as set, not unset: merging a config holding 0 overwrites the target's value.
        config.fileMemLimit = 0L;
        config.sqliteMemLimit = 0L;
        return config;
    }

    public static final class Builder {
        public long sizeLimit = -1L;
        public long fileMemLimit = -1L;
        public long sqliteMemLimit = -1L;

        public CacheConfig build() {
            return new CacheConfig(this);
        }

        public Builder setFileMemLimit(long fileMemLimit) {
            this.fileMemLimit = fileMemLimit;
            return this;
        }

        public Builder setSizeLimit(long sizeLimit) {
            this.sizeLimit = sizeLimit;
            return this;
        }

        public Builder setSqliteMemLimit(long sqliteMemLimit) {
            this.sqliteMemLimit = sqliteMemLimit;
            return this;
        }
    }

    public CacheConfig() {
    }

    /**
     * Copies the builder's values; the builder is left untouched, so it can build again.
     */
    public CacheConfig(Builder builder) {
        sizeLimit = builder.sizeLimit;
        fileMemLimit = builder.fileMemLimit;
        sqliteMemLimit = builder.sqliteMemLimit;
    }

    /**
     * Merge `rhs` to current instance. 'rhs' overrides 'this'
     *
     * @param rhs config to merge from
     */
    public void mergeFrom(CacheConfig rhs) {
        // For example, this = {10485760, 0, 0} merged with rhs = {-1, 4096, -1} gives {10485760,
        // 4096, 0}.
        if(rhs.sizeLimit >= 0) {
            sizeLimit = rhs.sizeLimit;
        }
        if(rhs.fileMemLimit >= 0) {
            fileMemLimit = rhs.fileMemLimit;
        }
        if(rhs.sqliteMemLimit >= 0) {
            sqliteMemLimit = rhs.sqliteMemLimit;
        }
    }

    @Override
    public String toString() {
        return new StringBuffer("AVFSCacheConfig{")
                .append("limitSize=").append(CacheSizeFormatter.formatSize(sizeLimit))
                .append(", fileMemMaxSize=").append(CacheSizeFormatter.formatSize(fileMemLimit))
                .append(", sqliteMemMaxSize=").append(CacheSizeFormatter.formatSize(sqliteMemLimit))
                .append('}')
                .toString();
    }
}

/*
 * Backs the template manager's cache with a byte-array store for search templates, capped at 10
 * MiB. prepare() builds the store once and reports whether it exists. loadTemplate and
 * saveTemplate then read and write raw bytes keyed by template name, and reject an empty name, or
 * null content on save, with a logged error.
 */
package app.search.util2;

import android.text.TextUtils;

import app.list.padding.SdkHolder;
import sdk.frame.ui.plugin.template.TemplateManager;
import cache.store2.CacheBuilder;
import cache.store2.CacheConfig;
import cache.store2.CacheManager;
import cache.store2.CacheStore;

public class AvfsTemplateCache implements TemplateManager.TemplateCache {
    
    public CacheStore cache;
    
    @Override
    public boolean prepare() {
        // Later calls reuse the store already built, so repeated prepare() calls are cheap.
        if (cache == null) {
            CacheBuilder builder = CacheManager.getInstance().createBuilder("tw_search_nx_templates", false);
            CacheConfig config = new CacheConfig();
            // 1024L makes the product a long: 1,048,576 × 10 = 10,485,760 bytes.
            config.sizeLimit = 1024L * 1024 * 10;
            builder.setConfig(config);
            cache = builder.build();
        }
        
        return  cache != null;
    }

    @Override
    public byte[] loadTemplate(String name) {
        if (TextUtils.isEmpty(name)) {
            SdkHolder.sdk.getLog().error("SearchAVFSCacheAdapter", "文件名为空");
            return null;
        }
        
        // Needs a prior prepare() call, because cache is only assigned there.
        return cache.getObject(name, byte[].class);
    }

    @Override
    public boolean saveTemplate(String name, byte[]content) {

        if (TextUtils.isEmpty(name)) {
            SdkHolder.sdk.getLog().error("SearchAVFSCacheAdapter", "saveTemplate:文件名为空");
            return false;
        }
        
        if (content == null) {
            SdkHolder.sdk.getLog().error("SearchAVFSCacheAdapter", "saveTemplate:存储内容为空");
            return false;
        }
        
        return cache.putObject(name, content);
    }
}

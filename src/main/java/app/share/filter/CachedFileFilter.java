/*
 * Drops platforms that share straight into another app when that app's package is not installed,
 * and keeps all other platforms. The list passed in is edited in place and then returned. Install
 * checks are memoized per package name in a map that lives as long as the filter.
 */
package app.share.filter;

import share.platform.SharePlatform;
import app.share.util.PackageUtils;
import app.share.util.StringUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CachedFileFilter implements ShareFilter {
    public Map<String, Boolean> cache = new HashMap<>();

    @Override
    public List<SharePlatform> filter(List<SharePlatform> platforms, Object... args) {
        if (!StringUtils2.isEmptyCollection(platforms)) {
            for (int i = 0; i < platforms.size(); i++) {
                SharePlatform platform = platforms.get(i);
                if (platform.supportsDirectShare()) {
                    if (!isAllowed(platform.getPackageName())) {
                        platforms.remove(i);
                        // Stepping back after a removal keeps the next element, which has shifted
                        // into slot i, from being skipped.
                        i--;
                    }
                }
            }
        }
        return platforms;
    }

    // The per-package result is looked up once and then cached
    public final boolean isAllowed(String packageName) {
        if (cache.get(packageName) == null) {
            cache.put(packageName, PackageUtils.isAppInstalled(packageName));
        }
        return cache.get(packageName);
    }
}

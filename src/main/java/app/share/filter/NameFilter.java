/*
 * Rebuilds the platform list in the order of the platform order config, appending for each
 * configured name the first platform that matches it. Names with no matching platform are skipped,
 * and a name listed twice adds the same platform twice. A new list is returned, except when the
 * config is empty, when the input comes back as is.
 */
package app.share.filter;

import share.config.ShareOrangeConfig;
import share.platform.SharePlatform;
import app.share.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class NameFilter implements ShareFilter {
    // Orders platforms by the configured names; platforms not configured are dropped
    @Override
    public List<SharePlatform> filter(List<SharePlatform> platforms, Object... args) {
        String[] platformOrderConfig = ShareOrangeConfig.getInstance().getPlatformOrderConfig();
        if (!StringUtils2.isEmptyArray(platformOrderConfig)) {
            List<SharePlatform> dest = new ArrayList<>();
            for (String p : platformOrderConfig) {
                SharePlatform platform = findByName(platforms, p);
                if (platform != null) {
                    dest.add(platform);
                }
            }
            return dest;
        }
        return platforms;
    }

    public final SharePlatform findByName(List<SharePlatform> platforms, String p) {
        for (SharePlatform platform : platforms) {
            // Each entry is compared against the platform's enum constant name, so config entries
            // must spell that name.
            if (StringUtils2.isEqual(platform.getPlatform().name(), p)) {
                return platform;
            }
        }
        return null;
    }
}

/*
 * A filter that returns the given list as is and ignores any extra arguments.
 */
package app.share.filter;

import share.platform.SharePlatform;

import java.util.List;

public class PassThroughFilter implements ShareFilter {
    @Override
    public List<SharePlatform> filter(List<SharePlatform> platforms, Object... args) {
        return platforms;
    }
}

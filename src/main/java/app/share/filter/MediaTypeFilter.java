/*
 * Removes, in place, each platform whose supported media types do not include the type passed as
 * the first extra argument, then returns the same list; when args is null the list is left
 * untouched.
 */
package app.share.filter;

import com.taobao.global.share.api.media.AbsMedia;

import share.platform.SharePlatform;
import app.share.util.StringUtils2;

import java.util.List;

public class MediaTypeFilter implements ShareFilter {
    @Override
    public List<SharePlatform> filter(List<SharePlatform> platforms, Object... args) {
        if (args != null) {
            AbsMedia.SHARE_MEDIA_TYPE type = (AbsMedia.SHARE_MEDIA_TYPE) args[0];
            for (int i = 0; i < platforms.size(); i++) {
                SharePlatform platform = platforms.get(i);
                if (!supportsType(platform.getSupportedTypes(), type)) {
                    platforms.remove(i);
                    i--;
                }
            }
        }
        return platforms;
    }

    public final boolean supportsType(AbsMedia.SHARE_MEDIA_TYPE[] sharedTypes, AbsMedia.SHARE_MEDIA_TYPE type) {
        if (!StringUtils2.isEmptyArray(sharedTypes)) {
            for (AbsMedia.SHARE_MEDIA_TYPE sharedType : sharedTypes) {
                // Types are compared by getValue rather than by identity, and a platform with an
                // empty type array is dropped because supportsType then returns false.
                if (sharedType.getValue() == type.getValue()) {
                    return true;
                }
            }
        }
        return false;
    }
}

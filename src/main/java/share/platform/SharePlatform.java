/*
 * Contract for each share target: share runs the share and reports through the callback,
 * onActivityResult continues it from an Activity, and the getters give the channel key, target
 * package, string and icon resource ids, and accepted media types.
 */
package share.platform;

import android.app.Activity;
import android.content.Context;

import com.taobao.global.share.api.ShareRequest;
import com.taobao.global.share.api.media.AbsMedia;

import share.model.ShareCallback;
import share.model.ShareParams;

public interface SharePlatform {

    void share(Context context, ShareParams shareParams, ShareCallback shareCallback);

    void onActivityResult(Activity activity);

    ShareRequest.SHARE_PLATFORM getPlatform();

    String getPackageName();

    int getName();

    int getIconRes();

    AbsMedia.SHARE_MEDIA_TYPE[] getSupportedTypes();

    boolean supportsDirectShare();

}

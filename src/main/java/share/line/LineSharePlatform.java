package share.line;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taobao.global.share.api.ShareRequest;
import com.taobao.global.share.api.media.AbsMedia;
import com.taobao.tmoversea.android.R;

import app.log.Logger;
import share.analytics.ShareTracker;
import share.model.ShareParams;
import share.platform.AbstractSharePlatform;

import java.net.URLEncoder;

/**
 * jp.naver.line.android
 */

public class LineSharePlatform extends AbstractSharePlatform {

    @Override
    public ShareRequest.SHARE_PLATFORM getPlatform() {
        return ShareRequest.SHARE_PLATFORM.LINE;
    }

    @Override
    public AbsMedia.SHARE_MEDIA_TYPE[] getSupportedTypes() {
        return new AbsMedia.SHARE_MEDIA_TYPE[]{AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_TEXT, AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_IMAGE, AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_WEB};
    }

    @Override
    public String buildText(ShareParams data) {
        // Returns null in two cases: the base text is null, or encoding throws. Any such failure
        // is logged, not rethrown.
        try {
            String text = super.buildText(data);
            if (text != null) {
                // URLEncoder does form encoding, so spaces become '+' and reserved characters
                // become %XX; for example "a b&c" becomes "a+b%26c".
                return URLEncoder.encode(text, "utf-8");
            }
        } catch (Exception e) {
            Logger.error("Share", "SHARE_SDK.AbsScheme", e);
        }

        return null;
    }

    @Override
    public void shareText(Context context, String text, String subject, String packageName) {
        // Try the LINE URL scheme first.
        try {
            Uri uri = Uri.parse(String.format("line://msg/text/%s", text));
            Intent lineIntent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(lineIntent);
        } catch (Exception e) {
            // Fall back to the default text share.
            ShareTracker.trackNodeError(getPlatform().getValue() + "", "SHARING_CHECK", e.getMessage());
            super.shareText(context, text, subject, packageName);
        }
    }

    @Override
    public String getPackageName() {
        return "jp.naver.line.android";
    }

    @Override
    public boolean supportsDirectShare() {
        return true;
    }

    @Override
    public int getIconRes() {
        return R.drawable.share_sdk_icon_line;
    }

    @Override
    public int getName() {
        return R.string.share_platform_line;
    }
}

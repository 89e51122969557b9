/*
 * Copies the share URL to the system clipboard instead of opening another app. share rejects
 * params without a URL, copies the text from buildCopyText, and reports onCancel afterwards. It
 * has no Activity step and no target package.
 */
package share.platform.copylink;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.taobao.global.share.api.ShareRequest;
import com.taobao.global.share.api.media.AbsMedia;
import com.taobao.tmoversea.android.R;

import app.platform.PlatformInfo;
import share.model.ShareCallback;
import share.model.ShareParams;
import share.platform.SharePlatform;
import app.share.util.StringUtils2;

public class CopyLinkPlatform implements SharePlatform {

    @Override
    public void share(Context context,ShareParams shareParams, ShareCallback shareCallback) {
        // A missing params object or URL is reported through onError without touching the
        // clipboard.
        if(shareParams==null||StringUtils2.isEmptyObject(shareParams.getWebUrl())){
            if(shareCallback!=null){
                shareCallback.onError(getPlatform(), new Throwable("Copy link failed, the share content is null"));
            }
            return;
        }

        // Any exception from building or copying, such as a null clipboard service, is reported
        // with the same message as the empty-content case.
        try {
            String text=buildCopyText(shareParams);
            copyToClipboard(text);
            if(shareCallback!=null){
                shareCallback.onCancel(getPlatform());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(shareCallback!=null){
                shareCallback.onError(getPlatform(), new Throwable("Copy link failed, the share content is null"));
            }
        }
    }

    @Override
    public void onActivityResult(Activity activity) {
        throw new IllegalStateException("未实现的函数");
    }


    public final boolean copyToClipboard(String content) {
        // Uses the application context from PlatformInfo rather than the context passed to share,
        // so the copy does not depend on an Activity.
        ClipboardManager clipboard = (ClipboardManager) PlatformInfo.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The first argument is only the clip's label; the copied text is content.
        ClipData clip = ClipData.newPlainText("acme-share", content);
        clipboard.setPrimaryClip(clip);
        return false;
    }

    /**
     * Returns the URL by itself when present. The title and subject are used only when the URL is
     * empty, and then the subject takes priority.
     */
    public String buildCopyText(ShareParams shareParams) {
        String caption;
        if(!StringUtils2.isEmptyString(shareParams.getWebUrl())){
            return shareParams.getWebUrl();
        }
        caption = shareParams.getTitle();
        if (!StringUtils2.isEmptyString(shareParams.getSubject())) {
            caption = shareParams.getSubject();
        }
        if (!StringUtils2.isEmptyString(shareParams.getWebUrl())) {
            caption = (StringUtils2.isEmptyString(caption) ? "" : (caption + " ")) + shareParams.getWebUrl();
        }
        return caption;
    }


    public ShareRequest.SHARE_PLATFORM getPlatform() {
        return ShareRequest.SHARE_PLATFORM.COPY_LINK;
    }

    @Override
    public String getPackageName() {
        // No target app; this platform never launches an external package.
        return null;
    }

    @Override
    public boolean supportsDirectShare() {
        return false;
    }

    @Override
    public int getName() {
        return R.string.share_platform_copylink;
    }

    @Override
    public int getIconRes() {
        return R.drawable.share_sdk_icon_copy;
    }



    @Override
    public AbsMedia.SHARE_MEDIA_TYPE[] getSupportedTypes() {
        return new AbsMedia.SHARE_MEDIA_TYPE[]{AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_WEB};
    }



}

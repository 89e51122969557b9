/*
 * Shares to Facebook Messenger in two phases that hand state over through the public fields
 * shareData and listener. share() stores both and passes this platform to
 * ShareResultHolder.startResultActivity. onActivityResult() later reads those fields, so it must
 * run after share(). It subscribes to the default EventBus and builds a generic template: a title,
 * a subtitle, an optional image and one URL button that opens the web URL. It then shows that
 * template in MessageDialog, or falls back to the inherited text share when the dialog cannot show
 * it. The outcome comes back as a ShareResult event on the main thread, which is mapped to
 * onSuccess or onCancel, and the subscription is then dropped.
 */
package share.messenger;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.facebook.share.model.ShareMessengerGenericTemplateContent;
import com.facebook.share.model.ShareMessengerGenericTemplateElement;
import com.facebook.share.model.ShareMessengerURLActionButton;
import com.facebook.share.widget.MessageDialog;
import com.taobao.global.share.api.ShareRequest;
import com.taobao.global.share.api.media.AbsMedia;
import com.taobao.tmoversea.android.R;

import app.log.Logger;
import share.model.ShareCallback;
import share.model.ShareParams;
import share.platform.AbstractSharePlatform;
import share.result.ShareResult;
import share.result.ShareResultHolder;
import app.share.util.StringUtils2;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * com.facebook.orca
 */
public class MessengerSharePlatform extends AbstractSharePlatform {

    /**
     * Set by share() and read by onActivityResult() and the event handler; only one pending share
     * per instance is tracked.
     */
    public ShareParams shareData;
    public ShareCallback listener;

    @Override
    public void onActivityResult(Activity activity) {
        try {
            // Registration comes before building the content, so a failure further down reaches
            // the catch, which unregisters again.
            registerEventBus();

            Uri uri = Uri.parse(shareData.getWebUrl());

            ShareMessengerURLActionButton button = new ShareMessengerURLActionButton.Builder()
                    .setUrl(uri)
                    .build();

            ShareMessengerGenericTemplateElement genericTemplateElement =
                    new ShareMessengerGenericTemplateElement.Builder()
                            .setTitle(getTitle(activity, shareData))
                            .setSubtitle(getDescription(shareData))
                            .setImageUrl(shareData.getImageMedia() != null
                                    ? Uri.parse(shareData.getImageMedia().getUrl()) : null)
                            .setButton(button)
                            .build();

            ShareMessengerGenericTemplateContent content = new ShareMessengerGenericTemplateContent.Builder()
                    .setPageId(uri.getPath())
                    .setGenericTemplateElement(genericTemplateElement)
                    .build();

            // If MessageDialog cannot show generic template content, the plain-text share runs
            // instead. The EventBus subscription stays active until a ShareResult event arrives.
            if (MessageDialog.canShow(ShareMessengerGenericTemplateContent.class)) {
                MessageDialog.show(activity, content);
            } else {
                shareText(activity, buildText(shareData), shareData.getSubject(), getPackageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                // Unlike the other platforms, this wraps the exception itself as the cause rather
                // than only its message.
                listener.onError(getPlatform(), new Throwable(e));
            }
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public ShareRequest.SHARE_PLATFORM getPlatform() {
        return ShareRequest.SHARE_PLATFORM.MESSENGER;
    }

    @Override
    public void share(Context activity, ShareParams data, ShareCallback listener) {
        try {
            this.shareData = data;
            this.listener = listener;
            // Any exception from starting the result activity is reported through onError; nothing
            // is registered on EventBus at this stage.
            ShareResultHolder.startResultActivity(activity, this);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(getPlatform(), new Throwable(e));
            }
        }
    }

    @Override
    public AbsMedia.SHARE_MEDIA_TYPE[] getSupportedTypes() {
        return new AbsMedia.SHARE_MEDIA_TYPE[]{AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_TEXT, AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_IMAGE, AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_WEB};
    }

    /**
     * Falls back to the web URL as the subtitle when StringUtils2.isEmptyString reports the
     * subject empty.
     */
    public String getDescription(ShareParams data) {
        String description = data.getSubject();
        if (StringUtils2.isEmptyString(description)) {
            return data.getWebUrl();
        } else {
            return description;
        }
    }

    /**
     * Uses the app's share_title_default string when the share has no usable title.
     */
    public String getTitle(Activity activity, ShareParams data) {
        String title = data.getTitle();
        if (StringUtils2.isEmptyString(title)) {
            return activity.getString(R.string.share_title_default);
        } else {
            return title;
        }
    }

    /**
     * A result code other than RESULT_OK or RESULT_CANCELED triggers no listener callback. The
     * finally block still unregisters, so each registration handles at most one result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareResult share) {
        try {
            Logger.info("Share", "SHARE_MESSENGER", "share result: " + com.alibaba.fastjson.JSON.toJSONString(share));
            if (share.resultCode == Activity.RESULT_OK) {
                Logger.info("Share", "SHARE_MESSENGER", "share success");
                if (listener != null) {
                    listener.onSuccess(getPlatform());
                }
            } else if (share.resultCode == Activity.RESULT_CANCELED) {
                Logger.info("Share", "SHARE_MESSENGER", "share cancel");
                if (listener != null) {
                    listener.onCancel(getPlatform());
                }
            }
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    // Unregisters first so the subscriber is never registered twice.
    public final void registerEventBus() {
        try {
            // The two calls are wrapped in separate try blocks, so a failed unregister is logged
            // and does not stop the register that follows.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            Logger.error("Share", "SHARE_MESSENGER", e);
        }

        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            Logger.error("Share", "SHARE_MESSENGER", e);
        }
    }


    @Override
    public String getPackageName() {
        return "com.facebook.orca";
    }

    @Override
    public boolean supportsDirectShare() {
        return true;
    }

    @Override
    public int getIconRes() {
        return R.drawable.share_sdk_icon_messenger;
    }

    @Override
    public int getName() {
        return R.string.share_platform_messenger;
    }
}

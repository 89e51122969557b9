/*
 * Shares through the Facebook SDK's ShareDialog, using a two-step flow around an intermediate
 * Activity. share stores the params and callback in fields, creates a fresh CallbackManager and
 * hands itself to ShareResultHolder.startResultActivity. onActivityResult then subscribes to
 * EventBus and opens a link dialog, a photo dialog or a plain-text intent. A ShareResult event
 * feeds its codes to the CallbackManager, which drives the FacebookCallback set in
 * showShareDialog, and release ends the session. share must run before onActivityResult, which
 * reads params.
 */
package share.platform.facebook;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.taobao.global.share.api.ShareRequest;
import com.taobao.global.share.api.media.AbsMedia;
import com.taobao.tmoversea.android.R;

import app.log.Logger;
import share.model.ShareCallback;
import share.model.ShareParams;
import share.model.media.ShareImageMedia;
import share.platform.AbstractSharePlatform;
import share.result.ShareResult;
import share.result.ShareResultHolder;
import app.share.util.PackageUtils;
import app.share.util.StringUtils2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FacebookPlatform extends AbstractSharePlatform {

    /**
     * Created anew on each share; showShareDialog registers on it and onEventMainThread forwards
     * results into it.
     */
    public CallbackManager callbackManager;

    public ShareCallback callback;

    /**
     * Set by share and read by onActivityResult; null until share runs.
     */
    public ShareParams params;

    @Override
    public void onActivityResult(Activity activity) {
        // Subscribes before any dialog opens so the ShareResult carrying its outcome is received.
        // The image branch also requires the Facebook app to be installed; otherwise, or without
        // an image URI, it falls back to shareText. Exceptions, such as a non-Activity context in
        // shareImage, go to onError.
        try {
            registerEventBus();
            AbsMedia.SHARE_MEDIA_TYPE mediaType = params.getMediaType();
            if (AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_WEB == mediaType && !StringUtils2.isEmptyString(params.getWebUrl())) {
                shareText(activity, buildText(params), params.getSubject(), getPackageName());
                return;
            }
            if (AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_IMAGE == mediaType && PackageUtils.checkPackageInstalled(getPackageName(), activity)) {
                ShareImageMedia imageMediaModel = params.getImageMedia();
                if (imageMediaModel != null && imageMediaModel.hasUri()) {
                    shareImage(activity, buildCaption(params), imageMediaModel.getUri(), getPackageName());
                    return;
                }
            }
            shareText(activity, buildText(params), params.getSubject(), getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(getPlatform(), new Throwable(e.getMessage()));
            }
        }
    }

    @Override
    public ShareRequest.SHARE_PLATFORM getPlatform() {
        return ShareRequest.SHARE_PLATFORM.FACEBOOK;
    }

    @Override
    public String getPackageName() {
        return "com.facebook.katana";
    }

    @Override
    public boolean supportsDirectShare() {
        return false;
    }

    @Override
    public int getName() {
        return R.string.share_platform_facebook;
    }

    @Override
    public int getIconRes() {
        return R.drawable.share_sdk_icon_facebook;
    }



    @Override
    public AbsMedia.SHARE_MEDIA_TYPE[] getSupportedTypes() {
        return new AbsMedia.SHARE_MEDIA_TYPE[]{
                AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_IMAGE,
                AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_WEB
        };
    }

    @Override
    public void share(Context context, ShareParams shareParams, ShareCallback shareCallback) {
        try {
            this.params = shareParams;
            this.callback = shareCallback;
            // A new CallbackManager per share, so a later result event reaches only the dialog
            // opened for this share.
            callbackManager = CallbackManager.Factory.create();
            // Errors raised while starting the result Activity are reported with the whole
            // exception wrapped, not just its message.
            ShareResultHolder.startResultActivity(context, this);
        } catch (Exception e) {
            e.printStackTrace();
            if (shareCallback != null) {
                shareCallback.onError(getPlatform(), new Throwable(e));
            }
        }
    }

    @Override
    public String buildText(ShareParams shareParams) {
        if (!StringUtils2.isEmptyString(shareParams.getWebUrl())) {
            return shareParams.getWebUrl();
        }
        return "";
    }


    @Override
    public void shareImage(Context context, String caption, Uri uri, String packageName) {
        Logger.info("Share", "SHARE_Facebook", "share img with sdk");
        // ShareDialog needs an Activity; the RuntimeException reaches the catch in
        // onActivityResult and becomes onError.
        if (!(context instanceof Activity)) {
            Logger.error("Share", "SHARE_Facebook", "share error,should use activity to share");
            throw new RuntimeException("facebook share should use activity to share");
        }
        SharePhoto photo = new SharePhoto.Builder().setImageUrl(uri).build();
        SharePhotoContent contentExtra = new SharePhotoContent.Builder().addPhoto(photo).build();
        showShareDialog((Activity) context, contentExtra);
    }

    @Override
    public void shareText(Context context, String text, String subject, String packageName) {
        Logger.info("Share", "SHARE_Facebook", "share text=" + text);
        // A web URL opens the link dialog, whose result comes back later through EventBus.
        // Anything else, e.g. the empty string from buildText, is sent as a plain intent, reported
        // as onCancel right away and released at once, since this path never uses the
        // CallbackManager.
        if (StringUtils2.isWebUrl(text)) {
            Logger.info("Share", "SHARE_Facebook", "share link with sdk");
            ShareLinkContent shareLinkContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(text)).build();
            // The cast needs an Activity context; any other context throws ClassCastException,
            // which onActivityResult catches.
            showShareDialog((Activity) context, shareLinkContent);
        } else {
            Logger.info("Share", "SHARE_Facebook", "share text with system intent");
            super.shareText(context, text, subject, packageName);
            if(callback!=null){
                callback.onCancel(getPlatform());
            }
            release();
        }
    }

    // Unregisters first so that a repeated share does not leave a duplicate subscription.
    public final void registerEventBus(){
        try {
            EventBus.getDefault().unregister(this);
        }catch (Exception e){
            Logger.exception("Share", "SHARE_Facebook",e);
        }
        try {
            EventBus.getDefault().register(this);
        }catch (Exception e){
            Logger.exception("Share", "SHARE_Facebook",e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareResult shareResult) {
        try {
            if (callbackManager != null) {
                callbackManager.onActivityResult(shareResult.requestCode, shareResult.resultCode, shareResult.data);
            }
        }catch (Exception e){
            Logger.exception("Share", "SHARE_Facebook",e);
        }finally {
            release();
        }
    }

    /**
     * The callback is registered on the current callbackManager before show, so the result
     * forwarded in onEventMainThread reaches it; AUTOMATIC leaves the display mode to the SDK.
     */
    public final void showShareDialog(Activity activity, ShareContent shareContent) {

        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Logger.info("Share", "SHARE_Facebook", "share result success: " + result.getPostId());
                if (callback != null) {
                    callback.onSuccess(getPlatform());
                }
            }

            @Override
            public void onCancel() {
                Logger.info("Share", "SHARE_Facebook", "share result cancel");
                if (callback != null) {
                    callback.onCancel(getPlatform());
                }
            }

            @Override
            public void onError(FacebookException e) {
                Logger.info("Share", "SHARE_Facebook", "share result error");
                if (callback != null) {
                    callback.onError(getPlatform(), e);
                }
            }
        });
        shareDialog.show(shareContent, ShareDialog.Mode.AUTOMATIC);
    }



}

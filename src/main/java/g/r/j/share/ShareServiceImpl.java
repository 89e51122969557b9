/*
 * Runs one share flow: it validates the request, picks the platforms, shows the share panel and,
 * after the user picks a platform, waits for background tasks before passing the share info to
 * that platform. When ShareOrangeConfig turns sharing off, the system share sheet is used instead
 * of the panel. Shared state lives in fields: the current request and the wrapped callback set by
 * showShareUi, the chosen platform, and pendingTasks, which holds blocking processors keyed by
 * task id. onProcessed removes each finished task and, once pendingTasks is empty and a platform
 * has been chosen, calls doShare.
 */
package g.r.j.share;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;

import com.taobao.global.share.api.ShareBannerInfo;
import com.taobao.global.share.api.ShareRequest;
import com.taobao.global.share.api.media.AbsMedia;
import com.taobao.global.share.api.vo.PanelConfigBean;
import com.taobao.global.share.core.task.BuildShareProcessor;
import com.taobao.global.share.core.task.ShareConfigProcessor;

import share.analytics.ShareTracker;
import share.config.ShareOrangeConfig;
import share.model.ShareCallback;
import share.model.ShareHandler;
import share.model.media.ShareImageMedia;
import share.platform.ShareManager;
import share.platform.SharePlatform;
import share.platform.more.SystemSharePlatform;
import share.result.ShareCallbackReporter;
import app.share.process.DefaultShareProcessor;
import app.share.process.ShareProcessor;
import share.ui.ShareUIManager;
import share.ui.ShareView;
import app.share.progress.ProgressDialogManager;
import app.share.util.StringUtils2;
import app.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareServiceImpl implements ShareView.ShareViewListener, ShareProcessor.ProcessCallback<Boolean>, ShareHandler {
    /**
     * Set by showShareUi and read by the panel listeners and doShare; reset clears it.
     */
    public ShareRequest currentRequest;
    public ShareUIManager panel;
    /**
     * Platform the user picked while blocking tasks were still running. onProcessed shares to it
     * once pendingTasks is empty.
     */
    public SharePlatform selectedPlatform;
    /**
     * Only tasks whose isBlock returns true are added; onProcessed removes any finished task by
     * its id.
     */
    public Map<Integer, ShareProcessor> pendingTasks = new HashMap<>();
    public DefaultShareProcessor taskRunner = new DefaultShareProcessor();
    public ShareConfigProcessor configProcessor = new ShareConfigProcessor();
    /**
     * Set by showShareUi to a ShareCallbackReporter wrapping the caller's callback. Until then it
     * is null, so cancellations and errors are not reported.
     */
    public ShareCallback callback;

    public ShareServiceImpl() {
        panel = new ShareUIManager();
    }

    /**
     * Called when the loading dialog is cancelled. With selectedPlatform null, a later onProcessed
     * will not share, and share recreates the panel on its next run.
     */
    public final void reset() {
        this.selectedPlatform = null;
        this.currentRequest = null;
        this.panel = null;
    }

    /**
     * Steps run in this order: platform list, degradation check, validation and state setup in
     * showShareUi, optional config fetch, then the panel. Returns true when the panel or the
     * system share sheet was shown, and false on any failure, with the error tracked.
     */
    @Override
    public boolean share(ShareRequest request, ShareCallback shareCallback) {
        try {
            ShareTracker.bindRequest(request);

            List<SharePlatform> platforms = getPlatformList(request);
            if (StringUtils2.isEmptyCollection(platforms)) {
                Logger.logFormat("Share", "SHARE_SDK", "FATAL ERROR: get platform list with request[%s] failed!", request);
                ShareTracker.trackNodeError(null, "GET_PLATFORMLIST", "FATAL ERROR: get platform list failed!");
                return false;
            }

            if (tryDegradation(request, shareCallback)) {
                return true;
            }

            boolean result = showShareUi(request, shareCallback);
            if (!result) {
                return false;
            }

            // The banner config is fetched only when the request carries no banner of its own. Its
            // result reaches onProcessed, which puts the banner on the panel.
            if (request.getPanelConfig() == null || request.getPanelConfig().bannerInfo == null) {
                processTask(configProcessor, request);
            }

            // reset may have cleared the panel after a cancelled loading dialog.
            if (panel == null) {
                panel = new ShareUIManager();
            }

            panel.show(request, platforms, this);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(null, e);
            }

            ShareTracker.trackNodeError(null, "SHOW_SHARE_UI", e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * The request's own banner wins; otherwise the banner from the fetched config is used.
     * Navigation goes through ARouter to the banner's actionUrl in the request's context, and any
     * exception is logged and swallowed.
     */
    @Override
    public void onBannerClick() {
        ShareBannerInfo data = null;
        try {
            if (this.currentRequest.getPanelConfig() != null) {
                data = this.currentRequest.getPanelConfig().bannerInfo;
            }

            if (data == null) {
                PanelConfigBean config = configProcessor.getShareConfigBean();
                if (config != null) {
                    data = config.shareActivityData;
                }
            }

            if (data != null) {
                ShareTracker.trackBannerClick(data.activityId);
                if (configProcessor != null) {
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build(Uri.parse(data.actionUrl)).navigation(this.currentRequest.getContext());
                }
            }
        } catch (Exception e) {
            Logger.logException("Share", "ShareServiceImpl", "onBannerClick", e);
        }
    }

    /**
     * Tracks the tap by platform value. dispatchPlatform then either shares at once or waits for
     * blocking tasks.
     */
    @Override
    public void onPlatformClick(SharePlatform platform) {
        if (currentRequest == null || platform == null) {
            Logger.logError("Share", "SHARE_SDK", "OnPlatformSelected error, currentRequest is null or platform is null");
            ShareTracker.trackNodeError(null, "UI_INTERACTIVE",
                    "OnPlatformSelected error currentRequest is null: " + currentRequest + " or platform is null: " + platform);
            return;
        }

        ShareTracker.trackPlatformClick(platform.getPlatform().getValue());

        dispatchPlatform(currentRequest, platform);
    }

    /**
     * Closing the panel reports success with null to the wrapped callback, not an error.
     */
    @Override
    public void onShareCancelled() {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /**
     * A blocking task is registered before process runs. That way, if it completes synchronously,
     * onProcessed can still find and remove it. A null task is skipped.
     */
    public final void processTask(ShareProcessor task, ShareRequest request) {
        if (task != null) {
            if (task.isBlock()) {
                pendingTasks.put(task.getTaskId(), task);
            }
            task.process(request, this);
        }
    }

    /**
     * Wraps checkShareInfo, turning its exceptions into false and a tracked REQUEST_CHECK error.
     */
    public final boolean checkRequest(ShareRequest request) {
        try{
            checkShareInfo(request);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ShareTracker.trackNodeError(null, "REQUEST_CHECK", e.getMessage());
            return false;
        }
    }

    /**
     * Signals failure by throwing IllegalArgumentException, so when it returns, the result is
     * true. The request needs a context and share info, plus a non-empty title, text, web URL or
     * media list. An image type also needs image media, and a web type needs a web URL.
     */
    public final boolean checkShareInfo(ShareRequest request) {
        if (request.getContext() == null) {
            Logger.logWarning("Share", "SHARE_SDK", "ERROR: Context is null, cancel share！");
            throw new IllegalArgumentException("ERROR: Context is null cancel share！");
        }

        if (request.getShareInfo() == null) {
            Logger.logWarning("Share", "SHARE_SDK", "ERROR: Share info is null！");
            throw new IllegalArgumentException("ERROR: Share info is null cancel share！");
        }

        if (StringUtils2.isEmptyString(request.getShareInfo().getTitle())
            && StringUtils2.isEmptyString(request.getShareInfo().getText())
            && StringUtils2.isEmptyString(request.getShareInfo().getWebUrl())
            && StringUtils2.isEmptyCollection(request.getShareInfo().getMediaList())) {
            Logger.logWarning("Share", "SHARE_SDK", "ERROR: Share info is incomplete or is empty！");
            throw new IllegalArgumentException("ERROR: Share info is incomplete or is empty！");
        }

        AbsMedia.SHARE_MEDIA_TYPE type = request.getShareInfo().getMediaType();
        if (AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_IMAGE == type) {
            if (request.getShareInfo().getImageMedia() == null) {
                Logger.logWarning("Share", "SHARE_SDK", "ERROR: Media type with SHARE_TYPE_IMAGE but image is null！");
                throw new IllegalArgumentException("ERROR: Media type with SHARE_TYPE_IMAGE but image is null！");
            }
        } else if (AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_WEB == type) {
            if (StringUtils2.isEmptyString(request.getShareInfo().getWebUrl())) {
                Logger.logError("Share", "SHARE_SDK", "ERROR: Media type with SHARE_TYPE_WEB but web url is null！");
                throw new IllegalArgumentException("ERROR: Media type with SHARE_TYPE_WEB but web url is null！");
            }
        }

        // Also normalizes URLs in place: a value that does not start with "http", such as one
        // beginning with "//", gets "https:" prepended.
        ShareImageMedia img = request.getShareInfo().getImageMedia();
        if (img != null && !StringUtils2.isEmptyString(img.getUrl()) && !img.getUrl().startsWith("http")) {
            img.setUrl("https:" + img.getUrl());
        }

        if (!StringUtils2.isEmptyString(request.getShareInfo().getWebUrl())) {
            if (!request.getShareInfo().getWebUrl().startsWith("http")) {
                request.getShareInfo().setWebUrl("https:" + request.getShareInfo().getWebUrl());
            }

            if (StringUtils2.isEmptyString(Uri.parse(request.getShareInfo().getWebUrl()).getScheme())) {
                Logger.logError("Share", "SHARE_SDK", "ERROR: Media type with SHARE_TYPE_WEB but web url is invalid！");
                throw new IllegalArgumentException("ERROR: Media type with SHARE_TYPE_WEB but web url is invalid: " + request.getShareInfo().getWebUrl());
            }
        }

        return true;
    }


    /**
     * Also returns true when degradation used the system share sheet; currentRequest and callback
     * then stay as they were.
     */
    public final boolean showShareUi(ShareRequest request, ShareCallback shareCallback) {
        if (request == null) {
            return false;
        }

        if (tryDegradation(request, shareCallback)) {
            return true;
        }

        if (!checkRequest(request)) {
            return false;
        }

        this.currentRequest = request;
        this.callback = new ShareCallbackReporter(request, shareCallback);
        // Cleared before any task starts, so a task finishing now cannot share to a platform
        // chosen for an earlier request.
        this.selectedPlatform = null;

        try {
            // The extra-info task runs only when the share info carries extra data.
            if (request.getShareInfo().extra != null) {
                processTask(taskRunner, request);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onError(null, e);
            }
            ShareTracker.trackNodeError(null, "SHOW_SHARE_UI", e.getMessage());
        }
        return false;
    }

    /**
     * Destroys the config processor; ShareServiceFactory calls this when an instance is handed
     * back to it.
     */
    public void release() {
        if (this.configProcessor != null) {
            this.configProcessor.destroy();
        }
    }

    /**
     * First tries the platforms named in the request, filtered by media type; if that gives none,
     * it uses all platforms for the type. Each custom platform listed in the request is then
     * removed. On an exception it tracks the error and returns whatever was built, possibly null,
     * which share treats as failure.
     */
    public List<SharePlatform> getPlatformList(ShareRequest request) {
        List<SharePlatform> platforms = null;
        try {
            AbsMedia.SHARE_MEDIA_TYPE type = request.getShareInfo().getMediaType();
            if (!StringUtils2.isEmptyCollection(request.getPlatforms())) {
                platforms = ShareManager.getInstance().getPlatforms(request.getPlatforms(), type);
            }

            if (StringUtils2.isEmptyCollection(platforms)) {
                platforms = ShareManager.getInstance().getPlatformsByType(type);
            }

            if (!StringUtils2.isEmptyCollection(platforms) && !StringUtils2.isEmptyCollection(request.getCustomPlatforms())) {
                for (int i = 0; i < request.getCustomPlatforms().size(); i++) {
                    removePlatform(platforms, request.getCustomPlatforms().get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ShareTracker.trackNodeError(null, "GET_PLATFORMLIST", "FATAL ERROR: get platform list failed!");
        }
        return platforms;
    }

    /**
     * Returns false when ShareOrangeConfig allows sharing. Otherwise it passes the share info to
     * SystemSharePlatform with the caller's unwrapped callback and returns true. If that throws,
     * it returns false so the normal panel flow continues.
     */
    public final boolean tryDegradation(ShareRequest request, ShareCallback shareCallback) {
        if (ShareOrangeConfig.getInstance().shouldShare()) {
            return false;
        }

        try {
            new SystemSharePlatform().share(request.getContext(), request.getShareInfo(), shareCallback);
        } catch (Exception e) {
            Logger.logException("Share", "ShareServiceImpl", "isDegradation", e);
            return false;
        }
        return true;
    }

    /**
     * A finished config task updates the panel banner with its activity data, and then the task
     * leaves pendingTasks. Example: with two blocking tasks pending and a platform already picked,
     * the first completion leaves one task, so sharing waits. The second empties the map, and
     * doShare runs with selectedPlatform.
     */
    @Override
    public void onProcessed(ShareProcessor task, Boolean success) {
        if (task != null && task instanceof ShareConfigProcessor && panel != null && currentRequest != null
                && ((ShareConfigProcessor) task).getShareConfigBean() != null) {
            panel.updateBanner(currentRequest.getContext(), ((ShareConfigProcessor) task).getShareConfigBean().shareActivityData);
        }

        pendingTasks.remove(task.getTaskId());
        if (!pendingTasks.isEmpty()) {
            return;
        }

        if (this.selectedPlatform != null && currentRequest != null) {
            doShare(currentRequest, selectedPlatform);
        }
    }

    /**
     * Stepping i back after a removal rechecks the element that moved into slot i. Example:
     * removing A from [A, A, B] checks index 0 twice, both A entries go and B remains.
     */
    public final void removePlatform(List<SharePlatform> platforms,
                                ShareRequest.SHARE_PLATFORM needRemove) {
        for (int i = 0; i < platforms.size(); i++) {
            if (needRemove == platforms.get(i).getPlatform()) {
                platforms.remove(i);
                i--;
            }
        }
    }

    /**
     * With short links enabled, a BuildShareProcessor for the platform runs first. If any blocking
     * task is pending, the platform is remembered and a loading dialog whose cancel calls reset is
     * shown. It then returns false, and onProcessed finishes the share later.
     */
    public final boolean dispatchPlatform(ShareRequest request, SharePlatform platform) {
        if (ShareOrangeConfig.getInstance().isShortLinkEnabled()) {
            processTask(new BuildShareProcessor(platform), this.currentRequest);
        }

        if (!pendingTasks.isEmpty()) {
            selectedPlatform = platform;
            ProgressDialogManager.getInstance().showLoading(request.getContext(), new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                   reset();
                }
            });
            return false;
        }

        return doShare(request, platform);
    }

    /**
     * Dismisses the loading dialog and the panel first, whether or not sharing then succeeds. A
     * missing platform, request or context, a destroyed activity or failed validation throws. The
     * error is tracked under SHARING_CHECK with the platform value, or UNDEFINED, and false is
     * returned.
     */
    public final boolean doShare(ShareRequest request, SharePlatform selectedPlatform) {
        try {
            ProgressDialogManager.getInstance().dismiss();
            if (panel != null) {
                panel.dismissView();
            }

            if (selectedPlatform == null) {
                throw new NullPointerException("suspend to share the platform is null! ");
            }

            if (request == null) {
                throw new NullPointerException("suspend to share the ShareRequest is null! ");
            }

            if (request.getContext() == null) {
                throw new NullPointerException("suspend to share the Context is null! ");
            }

            if (request.getContext() instanceof Activity && ((Activity)currentRequest.getContext()).isDestroyed()) {
                throw new IllegalStateException("suspend to share the context is invalid! ");
            }

            if (checkShareInfo(request)) {
                selectedPlatform.share(currentRequest.getContext(), currentRequest.getShareInfo(), callback);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();

            ShareTracker.trackNodeError(selectedPlatform != null ? (selectedPlatform.getPlatform().getValue() + "") : (ShareRequest.SHARE_PLATFORM.UNDEFINED.getValue() + ""),
                    "SHARING_CHECK", e.getMessage());
        }
        return false;
    }
}

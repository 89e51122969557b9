package com.taobao.global.share.core.task;

import com.alibaba.fastjson.JSONObject;
import com.taobao.global.network.compat.LazAbsRemoteListener;
import com.taobao.global.network.compat.LazMtopRequest;
import com.taobao.global.share.api.ShareRequest;
import com.taobao.global.share.server.BuildShareRequest;

import app.network.mtop.MtopRequestClient;
import share.model.media.ShareImageMedia;
import app.share.process.ShareProcessor;
import share.platform.SharePlatform;
import app.share.util.StringUtils2;
import app.log.Logger;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Blocking step that swaps the web URL for a short link made by the server. It also stores the
 * returned shareId as the summary.
 */
public class BuildShareProcessor
        extends LazAbsRemoteListener
        implements ShareProcessor<Boolean> {
  public ShareProcessor.ProcessCallback processorListener;
  public ShareRequest shareRequest;
  public SharePlatform platform;

  public BuildShareProcessor(SharePlatform paramSharePlatform) {
    this.platform = paramSharePlatform;
  }

  /**
   * Sends the activity id, bizCode, the current web URL and the channel. Title, subtitle, image
   * URL and all extras go into extraParams as a single JSON string.
   */
  public void buildShotLink(ShareRequest paramShareRequest, LazAbsRemoteListener paramLazAbsRemoteListener) {
    LazMtopRequest localRequest = new BuildShareRequest();
    JSONObject localJSONObject = new JSONObject();
    localJSONObject.put("activityId", paramShareRequest.getScene());
    localJSONObject.put("bizCode", Integer.valueOf(paramShareRequest.getBizCode()));
    localJSONObject.put("content", paramShareRequest.getShareInfo().getWebUrl());
    localJSONObject.put("channel", Integer.valueOf(this.platform.getPlatform().getValue()));
    JSONObject localJSONObject1 = new JSONObject();
    try {
      localJSONObject1.put("title", paramShareRequest.getShareInfo().getTitle());
      localJSONObject1.put("subTitle", paramShareRequest.getShareInfo().getSubject());
      ShareImageMedia localImageMedia = paramShareRequest.getShareInfo().getImageMedia();
      if (localImageMedia != null) {
        localJSONObject1.put("imageUrl", localImageMedia.getUrl());
      }
      Map<String, Object> localExtra = paramShareRequest.getShareInfo().getExtra();
      if (localExtra != null) {
        // Extras are added after the fixed keys, so an extra named "title", "subTitle" or
        // "imageUrl" replaces that value.
        for (String str : localExtra.keySet()) {
          localJSONObject1.put(str, localExtra.get(str));
        }
      }
    } catch (Exception localException) {
      Logger.error("Share", "BuildShareProcessor", "buildShotLink", localException);
    }
    localJSONObject.put("extraParams", localJSONObject1.toJSONString());
    localRequest.setRequestParams(localJSONObject);
    new MtopRequestClient(localRequest, paramLazAbsRemoteListener).pause();
  }

  @Override
  public int getTaskId() {
    return 1;
  }

  @Override
  public boolean isBlock() {
    return true;
  }

  @Override
  public void onResultError(MtopResponse paramMtopResponse, String paramString) {
    Logger.info("Share", "SHARE_SHORT_LINK", "onResultError: " + paramMtopResponse + " s: " + paramString);
    if (this.processorListener != null) {
      this.processorListener.onProcessed(this, Boolean.FALSE);
    }
  }

  @Override
  public void onResultSuccess(JSONObject paramJSONObject) {
    Logger.info("Share", "SHARE_SHORT_LINK", "onResultSuccess: " + paramJSONObject);
    if (paramJSONObject != null) {
      try {
        String str1 = paramJSONObject.getString("shortLink");
        String str2 = paramJSONObject.getString("shareId");
        // The summary is overwritten with shareId before shortLink is checked, so this happens
        // even when no short link comes back.
        this.shareRequest.getShareInfo().setSummary(str2);
        // Only a non-empty short link replaces the URL and reports TRUE. A missing or empty link,
        // or any exception, falls through to FALSE.
        if (!StringUtils2.isEmptyString(str1)) {
          this.shareRequest.getShareInfo().webMedia.url = str1;
          if (this.processorListener != null) {
            this.processorListener.onProcessed(this, Boolean.TRUE);
            return;
          }
        }
      } catch (Exception localException) {
        Logger.error("Share", "BuildShareProcessor", "onResultSuccess", localException);
      }
    }
    if (this.processorListener != null) {
      this.processorListener.onProcessed(this, Boolean.FALSE);
    }
  }

  @Override
  public void process(ShareRequest paramShareRequest, ShareProcessor.ProcessCallback paramProcessCallback) {
    // The request and listener must be stored before the call, because the async replies read both
    // fields.
    this.shareRequest = paramShareRequest;
    this.processorListener = paramProcessCallback;
    // With no web URL there is nothing to shorten. TRUE is reported at once and no request is
    // sent.
    if ((paramShareRequest.getShareInfo() != null) && (paramShareRequest.getShareInfo().webMedia != null) && (!StringUtils2.isEmptyString(paramShareRequest.getShareInfo().webMedia.url))) {
      buildShotLink(paramShareRequest, this);
      return;
    }
    if (paramProcessCallback != null) {
      paramProcessCallback.onProcessed(this, Boolean.TRUE);
    }
  }
}

/*
 * Replaces a share's web URL with a short link from the server before sharing. process stores the
 * request and callback in fields, and buildShotLink passes this object as the listener, so the
 * response handlers read that stored state; process must run first. Each response handler ends in
 * one onProcessed call with TRUE or FALSE when a callback is set. getTaskId gives 1 and isBlock
 * gives true.
 */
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

public class BuildShareProcessor
        extends LazAbsRemoteListener
        implements ShareProcessor<Boolean> {
  public ShareProcessor.ProcessCallback processorListener;
  public ShareRequest shareRequest;
  public SharePlatform platform;

  public BuildShareProcessor(SharePlatform platform) {
    this.platform = platform;
  }

  /**
   * Request params are the scene as activityId, bizCode, the web URL as content and this
   * platform's id as channel. extraParams is sent as a JSON string. It holds title, subTitle,
   * imageUrl when an image exists, and then every extra entry, so an extra named title replaces
   * the title. If filling it fails, the failure is logged and the request is still built with the
   * keys added so far.
   */
  public void buildShotLink(ShareRequest request, LazAbsRemoteListener listener) {
    LazMtopRequest mtopRequest = new BuildShareRequest();
    JSONObject params = new JSONObject();
    params.put("activityId", request.getScene());
    params.put("bizCode", Integer.valueOf(request.getBizCode()));
    params.put("content", request.getShareInfo().getWebUrl());
    params.put("channel", Integer.valueOf(this.platform.getPlatform().getValue()));
    JSONObject extraParams = new JSONObject();
    try {
      extraParams.put("title", request.getShareInfo().getTitle());
      extraParams.put("subTitle", request.getShareInfo().getSubject());
      ShareImageMedia imageMedia = request.getShareInfo().getImageMedia();
      if (imageMedia != null) {
        extraParams.put("imageUrl", imageMedia.getUrl());
      }
      Map<String, Object> extra = request.getShareInfo().getExtra();
      if (extra != null) {
        for (String key : extra.keySet()) {
          extraParams.put(key, extra.get(key));
        }
      }
    } catch (Exception e) {
      Logger.error("Share", "BuildShareProcessor", "buildShotLink", e);
    }
    params.put("extraParams", extraParams.toJSONString());
    mtopRequest.setRequestParams(params);
    new MtopRequestClient(mtopRequest, listener).pause();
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
  public void onResultError(MtopResponse response, String retCode) {
    Logger.info("Share", "SHARE_SHORT_LINK", "onResultError: " + response + " s: " + retCode);
    if (this.processorListener != null) {
      this.processorListener.onProcessed(this, Boolean.FALSE);
    }
  }

  @Override
  public void onResultSuccess(JSONObject data) {
    Logger.info("Share", "SHARE_SHORT_LINK", "onResultSuccess: " + data);
    if (data != null) {
      try {
        String shortLink = data.getString("shortLink");
        String shareId = data.getString("shareId");
        this.shareRequest.getShareInfo().setSummary(shareId);
        if (!StringUtils2.isEmptyString(shortLink)) {
          this.shareRequest.getShareInfo().webMedia.url = shortLink;
          if (this.processorListener != null) {
            this.processorListener.onProcessed(this, Boolean.TRUE);
            return;
          }
        }
      } catch (Exception e) {
        Logger.error("Share", "BuildShareProcessor", "onResultSuccess", e);
      }
    }
    if (this.processorListener != null) {
      this.processorListener.onProcessed(this, Boolean.FALSE);
    }
  }

  @Override
  public void process(ShareRequest request, ShareProcessor.ProcessCallback callback) {
    this.shareRequest = request;
    this.processorListener = callback;
    if ((request.getShareInfo() != null) && (request.getShareInfo().webMedia != null) && (!StringUtils2.isEmptyString(request.getShareInfo().webMedia.url))) {
      buildShotLink(request, this);
      return;
    }
    if (callback != null) {
      callback.onProcessed(this, Boolean.TRUE);
    }
  }
}

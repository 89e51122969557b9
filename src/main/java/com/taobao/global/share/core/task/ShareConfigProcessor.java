/*
 * Fetches panel settings for a share from the server and keeps them as a PanelConfigBean. process
 * stores the callback and the request client, with this object as the listener. onResultSuccess
 * converts the body and reports TRUE, while an error, a null body or a failed conversion reports
 * FALSE. getShareConfigBean is null until a body is converted. getTaskId gives 2 and isBlock gives
 * false.
 */
package com.taobao.global.share.core.task;

import com.alibaba.fastjson.JSONObject;
import com.taobao.global.network.compat.LazAbsRemoteListener;
import com.taobao.global.network.compat.LazMtopRequest;
import com.taobao.global.share.api.ShareRequest;
import com.taobao.global.share.api.vo.PanelConfigBean;
import com.taobao.global.share.server.ShareConfigRequest;

import app.network.mtop.MtopRequestClient;
import app.share.process.ShareProcessor;
import app.log.Logger;

import mtopsdk.mtop.domain.MtopResponse;

public class ShareConfigProcessor
        extends LazAbsRemoteListener
        implements ShareProcessor<Boolean> {
  public MtopRequestClient client;
  public ShareProcessor.ProcessCallback processorListener;
  public PanelConfigBean shareConfigBean;

  /**
   * Releases the client kept by process and clears the field, so a second call does nothing.
   */
  public void destroy() {
    if (this.client != null) {
      this.client.destroy();
    }
    this.client = null;
  }

  public PanelConfigBean getShareConfigBean() {
    return this.shareConfigBean;
  }

  @Override
  public int getTaskId() {
    return 2;
  }

  @Override
  public boolean isBlock() {
    return false;
  }

  @Override
  public void onResultError(MtopResponse response, String retCode) {
    Logger.info("Share", "SHARE_CONFIG_INFO", "onResultError: " + response + " s: " + retCode);
    if (this.processorListener != null) {
      this.processorListener.onProcessed(this, Boolean.FALSE);
    }
  }

  @Override
  public void onResultSuccess(JSONObject data) {
    Logger.info("Share", "SHARE_CONFIG_INFO", "onResultSuccess: " + data);
    if (data != null) {
      try {
        // If this conversion throws, the field keeps the bean from any earlier success.
        this.shareConfigBean = data.toJavaObject(PanelConfigBean.class);
        if (this.processorListener != null) {
          this.processorListener.onProcessed(this, Boolean.TRUE);
        }
        return;
      } catch (Exception e) {
        Logger.error("Share", "ShareConfigProcessor", "onResultSuccess :", e);
      }
    }
    if (this.processorListener != null) {
      this.processorListener.onProcessed(this, Boolean.FALSE);
    }
  }

  @Override
  public void process(ShareRequest request, ShareProcessor.ProcessCallback callback) {
    this.processorListener = callback;
    LazMtopRequest mtopRequest = new ShareConfigRequest();
    JSONObject params = new JSONObject();
    params.put("activityId", request.getScene());
    params.put("bizCode", Integer.valueOf(request.getBizCode()));
    mtopRequest.setRequestParams(params);
    this.client = new MtopRequestClient(mtopRequest, this);
    this.client.pause();
  }
}

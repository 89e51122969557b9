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

/**
 * Non-blocking step that fetches the panel config for the scene and bizCode. Callers read the
 * result through getShareConfigBean().
 */
public class ShareConfigProcessor
        extends LazAbsRemoteListener
        implements ShareProcessor<Boolean> {
  public MtopRequestClient client;
  public ShareProcessor.ProcessCallback processorListener;
  public PanelConfigBean shareConfigBean;

  /**
   * Can be called more than once, because the client is cleared after the first call.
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
  public void onResultError(MtopResponse paramMtopResponse, String paramString) {
    Logger.info("Share", "SHARE_CONFIG_INFO", "onResultError: " + paramMtopResponse + " s: " + paramString);
    if (this.processorListener != null) {
      this.processorListener.onProcessed(this, Boolean.FALSE);
    }
  }

  @Override
  public void onResultSuccess(JSONObject paramJSONObject) {
    Logger.info("Share", "SHARE_CONFIG_INFO", "onResultSuccess: " + paramJSONObject);
    if (paramJSONObject != null) {
      try {
        // If the conversion throws, shareConfigBean keeps its earlier value, which is null if
        // never set, and FALSE is reported.
        this.shareConfigBean = paramJSONObject.toJavaObject(PanelConfigBean.class);
        // TRUE is reported whenever the conversion succeeds, even if the resulting fields are
        // empty.
        if (this.processorListener != null) {
          this.processorListener.onProcessed(this, Boolean.TRUE);
        }
        return;
      } catch (Exception localException) {
        Logger.error("Share", "ShareConfigProcessor", "onResultSuccess :", localException);
      }
    }
    if (this.processorListener != null) {
      this.processorListener.onProcessed(this, Boolean.FALSE);
    }
  }

  @Override
  public void process(ShareRequest paramShareRequest, ShareProcessor.ProcessCallback paramProcessCallback) {
    // The listener is stored before the request starts because replies arrive through it. The
    // client is kept so destroy() can stop it.
    this.processorListener = paramProcessCallback;
    LazMtopRequest localRequest = new ShareConfigRequest();
    JSONObject localJSONObject = new JSONObject();
    localJSONObject.put("activityId", paramShareRequest.getScene());
    localJSONObject.put("bizCode", Integer.valueOf(paramShareRequest.getBizCode()));
    localRequest.setRequestParams(localJSONObject);
    this.client = new MtopRequestClient(localRequest, this);
    this.client.pause();
  }
}

/*
 * Reports the status of a share to the share.report API. sendRequest fills this request's
 * parameters from a ShareRequest, the chosen platform and a status code. It then hands itself to
 * an MtopRequestClient whose listener only logs success or failure, so the caller gets no result
 * back.
 */
package com.taobao.global.share.server;

import com.alibaba.fastjson.JSONObject;
import com.taobao.global.network.compat.LazAbsRemoteListener;
import com.taobao.global.network.compat.LazMtopRequest;
import com.taobao.global.share.api.ShareRequest;

import app.network.mtop.MtopRequestClient;
import app.log.Logger;
import com.alibaba.fastjson.JSON;

import mtopsdk.mtop.domain.MtopResponse;

public class ShareReportRequest extends LazMtopRequest {
    public static final String API_NAME = "mtop.ovs.interaction.share.report";
    public static final String API_VERSION = "1.0";

    public ShareReportRequest() {
        super(API_NAME, API_VERSION);
    }

    /**
     * The request and its share info must be non-null, because the summary used as shareId is read
     * without a null check.
     */
    public void sendRequest(ShareRequest request, ShareRequest.SHARE_PLATFORM platform, int status) {

        JSONObject params = new JSONObject();
        params.put("shareId", request.getShareInfo().getSummary());
        params.put("status", status);
        // A null platform leaves platformId out of the parameters rather than sending a null
        // value.
        if (platform != null) {
            params.put("platformId", platform.getValue());
        }
        params.put("bizCode", request.getBizCode());

        setRequestParams(params);
        MtopRequestClient client = new MtopRequestClient(this, new LazAbsRemoteListener() {

            @Override
            public void onResultError(MtopResponse mtopResponse, String message) {
                Logger.debug("Share", "SHARE_REPORT", "report failed: " + JSON.toJSONString(mtopResponse) + " message: " + message);
            }

            @Override
            public void onResultSuccess(JSONObject result) {
                Logger.debug("Share", "SHARE_REPORT", "report success: " + JSON.toJSONString(result));
            }

        });
        client.pause();
    }

}

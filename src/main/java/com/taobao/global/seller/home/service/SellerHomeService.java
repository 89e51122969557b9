/*
 * Fetches the seller revenue dashboard and the shop profile over MTOP and passes the results to
 * callbacks. Each load method builds a session-bound request with version 1.0 and a small JSON
 * body. It then issues the request asynchronously through a new connection, and the response class
 * it passes decides how the body is parsed. A usable payload goes to the callback's onSuccess.
 * Every other outcome, transport errors included, reports onFailed with the same code and message.
 * The class holds no fields, and both methods tolerate a null callback.
 */
package com.taobao.global.seller.home.service;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.message.msgcompat.connection.MtopConnectionImpl;
import com.taobao.global.seller.home.model.SellerRevenueResponse;
import com.taobao.global.seller.home.model.SellerShopInfoResponse;
import com.taobao.login4android.Login;
import com.taobao.message.kit.network.MtopConnectionAdapter;
import com.taobao.tao.remotebusiness.IRemoteListener;

import app.seller.home.callback.RevenueCallback;
import app.seller.home.callback.ShopInfoCallback;
import com.alibaba.fastjson.JSON;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class SellerHomeService {

    /**
     * Counts as success only when the model has a non-empty callback URL and exactly four index
     * entries, the same size SellerRevenueLayout.bindData requires.
     */
    public void loadRevenue(final RevenueCallback listener) {
        final MtopConnectionAdapter mtopConnection = new MtopConnectionImpl();
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.tw.lsms.seller.dashboard.ba.get");
        request.setNeedEcode(true);
        // A session is required, so a request sent before login has no user session to carry.
        request.setNeedSession(true);
        request.setVersion("1.0");
        JSONObject param = new JSONObject();
        param.put("clientSysName", "android");
        // With the single entry put above, the body is {"clientSysName":"android"}.
        request.setData(JSON.toJSONString(param));
        mtopConnection.asyncRequest(request, SellerRevenueResponse.class, new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (baseOutDo != null) {
                    // The cast relies on asyncRequest having parsed into SellerRevenueResponse,
                    // whose data is a SellerRevenueData.
                    SellerRevenueResponse.SellerRevenueData data = (SellerRevenueResponse.SellerRevenueData) baseOutDo.getData();
                    if (data != null && data.getModel() != null) {
                        SellerRevenueResponse.SellerRevenueModel model = data.getModel();
                        // A model with three or five entries, or an empty URL, falls through to
                        // onFailed below even though the call itself succeeded.
                        if (listener != null && !TextUtils.isEmpty(model.getBaCallBackUrl())
                                && model.getIndexData() != null && model.getIndexData().size() == 4) {
                            listener.onSuccess(model);
                            return;
                        }
                    }
                }
                // Reached for a null body, null data or model, or a model that fails the checks
                // above.
                if (listener != null) {
                    listener.onFailed("code", "response data is null");
                }
            }
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (listener != null) {
                    listener.onFailed("code", "response data is null");
                }
            }
        });
    }

    /**
     * Unlike loadRevenue, any non-null model is accepted here, without checking its fields.
     */
    public void loadShopInfo(final ShopInfoCallback listener) {
        final MtopConnectionAdapter mtopConnection = new MtopConnectionImpl();
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.tw.lsms.seller.shopinfo");
        request.setNeedEcode(true);
        request.setNeedSession(true);
        request.setVersion("1.0");
        JSONObject param = new JSONObject();
        // The user id is read from the login state when the request is built.
        param.put("userId", Login.getUserId());
        request.setData(JSON.toJSONString(param));
        mtopConnection.asyncRequest(request, SellerShopInfoResponse.class, new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (baseOutDo != null) {
                    SellerShopInfoResponse.SellerShopInfoData data = (SellerShopInfoResponse.SellerShopInfoData) baseOutDo.getData();
                    // With a null listener the code also drops to the failure branch, where the
                    // null check stops it.
                    if (data != null && data.getModel() != null && listener != null) {
                        SellerShopInfoResponse.SellerShopInfoModel model = data.getModel();
                        listener.onSuccess(model);
                        return;
                    }
                }
                if (listener != null) {
                    listener.onFailed("code", "response data is null");
                }
            }
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (listener != null) {
                    listener.onFailed("code", "response data is null");
                }
            }
        });
    }
}

/*
 * Submits the cart: the selected component is serialized through the DMContext submit module into
 * a local parameter map, which becomes the data of a POST mtop request that needs a session and
 * uses WUA. The request's stored params are not used for the data; only the API name and version
 * come from the shared request. The handler gets either parseResponse or onRequestError, and
 * analytics records the outcome under the submit API name.
 */
package com.alibaba.android.halo.global.trade.cart.data.requests;

import app.core.monitor.analytics.AnalyticsFacade;
import com.taobao.android.ultron.datamodel.IDMContext;
import com.taobao.android.ultron.datamodel.imp.DMContext;
import android.content.Context;

import app.cart.base.BaseDataManager;
import app.cart.base.MtopResponseHandler;
import app.datamanager.request.BaseRequestHandler;
import app.datamanager.request.DataRequest;

import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.ReflectUtil;

public class CreateRequester extends BaseRequestHandler {

    public CreateRequester(BaseDataManager datamanage, Context context, DataRequest request) {
        super(datamanage, context, request);
    }

    /**
     * selectNode is passed to serialization without a null check.
     */
    public void submitCart(final MtopResponseHandler handler, IDMContext responseInfo, IDMComponent selectNode) {
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(getRequest().getApiName());
        mtopRequest.setVersion(getRequest().getApiVersion());

        mtopRequest.dataParams = new HashMap<>(4);
        HashMap<String, String> feature = new HashMap<>(4);
        feature.put("gzip", "false");
        mtopRequest.dataParams.put("feature", com.alibaba.fastjson.JSON.toJSONString(feature));

        // Submit is sent with a session flag, as adjust is.
        mtopRequest.setNeedSession(true);

        // A non-null responseInfo must be a DMContext or the cast throws. Null gets a fresh
        // instance.
        DMContext context = responseInfo != null ? (DMContext) responseInfo : new DMContext(false);
        // Uses the base handler's context, set before serialization so the submit module works
        // against it.
        context.setContext(getContext());

        // Serialize the selected component into the request params
        String bizParams = context.getSubmitModule().asyncRequestData(context, selectNode);
        Map<String, String> map = new HashMap<>();
        map.put("ultronVersion", "2.6");
        // The same serialized string is sent under both "params" and "bizParams", giving
        // {ultronVersion: "2.6", params: X, bizParams: X}.
        map.put("params", bizParams);
        map.put("bizParams", bizParams);

        mtopRequest.setData(ReflectUtil.convertMapToDataStr(map));
        Map<String, String> extraHeaderMap = new HashMap<>(4);
        extraHeaderMap.put("EagleEye-UserData", "20190723-aone2-join-9364780");

        MtopBusiness mtopBusiness = MtopBusiness.build(mtopRequest);
        mtopBusiness.registerListener(new IRemoteListener() {

            @Override
            public void onError(int paramInt, MtopResponse paramMtopResponse, Object paramObject) {
                if (handler != null) {
                    // The handler is notified first; analytics runs afterward in its own try so
                    // its errors do not affect the handler.
                    handler.onRequestError(paramInt, paramMtopResponse, paramObject);
                }

                try {
                    AnalyticsFacade.TrackerBackend.commitFailure("CartPage", "mtop.global.carts.ultron.submit",
                                      paramMtopResponse.getRetCode(), paramMtopResponse.getRetMsg());
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            }

            @Override
            public void onSuccess(int paramInt, MtopResponse paramMtopResponse, BaseOutDo paramBaseOutDo, Object paramObject) {
                if (handler != null) {
                    handler.parseResponse(paramInt, paramMtopResponse, paramBaseOutDo, paramObject);
                }

                try {
                    // Success tracking is wrapped the same way as failure tracking.
                    AnalyticsFacade.TrackerBackend.commitSuccess("CartPage", "mtop.global.carts.ultron.submit");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        mtopBusiness.reqMethod(MethodEnum.POST).useWua().startRequest(0, null);
    }

}

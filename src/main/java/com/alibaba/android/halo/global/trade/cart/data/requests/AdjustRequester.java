/*
 * Sends the cart "adjust" call for one changed component. The component is serialized through the
 * DMContext submit module, and the result is stored as the shared request's params. Those params
 * are then read back as the data of a POST mtop request that needs a session and ecode and uses
 * WUA. The outcome is relayed to the optional listener first and then recorded with analytics
 * under the update API name. context2 keeps the constructor's Context so it can be set on the
 * DMContext before serialization.
 */
package com.alibaba.android.halo.global.trade.cart.data.requests;

import app.core.monitor.analytics.AnalyticsFacade;
import com.taobao.android.ultron.datamodel.IDMContext;
import com.taobao.android.ultron.datamodel.imp.DMContext;
import android.content.Context;

import app.cart.base.BaseDataManager;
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

public class AdjustRequester extends BaseRequestHandler {

    public AdjustRequester(BaseDataManager datamanage, Context context, DataRequest request) {
        super(datamanage, context, request);
        context2 = context;
    }

    /**
     * Java runs field initializers before the rest of the constructor body, so this null does not
     * overwrite the assignment made in the constructor.
     */
    public Context context2 = null;

    public void sendRequest2(final IRemoteListener listener, final IDMContext responseInfo, final IDMComponent adjuestNode) {
        // The check runs before any request state is touched, so a missing component leaves the
        // stored params unchanged.
        if (adjuestNode == null) {
            throw new IllegalStateException("we find you not call setTrigger() method first before you call AdjustCartRequester's sendRequest() method");
        }
        // 构造参数
        DMContext context = responseInfo != null ? (DMContext) responseInfo : new DMContext(false);
        context.setContext(context2);

        // Serialize the adjusted component into the request params
        String bizParams = context.getSubmitModule().asyncRequestData(context, adjuestNode);
        HashMap<String, String> params = new HashMap<>();
        params.put("params", bizParams);
        // "operation" is copied only when the component's fields exist and contain that key;
        // otherwise the request has just "params" and "ultronVersion".
        if (adjuestNode.getFields() != null && adjuestNode.getFields().containsKey("operation")) {
            params.put("operation", adjuestNode.getFields().getString("operation"));
        }
        params.put("ultronVersion", "2.6");
        // The params must be stored before the mtop data is built, because the data is read back
        // from getRequest().getParams().
        getRequest().setParams(params);

        Map<String, String> extraHeaderMap = new HashMap<>(2);
        extraHeaderMap.put("EagleEye-UserData", "20190723-aone2-join-9364780");

        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(getRequest().getApiName());
        mtopRequest.setVersion(getRequest().getApiVersion());
        mtopRequest.setNeedSession(true);
        mtopRequest.setNeedEcode(true);
        mtopRequest.setData(ReflectUtil.convertMapToDataStr(getRequest().getParams()));

        mtopRequest.dataParams = new HashMap<>();
        Map<String, String> feature = new HashMap<>();
        // This makes the feature entry the JSON text {"gzip":"false"}.
        feature.put("gzip", "false");
        mtopRequest.dataParams.put("feature", com.alibaba.fastjson.JSON.toJSONString(feature));

        MtopBusiness mtopBusiness = MtopBusiness.build(mtopRequest);

        mtopBusiness.registerListener(new IRemoteListener() {

            @Override
            public void onError(int retCode, MtopResponse response, Object handler) {
                // The caller's listener is notified before analytics, and analytics errors are
                // caught so they cannot stop that notification; a null response also ends in the
                // catch.
                if (listener != null) {
                    listener.onError(retCode, response, handler);
                }
                try {
                    AnalyticsFacade.TrackerBackend.commitFailure("CartPage", "mtop.global.carts.ultron.update",
                                      response.getRetCode(), response.getRetMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(int arg0, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object arg3) {
                if (listener != null) {
                    listener.onSuccess(arg0, mtopResponse, baseOutDo, arg3);
                }

                // Success tracking is also wrapped, so a tracking failure never reaches the mtop
                // callback.
                try {
                    AnalyticsFacade.TrackerBackend.commitSuccess("CartPage", "mtop.global.carts.ultron.update");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        mtopBusiness.reqMethod(MethodEnum.POST).useWua().startRequest(0, null);
    }
}

/*
 * Sends the cart query as a POST mtop request built from the RequestData held by the base
 * requester, and passes request errors to the caller's DataCallback. sendRequest first copies the
 * request fields into DMRequestParams, then builds an MtopRequest from the API name, version and
 * encoded params, adds a feature entry, marks it as needing no session, registers a listener and
 * starts it.
 */
package com.alibaba.global.halo.cart.data.config.bizRequest;

import android.content.Context;

import b.a.a.e.f.BaseDataManager;
import b.a.a.e.f.d.BizRequester;
import b.a.a.e.f.d.RequestData;
import app.config.online.JsonUtils;
import b.e.c.a.MessageFormatter;
import b.o.h.s.b.DataCallback;
import b.o.h.s.b.DataRequest;
import b.o.h.s.b.DMRequestParams;
import m.w.s.a.s.l.ParamsUtils;

import com.taobao.android.ultron.datamodel.imp.DMRequester;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Requester for the cart query. It keeps its own context for building DMRequestParams.
 */
public class QueryCartRequester extends BizRequester {

    /**
     * Set by the constructor and passed to DMRequestParams on every sendRequest call.
     */
    public Context context;

    /**
     * The same context goes to the superclass and into the public field.
     */
    public QueryCartRequester(BaseDataManager dataManager, Context context, RequestData requestData) {
        super(dataManager, context, requestData);
        this.context = context;
    }

    @Override
    public void sendRequest(final DataCallback listener, DataRequest request, final Object listener2) {
        // dmc request params
        DMRequestParams params = new DMRequestParams(context);
        params.bizType = requestData.bizType;
        params.apiName = requestData.apiName;
        params.version = requestData.version;
        params.params = requestData.params;
        // Unlike the copied fields, caching and the secure flag are fixed here and ignore
        // requestData.
        params.cacheable = true;
        params.secure = false;
        params.loading = requestData.loading;
        params.extra = requestData.extra;
        params.extraFlag = requestData.extraFlag;

        if (params.isValid()) {
            DMRequester requester = new DMRequester(params);
        }

        // 初始化请求
        MtopRequest queryRequest=new MtopRequest();
        queryRequest.setApiName(this.requestData.apiName);
        queryRequest.setVersion(this.requestData.version);
        //设置业务参数
        queryRequest.dataParams = new HashMap();
        // With null params setData is skipped, so the request carries no encoded business data.
        if (this.requestData.params != null) {
            queryRequest.setData(ParamsUtils.encode(this.requestData.params));
        }
        // The feature param here is {"gzip":"true"}, while submit, adjust and voucher collection
        // send "false".
        Map requestGzipHeader = MessageFormatter.createMap("gzip", "true");
        // The map is stored as a JSON string under the "feature" key of dataParams, not inside the
        // encoded data.
        queryRequest.dataParams.put("feature", JsonUtils.toJSONString(requestGzipHeader));

        // 是否登陆
        queryRequest.setNeedSession(false);

        MtopBusiness business = MtopBusiness.build(queryRequest);

        business.registerListener(new IRemoteListener() {
            @Override
            public void onError(int code, MtopResponse response, Object object) {
                // With a null listener, errors are dropped.
                if(listener != null) {
                    // Errors are reported with false as the fourth argument, the same form
                    // DataManager uses for failures.
                    listener.onResult(code, response, object, false, null);
                }
            }

            @Override
            public void onSuccess(int code, MtopResponse response, BaseOutDo baseOutDo, Object object) {
            }
        });

        // The method must be set and the listener registered before startRequest.
        MtopBusiness mtopHelper = (MtopBusiness) business.reqMethod(MethodEnum.POST);
        mtopHelper.startRequest(0, null);

    }
}

/*
 * Sends a POST call built from the RequestConfig and relays the outcome to an AbsRequestCallback,
 * with two extra steps. Before the request starts, the engine held by requestParams is prepared;
 * after a successful response has been passed to the callback, an Intent with action
 * "globalCartAdd" is handed to d.a with the context stored at construction. Errors of both kinds
 * go to onError and create no Intent.
 */
package com.taobao.global.trade.buy.data.request;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.android.ultron.datamodel.IDMContext;
import com.taobao.android.ultron.datamodel.AbsRequestCallback;
import app.platform.runtime.env.AppEnv;
import app.trade.kit.core.data.RequestParams;
import app.trade.kit.core.data.request.BaseRequester;
import app.trade.kit.core.data.request.RequestConfig;
import app.trade.kit.core.engine.Engine;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import f.c.j.b.d;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class CreateRequester extends BaseRequester {
    /**
     * Holds the Context given to the constructor; the success listener reads it through
     * CreateRequester.this, after doRequest has returned.
     */
    public Context appContext = null;

    public CreateRequester(RequestParams requestParams, Context context, RequestConfig config) {
        super(requestParams, context, config);
        this.appContext = context;
    }


    @Override
    public void doRequest(@NonNull final AbsRequestCallback absRequestCallback, @Nullable final IDMContext idmContext, @Nullable final Object requestContext) {

        Mtop mtop = Mtop.instance("INNER", AppEnv.INSTANCE.env);

        CreateOrderParams tq = new CreateOrderParams();

        MtopBusiness mtopBusiness = new MtopBusiness(mtop, tq, null).reqMethod(MethodEnum.POST);
        AppEnv.INSTANCE.sessionManager.refresh();
        Map<String, String> requestHeaders = new HashMap<String, String>();
        requestHeaders.put("x-osVersion", Build.VERSION.RELEASE);
        mtopBusiness.headers(requestHeaders);
        if (config.shouldRetry) {
            mtopBusiness.retryTime(1);
        }
        ((Engine) requestParams.engine).prepare();
        mtopBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int id, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // The callback is told first; the Intent below is sent only after onSuccess
                // returns, so an exception thrown there skips it.
                absRequestCallback.onSuccess(mtopResponse.getResponseCode(),mtopResponse,requestContext,idmContext,null);

                // The action string is the only content of the Intent; it carries no extras.
                Intent intent = new Intent("globalCartAdd");
                d.a(CreateRequester.this.appContext).a(intent);
            }

            @Override
            public void onError(int id, MtopResponse mtopResponse, Object o) {
                // No Intent is created on failure.
                absRequestCallback.onError(mtopResponse.getResponseCode(),mtopResponse,requestContext,false,null);
            }

            @Override
            public void onSystemError(int id, MtopResponse mtopResponse, Object o) {
                absRequestCallback.onError(mtopResponse.getResponseCode(),mtopResponse,requestContext,false,null);
            }
        });
        mtopBusiness.startRequest();
    }

    /**
     * Non-static inner class built from the enclosing requester's config; its values are fixed at
     * construction.
     */
    public class CreateOrderParams implements IMTOPDataObject {
        public String API_NAME;
        public String VERSION;
        public boolean NEED_ECODE;
        public boolean NEED_SESSION;
        public String ultronVersion;
        public String params;

        public CreateOrderParams() {
            this.API_NAME = config.apiName;
            this.VERSION = config.version;
            this.NEED_ECODE = config.needEcode;
            this.NEED_SESSION = config.needSession;
            this.ultronVersion = config.extParams.get("ultronVersion");
            this.params = CreateRequester.this.config.extParams.get("params");
        }
    }
}

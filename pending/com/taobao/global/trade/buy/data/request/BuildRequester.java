/*
 * Sends a POST call whose parameters come from both the RequestConfig and the RenderContext passed
 * in as requestParams, then relays the result to an AbsRequestCallback. doRequest casts
 * requestParams to RenderContext, builds a RenderOrderParams from its params map, refreshes the
 * session, adds an OS-version header and an optional single retry, registers a listener and starts
 * the request.
 */
package com.taobao.global.trade.buy.data.request;

import android.content.Context;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.android.ultron.datamodel.IDMContext;
import com.taobao.android.ultron.datamodel.AbsRequestCallback;
import app.platform.runtime.env.AppEnv;
import app.trade.kit.core.data.RequestParams;
import app.trade.kit.core.data.request.BaseRequester;
import app.trade.kit.core.data.request.RequestConfig;
import app.trade.kit.core.engine.render.RenderContext;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class BuildRequester extends BaseRequester {

    public BuildRequester(RequestParams requestParams, Context context, RequestConfig config) {
        super(requestParams, context, config);
    }


    @Override
    public void doRequest(@NonNull final AbsRequestCallback absRequestCallback, @Nullable final IDMContext idmContext, @Nullable final Object requestContext) {
        // The cast throws ClassCastException unless requestParams is a RenderContext; its params
        // map is the per-request source of buyParams.
        Map extParams = ((RenderContext)requestParams).params;

        Mtop mtop = Mtop.instance("INNER", AppEnv.INSTANCE.env);

        RenderOrderParams tq = new RenderOrderParams(extParams);

        MtopBusiness mtopBusiness = new MtopBusiness(mtop, tq, null).reqMethod(MethodEnum.POST);
        AppEnv.INSTANCE.sessionManager.refresh();
        Map<String, String> requestHeaders = new HashMap<String, String>();
        // Sends the Android release string, for example "13", as x-osVersion.
        requestHeaders.put("x-osVersion", Build.VERSION.RELEASE);
        mtopBusiness.headers(requestHeaders);
        // Only one retry is set, and only when config.shouldRetry is true.
        if (config.shouldRetry) {
            mtopBusiness.retryTime(1);
        }
        mtopBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int id, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // Unlike the error paths, which pass the response code, this passes the listener's
                // request id as the first argument.
                absRequestCallback.onSuccess(id, mtopResponse,requestContext, idmContext,null);
            }

            // System errors and business errors both reach onError with the response code,
            // so the callback must not rely on telling them apart.
            @Override
            public void onError(int id, MtopResponse mtopResponse, Object o) {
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
     * Non-static inner class whose constructor reads the enclosing requester's config and combines
     * it with the map handed to it.
     */
    public class RenderOrderParams implements IMTOPDataObject{
        public String API_NAME;
        public String VERSION;
        public boolean NEED_ECODE;
        public boolean NEED_SESSION;
        public String pageType;
        public String buyParams;
        public String ultronVersion;

        public RenderOrderParams(Map extParams) {
            this.API_NAME = config.apiName;
            this.VERSION = config.version;
            this.NEED_ECODE = config.needEcode;
            this.NEED_SESSION = config.needSession;
            this.pageType = config.extParams.get("pageType");
            // This config value is replaced two lines below, so buyParams always ends up as the
            // value from the RenderContext map.
            this.buyParams = config.extParams.get("buyParams");
            this.ultronVersion = config.extParams.get("ultronVersion");
            // The value must be a String or the cast throws ClassCastException; without the key,
            // get yields null.
            this.buyParams = (String) extParams.get("buyParams");
        }
    }
}

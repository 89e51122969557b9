/*
 * Sends one POST call through the INNER Mtop client and forwards its outcome to the caller's
 * callback. doRequest builds an AdjustOrderParams from the shared RequestConfig, refreshes the
 * session, sets an OS-version header and an optional single retry, registers a listener and then
 * starts the request. The listener maps success to absRequestCallback.onSuccess and both error
 * kinds to onError, passing requestContext through unchanged.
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

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class AdjustRequester extends BaseRequester {

    public AdjustRequester(RequestParams requestParams, Context context, RequestConfig config) {
        super(requestParams, context, config);
    }


    @Override
    public void doRequest(@NonNull final AbsRequestCallback absRequestCallback, @Nullable final IDMContext idmContext, @Nullable final Object requestContext) {

        Mtop mtop = Mtop.instance("INNER", AppEnv.INSTANCE.env);

        AdjustOrderParams tq = new AdjustOrderParams();

        MtopBusiness mtopBusiness = new MtopBusiness(mtop, tq, null).reqMethod(MethodEnum.POST);
        AppEnv.INSTANCE.sessionManager.refresh();
        Map<String, String> requestHeaders = new HashMap<String, String>();
        requestHeaders.put("x-osVersion", Build.VERSION.RELEASE);
        // retryTime(1) allows one retry, and only when the config asks for it; otherwise the
        // MtopBusiness default applies.
        if (config.shouldRetry) {
            mtopBusiness.retryTime(1);
        }
        mtopBusiness.headers(requestHeaders);
        mtopBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int id, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // The first argument is the server response code, not the listener's request id.
                absRequestCallback.onSuccess(mtopResponse.getResponseCode(),mtopResponse,requestContext,idmContext,null);
            }

            @Override
            public void onError(int id, MtopResponse mtopResponse, Object o) {
                // Business errors and system errors take the same path, with the flag set to false
                // in both.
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
     * Non-static inner class: its constructor reads the enclosing requester's config, so it can
     * only be built from a requester instance.
     */
    public class AdjustOrderParams implements IMTOPDataObject {
        public String API_NAME;
        public String VERSION;
        public boolean NEED_ECODE;
        public boolean NEED_SESSION;
        public String ultronVersion;
        public String params;

        /**
         * Values are fixed when the object is built, so later changes to config do not reach a
         * request already made with it.
         */
        public AdjustOrderParams() {
            this.API_NAME = config.apiName;
            this.VERSION = config.version;
            this.NEED_ECODE = config.needEcode;
            this.NEED_SESSION = config.needSession;
            this.ultronVersion = config.extParams.get("ultronVersion");
            this.params = AdjustRequester.this.config.extParams.get("params");
        }
    }
}

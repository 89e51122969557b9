// Stand-in for the RPC gateway SDK's business request (com.taobao.tao.remotebusiness): a request
// builder whose startRequest sends from the main looper and tells the registered IRemoteListener
// there: onSuccess (with the answer bound to the given BaseOutDo class), onSystemError (gateway,
// transport and session errors, for an IRemoteBaseListener) or onError. When the answer says the
// session is missing or expired and the request needs a session or an ecode, the instance's sign-in hook is
// asked to sign in (showing the sign-in screen unless showLoginUI(false)); after a sign-in the
// request is sent again, a cancelled or failed sign-in ends it with ANDROID_SYS_LOGIN_CANCEL or
// ANDROID_SYS_LOGIN_FAIL.
package com.taobao.tao.remotebusiness;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.taobao.tao.remotebusiness.login.RemoteLogin;
import com.taobao.tao.remotebusiness.login.onLoginListener;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.ErrorConstant;

/**
 * Unlike the SDK, which sends on its own worker threads, startRequest here posts one task to the
 * set handler or to the main looper, and that same task runs send() and then the listener
 * callbacks.
 */
public class MtopBusiness extends MtopBuilder {
    private static final Gson GSON = new Gson();

    protected MtopListener listener;
    protected boolean showLoginUI = true;
    protected boolean prefetch;
    protected int requestType;
    protected Class<?> clazz;
    private volatile boolean canceled;
    private boolean loginRetried;

    public MtopBusiness(Mtop mtop, MtopRequest request, String ttid) {
        super(mtop, request, ttid);
    }

    public MtopBusiness(Mtop mtop, IMTOPDataObject input, String ttid) {
        super(mtop, input, ttid);
    }

    public static MtopBusiness build(Mtop mtop, MtopRequest request, String ttid) {
        return new MtopBusiness(mtop, request, ttid);
    }

    public static MtopBusiness build(Mtop mtop, MtopRequest request) {
        return new MtopBusiness(mtop, request, null);
    }

    public static MtopBusiness build(Mtop mtop, IMTOPDataObject input, String ttid) {
        return new MtopBusiness(mtop, input, ttid);
    }

    public static MtopBusiness build(Mtop mtop, IMTOPDataObject input) {
        return new MtopBusiness(mtop, input, null);
    }

    public static MtopBusiness build(MtopRequest request, String ttid) {
        return new MtopBusiness(Mtop.instance(Mtop.Id.INNER, null), request, ttid);
    }

    public static MtopBusiness build(MtopRequest request) {
        return build(request, null);
    }

    public static MtopBusiness build(IMTOPDataObject input, String ttid) {
        return new MtopBusiness(Mtop.instance(Mtop.Id.INNER, null), input, ttid);
    }

    public static MtopBusiness build(IMTOPDataObject input) {
        return build(input, null);
    }

    public MtopBusiness registerListener(MtopListener listener) {
        this.listener = listener;
        return this;
    }

    public MtopListener getListener() {
        return listener;
    }

    public MtopBusiness showLoginUI(boolean show) {
        this.showLoginUI = show;
        return this;
    }

    /** Marks the request as a prefetch (sent ahead of the page that will read it). */
    public MtopBusiness prefetch() {
        this.prefetch = true;
        return this;
    }

    public boolean isPrefetch() {
        return prefetch;
    }

    public int getRequestType() {
        return requestType;
    }

    public void startRequest() {
        startRequest(0, null);
    }

    public void startRequest(Class<?> clazz) {
        startRequest(0, clazz);
    }

    public void startRequest(int requestType, Class<?> clazz) {
        this.requestType = requestType;
        this.clazz = clazz;
        this.canceled = false;
        post(this::doRequest);
    }

    public void cancelRequest() {
        // Only sets a flag, which is read before send() and before delivery, so an answer already
        // on its way is dropped unheard; the SDK's cancelRequest also cancels the call in flight.
        canceled = true;
    }

    public boolean isTaskCanceled() {
        return canceled;
    }

    private void post(Runnable runnable) {
        (handler != null ? handler : new Handler(Looper.getMainLooper())).post(runnable);
    }

    private void doRequest() {
        if (canceled) {
            return;
        }
        MtopResponse response = send();
        // Sign-in is tried at most once per instance, and only when showLoginUI is true, with the
        // screen always requested; after showLoginUI(false) the session error goes straight to the
        // listener, whereas the SDK still asks the sign-in hook, without its screen.
        if (response.isSessionInvalid() && (request.isNeedSession() || request.isNeedEcode()) && showLoginUI && !loginRetried) {
            loginRetried = true;
            RemoteLogin.login(mtopInstance, true, new onLoginListener() {
                @Override
                public void onLoginSuccess() {
                    post(MtopBusiness.this::doRequest);
                }

                @Override
                public void onLoginFail() {
                    deliver(new MtopResponse(request.getApiName(), request.getVersion(),
                            ErrorConstant.ERRCODE_LOGIN_FAIL, ErrorConstant.ERRMSG_LOGIN_FAIL));
                }

                @Override
                public void onLoginCancel() {
                    deliver(new MtopResponse(request.getApiName(), request.getVersion(),
                            ErrorConstant.ERRCODE_LOGIN_CANCEL, ErrorConstant.ERRMSG_LOGIN_CANCEL));
                }
            });
            return;
        }
        deliver(response);
    }

    private void deliver(MtopResponse response) {
        if (canceled) {
            return;
        }
        notifyFinish(response);
        MtopListener current = listener;
        if (!(current instanceof IRemoteListener)) {
            return;
        }
        IRemoteListener remoteListener = (IRemoteListener) current;
        BaseOutDo outDo = null;
        if (response.isApiSuccess()) {
            if (clazz != null && BaseOutDo.class.isAssignableFrom(clazz)) {
                try {
                    outDo = (BaseOutDo) GSON.fromJson(new String(response.getBytedata(), StandardCharsets.UTF_8), clazz);
                } catch (RuntimeException e) {
                    response.setRetCode(ErrorConstant.ERRCODE_JSONDATA_PARSE_ERROR);
                    response.setRetMsg(ErrorConstant.ERRMSG_JSONDATA_PARSE_ERROR);
                }
            }
            if (response.isApiSuccess() && current instanceof IRemoteParserListener) {
                ((IRemoteParserListener) current).parseResponse(response);
            }
        }
        if (response.isApiSuccess()) {
            remoteListener.onSuccess(requestType, response, outDo, reqContext);
        } else if (current instanceof IRemoteBaseListener && (response.isSystemError() || response.isNetworkError()
                || response.isSessionInvalid())) {
            ((IRemoteBaseListener) current).onSystemError(requestType, response, reqContext);
        } else {
            remoteListener.onError(requestType, response, reqContext);
        }
    }

    @Override
    public MtopBusiness reqMethod(MethodEnum method) {
        super.reqMethod(method);
        return this;
    }

    @Override
    public MtopBusiness headers(Map<String, String> headers) {
        super.headers(headers);
        return this;
    }

    @Override
    public MtopBusiness addHttpQueryParameter(String key, String value) {
        super.addHttpQueryParameter(key, value);
        return this;
    }

    @Override
    public MtopBusiness setConnectionTimeoutMilliSecond(int timeout) {
        super.setConnectionTimeoutMilliSecond(timeout);
        return this;
    }

    @Override
    public MtopBusiness setSocketTimeoutMilliSecond(int timeout) {
        super.setSocketTimeoutMilliSecond(timeout);
        return this;
    }

    @Override
    public MtopBusiness retryTime(int retryTimes) {
        super.retryTime(retryTimes);
        return this;
    }

    @Override
    public MtopBusiness setBizId(int bizId) {
        super.setBizId(bizId);
        return this;
    }

    @Override
    public MtopBusiness ttid(String ttid) {
        super.ttid(ttid);
        return this;
    }

    @Override
    public MtopBusiness protocol(ProtocolEnum protocol) {
        super.protocol(protocol);
        return this;
    }

    @Override
    public MtopBusiness setCustomDomain(String domain) {
        super.setCustomDomain(domain);
        return this;
    }

    @Override
    public MtopBusiness reqContext(Object reqContext) {
        super.reqContext(reqContext);
        return this;
    }

    @Override
    public MtopBusiness useWua() {
        super.useWua();
        return this;
    }

    @Override
    public MtopBusiness useCache() {
        super.useCache();
        return this;
    }

    @Override
    public MtopBusiness setCacheControlNoCache() {
        super.setCacheControlNoCache();
        return this;
    }

    @Override
    public MtopBusiness handler(Handler handler) {
        super.handler(handler);
        return this;
    }

    @Override
    public MtopBusiness addListener(MtopListener listener) {
        super.addListener(listener);
        return this;
    }
}

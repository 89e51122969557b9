// Stand-in for the RPC gateway SDK's request builder (mtopsdk.mtop.intf). It turns a request into
// a network request (URL "<protocol><domain>/gw/<api>/<version>/", the instance's global and the
// caller's headers and query parameters, the session, the data as a form field), runs it through
// the instance's call factory, and reads the answer into an MtopResponse. Listeners added with
// addListener hear the finish on the main looper.
package mtopsdk.mtop.intf;

import android.os.Handler;
import android.os.Looper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.taobao.tao.remotebusiness.login.LoginContext;
import com.taobao.tao.remotebusiness.login.RemoteLogin;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.global.MtopConfig;
import mtopsdk.mtop.global.SwitchConfig;
import mtopsdk.mtop.util.ErrorConstant;
import mtopsdk.mtop.util.MtopConvert;
import mtopsdk.network.Call;
import mtopsdk.network.domain.Request;
import mtopsdk.network.domain.Response;
import mtopsdk.network.impl.ANetworkCallFactory;

public class MtopBuilder {
    protected final Mtop mtopInstance;
    protected final MtopRequest request;
    protected final List<MtopListener> listeners = new ArrayList<>();
    protected MethodEnum method = MethodEnum.GET;
    protected ProtocolEnum protocol = ProtocolEnum.HTTPSECURE;
    protected final Map<String, String> requestHeaders = new HashMap<>();
    protected final Map<String, String> queryParameters = new LinkedHashMap<>();
    protected int connTimeout = 15000;
    protected int socketTimeout = 15000;
    protected int retryTimes;
    protected int bizId;
    protected String ttid;
    protected String customDomain;
    protected Object reqContext;
    protected boolean wuaFlag;
    protected boolean useCache;
    protected boolean noCache;
    protected Handler handler;

    public MtopBuilder(Mtop mtop, MtopRequest request, String ttid) {
        this.mtopInstance = mtop != null ? mtop : Mtop.instance(Mtop.Id.INNER, null);
        this.request = request;
        this.ttid = ttid;
    }

    public MtopBuilder(Mtop mtop, IMTOPDataObject input, String ttid) {
        this(mtop, MtopConvert.inputDoToMtopRequest(input), ttid);
    }

    public Mtop getMtopInstance() {
        return mtopInstance;
    }

    public MtopRequest getMtopRequest() {
        return request;
    }

    public Object getReqContext() {
        return reqContext;
    }

    public MtopBuilder reqMethod(MethodEnum method) {
        if (method != null) {
            this.method = method;
        }
        return this;
    }

    public MtopBuilder headers(Map<String, String> headers) {
        if (headers != null) {
            requestHeaders.putAll(headers);
        }
        return this;
    }

    public MtopBuilder addHttpQueryParameter(String key, String value) {
        if (key != null && value != null) {
            queryParameters.put(key, value);
        }
        return this;
    }

    public MtopBuilder setConnectionTimeoutMilliSecond(int timeout) {
        if (timeout > 0) {
            connTimeout = timeout;
        }
        return this;
    }

    public MtopBuilder setSocketTimeoutMilliSecond(int timeout) {
        if (timeout > 0) {
            socketTimeout = timeout;
        }
        return this;
    }

    public MtopBuilder retryTime(int retryTimes) {
        this.retryTimes = Math.max(0, retryTimes);
        return this;
    }

    public MtopBuilder setBizId(int bizId) {
        this.bizId = bizId;
        return this;
    }

    public MtopBuilder ttid(String ttid) {
        this.ttid = ttid;
        return this;
    }

    public MtopBuilder protocol(ProtocolEnum protocol) {
        if (protocol != null) {
            this.protocol = protocol;
        }
        return this;
    }

    public MtopBuilder setCustomDomain(String domain) {
        this.customDomain = domain;
        return this;
    }

    public MtopBuilder reqContext(Object reqContext) {
        this.reqContext = reqContext;
        return this;
    }

    /** Asks for the device-security token header on this request. */
    public MtopBuilder useWua() {
        this.wuaFlag = true;
        return this;
    }

    /**
     * In this stub the cache flag is only stored and never read by send, so nothing is cached,
     * while the real SDK can serve and store answers in its cache.
     */
    public MtopBuilder useCache() {
        this.useCache = true;
        return this;
    }

    /**
     * This flag is also never read here, so the request goes out unchanged.
     */
    public MtopBuilder setCacheControlNoCache() {
        this.noCache = true;
        return this;
    }

    public MtopBuilder handler(Handler handler) {
        this.handler = handler;
        return this;
    }

    public MtopBuilder addListener(MtopListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    /** Sends the request on the calling thread and returns the answer. */
    public MtopResponse syncRequest() {
        return send();
    }

    /** Sends the request from the main looper (or the given handler) and tells the finish listeners. */
    public void asyncRequest() {
        Handler target = handler != null ? handler : new Handler(Looper.getMainLooper());
        // The whole send runs on the handler's thread, by default the main looper, whereas the
        // real SDK does its network work on background threads and only delivers callbacks through
        // the handler.
        target.post(() -> notifyFinish(send()));
    }

    protected void notifyFinish(MtopResponse response) {
        for (MtopListener listener : new ArrayList<>(listeners)) {
            if (listener instanceof MtopCallback.MtopFinishListener) {
                ((MtopCallback.MtopFinishListener) listener).onFinished(new MtopFinishEvent(response), reqContext);
            }
        }
    }

    /** One round trip through the call factory; network failures are retried retryTimes times. */
    protected MtopResponse send() {
        if (request == null || !request.isLegalRequest()) {
            return new MtopResponse(request == null ? null : request.getApiName(), request == null ? null : request.getVersion(),
                    ErrorConstant.ERRCODE_ILLEGAL_REQUEST, ErrorConstant.ERRMSG_ILLEGAL_REQUEST);
        }
        MtopConfig config = mtopInstance.getMtopConfig();
        Call.Factory factory = config.callFactory != null ? config.callFactory : new ANetworkCallFactory(config.context);
        MtopResponse response = null;
        for (int attempt = 0; attempt <= retryTimes; attempt++) {
            response = sendOnce(config, factory);
            if (!response.isNetworkError()) {
                break;
            }
        }
        SwitchConfig.applyErrorMapping(response);
        return response;
    }

    private MtopResponse sendOnce(MtopConfig config, Call.Factory factory) {
        String api = request.getApiName();
        String version = request.getVersion();
        // No signature or app key header is computed or added here, while the real SDK signs each
        // request before sending it.
        Map<String, String> headers = new HashMap<>(config.headerParams);
        headers.put("x-t", String.valueOf(System.currentTimeMillis() / 1000));
        if (ttid != null || config.ttid != null) {
            headers.put("x-ttid", ttid != null ? ttid : config.ttid);
        }
        if (config.appVersion != null) {
            headers.put("x-app-ver", config.appVersion);
        }
        LoginContext session = RemoteLogin.getLoginContext(mtopInstance);
        if (session != null && session.sid != null && !session.sid.isEmpty()) {
            headers.put("x-sid", session.sid);
            if (session.userId != null) {
                headers.put("x-uid", session.userId);
            }
        }
        if (bizId != 0) {
            headers.put("x-bizid", String.valueOf(bizId));
        }
        if (wuaFlag) {
            // The header carries the fixed value 1 rather than a device-security token as in the
            // real SDK.
            headers.put("x-wua", "1");
        }
        if (request.requestHeaders != null) {
            headers.putAll(request.requestHeaders);
        }
        headers.putAll(requestHeaders);

        String data = request.getData() == null ? "{}" : request.getData();
        Map<String, String> query = new LinkedHashMap<>(config.queryParams);
        query.putAll(queryParameters);
        byte[] body = null;
        if (method == MethodEnum.POST) {
            headers.put("content-type", "application/x-www-form-urlencoded;charset=UTF-8");
            body = ("data=" + encode(data)).getBytes(StandardCharsets.UTF_8);
        } else {
            query.put("data", data);
        }
        StringBuilder url = new StringBuilder(protocol.getProtocol())
                .append(customDomain != null ? customDomain : config.currentDomain())
                .append("/gw/").append(api.toLowerCase()).append('/').append(version.toLowerCase()).append('/');
        char sep = '?';
        for (Map.Entry<String, String> entry : query.entrySet()) {
            url.append(sep).append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            sep = '&';
        }
        Request networkRequest = new Request.Builder()
                .url(url.toString())
                .method(method.getMethod(), body)
                .headers(headers)
                .api(request.getKey())
                .connectTimeout(connTimeout)
                .readTimeout(socketTimeout)
                .retryTimes(retryTimes)
                .reqContext(reqContext)
                .build();
        MtopResponse response;
        try {
            Call call = factory.newCall(networkRequest);
            Response networkResponse = call.execute();
            response = new MtopResponse();
            response.setResponseCode(networkResponse.code);
            response.setHeaderFields(networkResponse.headers);
            response.setBytedata(networkResponse.body);
            if (!networkResponse.isSuccessful() && (networkResponse.body == null || networkResponse.body.length == 0)) {
                response.setRetCode(ErrorConstant.ERRCODE_NETWORK_ERROR);
                response.setRetMsg(ErrorConstant.ERRMSG_NETWORK_ERROR);
            }
        } catch (Exception e) {
            response = new MtopResponse(ErrorConstant.ERRCODE_NETWORK_ERROR, ErrorConstant.ERRMSG_NETWORK_ERROR);
            response.setResponseCode(-1);
        }
        if (response.getApi() == null) {
            response.setApi(api);
        }
        if (response.getV() == null) {
            response.setV(version);
        }
        return response;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

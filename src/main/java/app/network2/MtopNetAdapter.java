/*
 * Sends search API calls synchronously through the Mtop SDK and turns each reply into a NetResult.
 * request checks the API name and version and serializes the params to JSON. It then applies the
 * session, ecode, method, platform, timeout and optional retry settings and runs the call on the
 * calling thread. Afterwards it passes the body to the network registry, logs the elapsed time and
 * posts a success or failure event. The retry setting follows abTestEnabled, which the constructor
 * reads once and an Orange listener refreshes whenever the search_abtest namespace changes, so the
 * flag can change between requests.
 */
package app.network2;

import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.event.NetMonitorEvent;
import com.taobao.android.searchbaseframe.net.NetAdapter;
import com.taobao.android.searchbaseframe.net.NetRequest;
import com.taobao.android.searchbaseframe.net.NetResult;
import android.text.TextUtils;

import com.taobao.android.searchbaseframe.net.NetError;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.remotebusiness.MtopBusiness;

import app.list.padding.SdkHolder;
import app.search.util2.SearchAbConfig;

import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class MtopNetAdapter extends NetAdapter {
    public final CoreContext context;

    /**
     * Written from the config listener and read in request, which may run on other threads;
     * volatile makes each write visible to later reads.
     */
    public volatile boolean abTestEnabled;

    public MtopNetAdapter(CoreContext context) {
        super(context);
        this.context = context;

        // Runs during construction, so the flag is set and the listener registered before any
        // request can be made; the anonymous listener keeps a reference to this adapter.
        registerAbTestListener();
    }


    @Override
    public NetResult request(NetRequest request) {

        long startTime = System.currentTimeMillis();
        NetResult result = new NetResult();
        try {
            NetRequest.ApiInfo apiInfo = request.api;
            // An empty name or version returns error code 5 at once, skipping both the timing log
            // and the monitor event, so no NetMonitorEvent is posted for this case.
            if (TextUtils.isEmpty(apiInfo.name) || TextUtils.isEmpty(apiInfo.version)) {
                result.setError(new NetError(5, "mtop api or version is empty"));
                return result;
            }

            NetRequest.Options options = request.options;

            MtopRequest mtopRequest = new MtopRequest();
            mtopRequest.setApiName(apiInfo.name);
            mtopRequest.setVersion(apiInfo.version);
            // Unchecked raw cast; a null or empty map leaves the request without data.
            Map<String, String> params = (Map) request.params;
            // 业务请求参数
            if (params != null && params.size() > 0) {
                mtopRequest.setData(com.alibaba.fastjson.JSON.toJSONString(params));
            }

            // 日志
            context.getLog().debug("LasMtopNetAdapter",
                    "Api: %s:%s, Params: %s",
                    request.api.name,
                    request.api.version,
                    request.params
            );

            ////////////////////////
            // 以下是request级别的参数
            ////////////////////////
            // 是否需要session
            mtopRequest.setNeedSession(options == null ? false : options.needSession);
            // 是否需要ecode
            mtopRequest.setNeedEcode(options == null ? false : options.needEcode);

            // 请求对象
            MtopBusiness business = MtopBusiness.build(mtopRequest, context.getConfig().getTtid());


            // 指定请求方法
            if (options != null && options.method != null) {
                // MethodEnum.valueOf needs the exact constant name; any other string throws
                // IllegalArgumentException, which the catch below turns into error code 0.
                business.reqMethod(mtopsdk.mtop.domain.MethodEnum.valueOf(options.method));
            }

            // -1 means no platform id, so setBizId is not called.
            if (context.getConfig().getPlatformId() != -1) {
                business.setBizId(context.getConfig().getPlatformId());
            }

            // 连接超时
            business.setConnectionTimeoutMilliSecond(context.configs().getNetConfig().timeout);
            // 读写超时
            business.setSocketTimeoutMilliSecond(context.configs().getNetConfig().timeout);

            // 重试次数
            if (apiInfo instanceof MtopApiInfo && abTestEnabled) {
                // Only requests described by MtopApiInfo get three retries, and only while the
                // switch is on; other ApiInfo types never call retryTime.
                SdkHolder.sdk.getLog().info("XSearchTW", "retryTime(3)");
                business.retryTime(3);
            }

            // Blocks the calling thread until the Mtop call finishes.
            MtopResponse mtopResponse = business.syncRequest();

            byte[] body = mtopResponse.getBytedata();

            // The registry gets the raw body before the return code is checked, so failed replies
            // are passed on too, possibly with a null body.
            context.getNetworkRegistry().onResponse(request, body, request.api.alias);

            // Any return code other than SUCCESS, compared ignoring case, becomes error 6; one
            // text pairs the code with the response code, the other pairs it with the server
            // message.
            if (!"SUCCESS".equalsIgnoreCase(mtopResponse.getRetCode())) {
                result.setError(new NetError(
                        6,
                        mtopResponse.getRetCode() + " : " + mtopResponse.getResponseCode(),
                        mtopResponse.getRetCode() + " : " + mtopResponse.getRetMsg()
                ));
            }
            // The body is kept even when an error was set, so a failed result can still carry
            // data.
            if (body != null) {
                result.setData(body);
            }
        } catch (Exception e) {
            // Any exception while building or sending, including a bad method name, becomes error
            // 0 with the exception attached.
            result.setError(new NetError(
                    0,
                    "request exception",
                    e
            ));
        }

        long endTime = System.currentTimeMillis();
        // Logging is guarded on its own so that a logging failure cannot stop the monitor event or
        // the return.
        try {
            context.getLog().info("LasMtopNetAdapter", "mtop request <" +  request.api.name + "> time:" + (endTime - startTime));
        } catch (Exception e){
            e.printStackTrace();
        }

        // 回调报告
        if (result.isFailed()) {
            // result.isFailed picks the event; the failure event carries the error code as text,
            // so 6 is sent as "6".
            context.getEventBus().post(NetMonitorEvent.failure(
                    request.api.name,
                    request.api.alias,
                    String.valueOf(result.getError().getCode()),
                    result.getError().getMsg()
            ));
        } else {
            context.getEventBus().post(NetMonitorEvent.success(
                    request.api.name,
                    request.api.alias
            ));
        }

        return result;
    }


    // 监听SearchAbConfig
    public final void registerAbTestListener(){
        // Read once synchronously; until the first namespace update arrives, this is the only
        // value.
        abTestEnabled = SearchAbConfig.isApiRetryEnabled();

        OrangeConfig.getInstance().registerListener(
                // 配置group的namespace
                new String[]{
                        "search_abtest"
                },
                new com.taobao.orange.OConfigListener() {
                    @Override
                    public void onConfigUpdate(String groupName, Map<String, String> configs) {
                        // Updates for other groups are ignored. For search_abtest the A/B data is
                        // restarted first, and the switch is read only after that call returns.
                        if (groupName == null || !groupName.equals("search_abtest")){
                            return;
                        }
                        // 刷新
                        app.abtest.AbTestUtil.start();

                        // 更新ab开关
                        abTestEnabled = SearchAbConfig.isApiRetryEnabled();
                    }
                },
                false
        );
    }

}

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

/**
 * Runs one request as a blocking MTOP call. Failures are stored on the returned result as a
 * NetError and are not thrown.
 */
public class MtopNetAdapter extends NetAdapter {
    public final CoreContext context;

    /**
     * Volatile because the config listener writes it while request threads read it.
     */
    public volatile boolean abTestEnabled;

    public MtopNetAdapter(CoreContext context) {
        super(context);
        this.context = context;

        // The method is final, so this constructor call always runs the body below, even in a
        // subclass.
        registerAbTestListener();
    }


    @Override
    public NetResult a(NetRequest request) {

        long startTime = System.currentTimeMillis();
        NetResult result = new NetResult();
        try {
            NetRequest.ApiInfo apiInfo = request.a;
            // An empty API name or version returns error code 5 at once, so the timing log and the
            // callback report below are skipped too.
            if (TextUtils.isEmpty(apiInfo.a) || TextUtils.isEmpty(apiInfo.b)) {
                result.f(new NetError(5, "mtop api or version is empty"));
                return result;
            }

            NetRequest.Options options = request.c;

            MtopRequest mtopRequest = new MtopRequest();
            mtopRequest.setApiName(apiInfo.a);
            mtopRequest.setVersion(apiInfo.b);
            Map<String, String> params = (Map) request.b;
            // 业务请求参数
            if (params != null && params.size() > 0) {
                // Data is set only for a non-empty map. An empty or null map sends no data field
                // at all.
                mtopRequest.setData(com.alibaba.fastjson.JSON.toJSONString(params));
            }

            // 日志
            context.l().b("LasMtopNetAdapter",
                    "Api: %s:%s, Params: %s",
                    request.a.a,
                    request.a.b,
                    request.b
            );

            ////////////////////////
            // 以下是request级别的参数
            ////////////////////////
            // 是否需要session
            mtopRequest.setNeedSession(options == null ? false : options.a);
            // 是否需要ecode
            mtopRequest.setNeedEcode(options == null ? false : options.b);

            // 请求对象
            MtopBusiness business = MtopBusiness.build(mtopRequest, context.h().getTtid());


            // 指定请求方法
            if (options != null && options.c != null) {
                business.reqMethod(options.c);
            }

            // -1 is the "unset" value, so it is never passed on.
            if (context.h().b() != -1) {
                business.setBizId(context.h().b());
            }

            // 连接超时
            business.setConnectionTimeoutMilliSecond(context.g().i().d);
            // 读写超时
            business.setSocketTimeoutMilliSecond(context.g().i().d);

            // 重试次数
            if (apiInfo instanceof MtopApiInfo && abTestEnabled) {
                // Three retries apply only to MtopApiInfo requests and only while the AB switch is
                // on. Other requests keep the default.
                SdkHolder.sdk.l().a("XSearchTW", "retryTime(3)");
                business.retryTime(3);
            }

            MtopResponse mtopResponse = business.syncRequest();

            byte[] body = mtopResponse.getBytedata();

            // The body is handed on before the retCode check, so it is passed even for a failed
            // call.
            context.c().e(request, body, request.a.c);

            // The retCode check ignores case. A failed call can still get its body attached below,
            // so a result may hold both an error and data.
            if (!"SUCCESS".equalsIgnoreCase(mtopResponse.getRetCode())) {
                result.f(new NetError(
                        6,
                        mtopResponse.getRetCode() + " : " + mtopResponse.getResponseCode(),
                        mtopResponse.getRetCode() + " : " + mtopResponse.getRetMsg()
                ));
            }
            if (body != null) {
                result.e(body);
            }
        } catch (Exception e) {
            // Any exception, including one thrown while building the request, becomes error code
            // 0. Timing and reporting below still run.
            result.f(new NetError(
                    0,
                    "request exception",
                    e
            ));
        }

        long endTime = System.currentTimeMillis();
        // A failure in logging is swallowed so it cannot replace the result.
        try {
            context.l().a("LasMtopNetAdapter", "mtop request <" +  request.a.a + "> time:" + (endTime - startTime));
        } catch (Exception e){
            e.printStackTrace();
        }

        // 回调报告
        if (result.d()) {
            // Every call that gets past the empty-API check sends exactly one of these two
            // reports.
            context.j().k(NetMonitorEvent.a(
                    request.a.a,
                    request.a.c,
                    String.valueOf(result.b().getCode()),
                    result.b().getMsg()
            ));
        } else {
            context.j().k(NetMonitorEvent.b(
                    request.a.a,
                    request.a.c
            ));
        }

        return result;
    }


    // 监听SearchAbConfig
    public final void registerAbTestListener(){
        // The switch is read once before registering, so requests made before the first update
        // already use the current value.
        abTestEnabled = SearchAbConfig.isAbTestEnabled();

        OrangeConfig.getInstance().registerListener(
                // 配置group的namespace
                new String[]{
                        "search_abtest"
                },
                new com.taobao.orange.OConfigListener() {
                    @Override
                    public void onConfigUpdate(String groupName, Map<String, String> configs) {
                        // Updates for any other group are ignored.
                        if (groupName == null || !groupName.equals("search_abtest")){
                            return;
                        }
                        // 刷新
                        g.r.w.a.a_2.q();

                        // 更新ab开关
                        abTestEnabled = SearchAbConfig.isAbTestEnabled();
                    }
                },
                false
        );
    }

}

/*
 * Builds and holds one requester for each server call of the shipping page: the first render, the
 * linkage adjust and the order create. All three are created once in the constructor. Each wraps
 * its own request, which carries pageType Shipping, ultronVersion 2.7 and the same cache and
 * refresh flags. The send methods add per-call parameters to those long-lived requests and pass
 * the callback, data context and Android context through.
 */
package app.delivery.request;

import android.content.Context;

import com.alibaba.android.halo.global.trade.buy.data.requests.AdjustRequester;
import com.alibaba.android.halo.global.trade.buy.data.requests.BuildRequester;
import com.alibaba.android.halo.global.trade.buy.data.requests.CreateRequester;

import app.datamanager.request.DataRequest;
import com.taobao.android.ultron.datamodel.AbsRequestCallback;
import com.taobao.android.ultron.datamodel.imp.DMContext;
import java.util.HashMap;
import java.util.Map;

public class RequesterManager {

    /**
     * Public so the presenter can read each request's API name for analytics.
     */
    public BuildRequester buildRequester;
    public AdjustRequester adjustRequester;
    public CreateRequester createRequester;

    public BaseDeliveryPresenter presenter;
    public Context context;

    public RequesterManager(BaseDeliveryPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
        // Runs from the constructor, so all three requesters exist before any send method can be
        // called.
        initRequesters();
    }

    /**
     * 联动请求
     */
    public void sendAdjust(Map<String, String> params, AbsRequestCallback callback, DMContext component, Context context) {
        // The parameters go onto the request object built once in initAdjustRequester, not onto a
        // fresh one, and then the request is sent.
        adjustRequester.getRequest().addParams(params);
        adjustRequester.sendRequest(callback, component, context);
    }

    /**
     * 首次请求
     */
    public void sendBuild(AbsRequestCallback callback, DMContext component, Context context) {
        // Sends only the fixed parameters set in initBuildRequester; no per-call map is added.
        buildRequester.sendRequest(callback, component, context);
    }


    /**
     * 创建订单请求
     */
    public void sendCreate(Map<String, String> params, AbsRequestCallback callback, DMContext component, Context context) {
        // Follows the same pattern as sendAdjust, on the create request.
        createRequester.getRequest().addParams(params);
        createRequester.sendRequest(callback, component, context);
    }

    public final void initRequesters() {
        initBuildRequester();
        initAdjustRequester();
        initCreateRequester();
        // release is called once, after all three requesters have been built; it does nothing here
        // and may be overridden.
        release();
    }

    public void release() {

    }

    /**
     * 初始化联动请求
     */
    public final void initAdjustRequester() {
        Map<String, String> globalExtParams = new HashMap<>(4);
        globalExtParams.put("pageType", "Shipping");
        globalExtParams.put("ultronVersion", "2.7");
        DataRequest request = new DataRequest();
        // Linkage calls go to the asyncRender API; the build and create requests differ from this
        // one only in their API name.
        request.setApiName("mtop.global.buy.asyncRender");
        request.setApiVersion("1.0");
        request.setUnused(true);
        request.setForceRefresh(true);
        request.setCacheable(false);
        request.setAutoRefresh(true);
        request.addParams(globalExtParams);

        // Built from the presenter, which is still inside its own constructor at this point.
        adjustRequester = new AdjustRequester(presenter, context, request);
    }

    /**
     * 初始化
     */
    public final void initBuildRequester() {
        Map<String, String> globalExtParams = new HashMap<>(4);
        globalExtParams.put("pageType", "Shipping");
        globalExtParams.put("ultronVersion", "2.7");
        DataRequest request = new DataRequest();
        request.setApiName("mtop.global.buy.renderOrder");
        request.setApiVersion("1.0");
        request.setUnused(true);
        request.setForceRefresh(true);
        request.setCacheable(false);
        request.setAutoRefresh(true);
        request.addParams(globalExtParams);

        buildRequester = new BuildRequester(presenter, context, request);
    }

    /**
     * 初始化
     */
    public final void initCreateRequester() {
        Map<String, String> globalExtParams = new HashMap<>(4);
        globalExtParams.put("pageType", "Shipping");
        globalExtParams.put("ultronVersion", "2.7");
        DataRequest request = new DataRequest();
        request.setApiName("mtop.global.buy.createOrder");
        request.setApiVersion("1.0");
        request.setUnused(true);
        request.setForceRefresh(true);
        request.setCacheable(false);
        request.setAutoRefresh(true);
        request.addParams(globalExtParams);

        createRequester = new CreateRequester(presenter, context, request);
    }
}

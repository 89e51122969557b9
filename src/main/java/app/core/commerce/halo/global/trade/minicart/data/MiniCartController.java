/*
 * Drives the mini-cart's network and data flow. loadCart queries the cart, and renderCart parses
 * the JSON into component lists and installs a new paged data source and view model on the floor
 * container. Later changes go through onLinkageRequest (the adjust request) or requestUpdate (the
 * submit request). Each request callback signals render end, logs the trace id and reports success
 * or failure to analytics. The last rendered JSON sits in a static field shared by every instance,
 * so reloadCached can redraw without a request.
 */
package app.core.commerce.halo.global.trade.minicart.data;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.halo.base.HaloBaseSDK;
import com.alibaba.android.halo.global.trade.minicart.data.MiniCartParam;
import com.alibaba.android.halo.global.trade.minicart.ultron.ParserFilter;
import com.alibaba.fastjson.JSON;
import com.alibaba.global.floorcontainer.vm.PagedFloorContainerViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.cart.base.BaseDataManager;
import app.cart.base.ComponentLists;
import app.event.TradeEvent;
import app.cart.binding.CartSdk;
import app.cart.util.TraceUtils;
import app.core.commerce.halo.global.trade.minicart.MiniCartSdk;
import app.ultron.parse.ComponentParser;
import app.cart.model.UltronDataParser;
import app.core.monitor.analytics.AnalyticsFacade;
import com.taobao.android.ultron.datamodel.AbsRequestCallback;
import com.taobao.android.ultron.datamodel.IDMContext;
import com.taobao.android.ultron.datamodel.imp.DMContext;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class MiniCartController extends BaseDataManager {
    /**
     * Static, so it is shared across all controllers and outlives any one of them. It is written
     * only by renderCart.
     */
    public static String cachedJson;
    /**
     * Null until renderCart has run; applyData calls into it, so it needs a prior render.
     */
    public MiniCartDataSource dataSource;
    public MiniCartParam param;
    /**
     * Field initialisers run after the super constructor returns, so getContext() here sees what
     * BaseDataManager set up. The requesters are built before this constructor's body runs.
     */
    public MiniCartRequests requests = new MiniCartRequests(this, getContext());

    public MiniCartController(MiniCartSdk sdk) {
        super(sdk, false);
    }

    public void setParam(MiniCartParam param) {
        this.param = param;
    }

    @Override
    public void onComponentEvent(IDMComponent component, TradeEvent event) {
        // Every component event takes the adjust path, with no downgrade, no caller callback and
        // no listener.
        onLinkageRequest(component, event, false, null, null);
    }

    @Override
    public void onLinkageRequest(IDMComponent component, TradeEvent event, boolean isDowngrade, AbsRequestCallback callback, Object mtopListener) {
        // Render success is signalled before sending, and render end is signalled in both
        // callbacks.
        getHaloSDK().notifyRenderSuccess();
        // The submit module turns the component into a request string, which is sent under the
        // "params" key alongside the adjust request's fixed params.
        String params = buildParams(component);
        Map<String, String> data = new HashMap<>(2);
        data.put("params", params);
        String pageName = getHaloSDK().getPageInfo().getPageName();
        requests.adjust(data, new AbsRequestCallback() {
            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object dataObject, boolean isCache, Map<String, ?> extraHeaderMap) {
                getHaloSDK().notifyRenderEnd();
                TraceUtils.logTraceId(mtopResponse);
                // On error the caller's callback is told before analytics records the failure.
                if (callback != null) {
                    callback.onError(requestType, mtopResponse, dataObject, isCache, extraHeaderMap);
                }
                AnalyticsFacade.TrackerBackend.trackFailure(pageName, requests.adjustRequester.getRequest().getApiName(), mtopResponse.getRetCode(), mtopResponse.getRetMsg());
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, Object dataObject, IDMContext responseInfo, Map<String, ?> extraHeaderMap) {
                getHaloSDK().notifyRenderEnd();
                TraceUtils.logTraceId(mtopResponse);
                // Only a return code of exactly "SUCCESS" counts. In that case the body is parsed
                // and swapped into the existing data source through applyData; any other code
                // shows the server message as a toast.
                if (mtopResponse.getRetCode().equals("SUCCESS")) {
                    applyData(new String(mtopResponse.getBytedata()));
                    AnalyticsFacade.TrackerBackend.trackSuccess(pageName, requests.adjustRequester.getRequest().getApiName());
                } else {
                    Toast.makeText(getContext(), mtopResponse.getRetMsg(), Toast.LENGTH_SHORT).show();
                    AnalyticsFacade.TrackerBackend.trackFailure(pageName, requests.adjustRequester.getRequest().getApiName(), mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                }
                // The caller's callback gets onSuccess whether or not the return code was
                // "SUCCESS".
                if (callback != null) {
                    callback.onSuccess(requestType, mtopResponse, dataObject, responseInfo, extraHeaderMap);
                }
                // Scheduled on every onSuccess, including a non-"SUCCESS" code, but not in
                // onError.
                getHaloSDK().scheduleDestroy(2000);
            }
        }, getPrimaryDataSource(), getContext());
    }

    public final String buildParams(IDMComponent component) {
        // The data source is given the current context before the submit module builds request
        // data from it.
        getPrimaryDataSource().setContext(getContext());
        return getPrimaryDataSource().getSubmitModule().asyncRequestData(getPrimaryDataSource(), component);
    }

    public final ComponentLists parseResponse(String body) {
        // The body is parsed into the engine's data context. A ComponentParser with ParserFilter
        // then reads that same context, and its anonymous subclass wraps the collected items,
        // extras and sections in a ComponentLists.
        DMContext componentCtx = getHaloSDK().getEngine().getDataSource();
        UltronDataParser ultronDataParser = new UltronDataParser(componentCtx);
        ultronDataParser.parseResponse(JSON.parseObject(body));
        ComponentParser<ComponentLists> componentParser = new ComponentParser<ComponentLists>() {
            @Override
            public ComponentLists createResult() {
                return new ComponentLists(items, extras, sections);
            }
        };
        componentParser.addParser(new ParserFilter());
        return componentParser.parse(componentCtx);
    }

    public void loadCart() {
        // The cast assumes this controller's SDK is a MiniCartSdk. The page name for analytics
        // comes from the delegate's page info, not this SDK's.
        MiniCartSdk sdk = (MiniCartSdk) getHaloSDK();
        CartSdk cartSdk = sdk.getDelegate();

        getHaloSDK().notifyRenderSuccess();
        String pageName = cartSdk.getPageInfo().getPageName();

        requests.queryCart(new AbsRequestCallback() {
            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object dataObject, boolean isCache, Map<String, ?> extraHeaderMap) {
                getHaloSDK().notifyRenderEnd();
                getHaloSDK().reportError(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                AnalyticsFacade.TrackerBackend.trackFailure(pageName, requests.buildRequester.getRequest().getApiName(), mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                // On error the default destroy delay is scheduled; on success a 2000 ms delay is
                // used.
                getHaloSDK().scheduleDestroyDefault();
                TraceUtils.logTraceId(mtopResponse);
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, Object dataObject, IDMContext responseInfo, Map<String, ?> extraHeaderMap) {
                getHaloSDK().notifyRenderEnd();
                // This path checks isApiSuccess, while the adjust and submit paths compare the
                // return code with "SUCCESS".
                if (mtopResponse.isApiSuccess()) {
                    byte[] bytedata = mtopResponse.getBytedata();
                    // Decoded with the platform default charset, which is UTF-8 on Android.
                    String json = new String(bytedata);
                    renderCart(json);
                    AnalyticsFacade.TrackerBackend.trackSuccess(pageName, requests.buildRequester.getRequest().getApiName());
                } else {
                    getHaloSDK().reportError(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                    AnalyticsFacade.TrackerBackend.trackFailure(pageName, requests.buildRequester.getRequest().getApiName(), mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                }
                getHaloSDK().scheduleDestroy(2000);
                TraceUtils.logTraceId(mtopResponse);
            }
        });
    }

    public void renderCart(String json) {
        // Cached before parsing, so JSON that fails to parse is still kept and reloadCached will
        // try it again.
        cachedJson = json;
        try {
            // Each render builds a fresh data source and view model, which replace whatever the
            // floor container held before.
            this.setLinkage(parseResponse(json));
            dataSource = new MiniCartDataSource(getHaloSDK(), this.getLinkage());
            PagedFloorContainerViewModel viewModel = new PagedFloorContainerViewModel(dataSource);
            HaloBaseSDK sdk = getHaloSDK();
            sdk.getFloorContainer().setViewModel(viewModel);
            this.bindViewModel(viewModel);
        } catch (Exception e) {
            e.printStackTrace();
            getHaloSDK().reportError(e.getClass().getName(), e.getMessage() == null ? "" : e.getMessage());
        }
    }

    /**
     * Same build-and-send steps as onLinkageRequest, but through the submit request. The result is
     * not applied to the data source.
     */
    public void requestUpdate(IDMComponent component, TradeEvent event, AbsRequestCallback callback) {
        getHaloSDK().notifyRenderSuccess();
        String params = buildParams(component);
        Map<String, String> data = new HashMap<>(2);
        data.put("params", params);
        String pageName = getHaloSDK().getPageInfo().getPageName();
        requests.submit(data, new AbsRequestCallback() {
            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object dataObject, boolean isCache, Map<String, ?> extraHeaderMap) {
                getHaloSDK().notifyRenderEnd();
                Toast.makeText(getContext(), mtopResponse.getRetMsg(), Toast.LENGTH_SHORT).show();
                AnalyticsFacade.TrackerBackend.trackFailure(pageName, requests.createRequester.getRequest().getApiName(), mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                TraceUtils.logTraceId(mtopResponse);
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, Object dataObject, IDMContext responseInfo, Map<String, ?> extraHeaderMap) {
                getHaloSDK().notifyRenderEnd();
                // The caller's callback is invoked only for a "SUCCESS" code. It is never told
                // about errors or other codes, which only show a toast.
                if (mtopResponse.getRetCode().equals("SUCCESS")) {
                    AnalyticsFacade.TrackerBackend.trackSuccess(pageName, requests.createRequester.getRequest().getApiName());
                    if (callback != null) {
                        callback.onSuccess(requestType, mtopResponse, dataObject, responseInfo, extraHeaderMap);
                    }
                } else {
                    Toast.makeText(getContext(), mtopResponse.getRetMsg(), Toast.LENGTH_SHORT).show();
                    AnalyticsFacade.TrackerBackend.trackFailure(pageName, requests.createRequester.getRequest().getApiName(), mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                }
                TraceUtils.logTraceId(mtopResponse);
            }
        }, getPrimaryDataSource(), getContext());
    }

    public MiniCartParam getParam() {
        return param;
    }

    public void reloadCached() {
        // Returns quietly when nothing has been rendered yet.
        if (TextUtils.isEmpty(cachedJson)) {
            return;
        }
        renderCart(cachedJson);
    }

    public void applyData(String json) {
        ComponentLists cl = parseResponse(json);
        // The lists are passed second, first, third, the same order MiniCartDataSource.loadInitial
        // uses.
        dataSource.setData(cl.getSecondList(), cl.getFirstList(), cl.getThirdList());
    }

}

/*
 * Drives the shipping page's three server calls and turns their replies into the floor container's
 * view model. fetchPage sends the first render request, and handleRenderData parses its body into
 * component lists. It stores them as the linkage and wraps them in a DeliveryDataSource kept in
 * deliveryDataSource. Later component events go through onLinkageRequest, whose reply
 * renderResponse parses back into that same data source, so the first render must have succeeded
 * before a linkage reply can be shown. submitOrder sends the order-creation call, and subclasses
 * react to results through the empty hooks onSubmitFinished and onSubmitStatus.
 */
package app.delivery.request;

import android.widget.Toast;

import com.alibaba.android.halo.base.HaloBaseSDK;
import com.alibaba.android.halo.global.trade.buy.ultron.BuyParserFilter;
import com.alibaba.android.halo.global.trade.buy.ultron.DividerParse;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.floorcontainer.vm.PagedFloorContainerViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.cart.base.BaseDataManager;
import app.cart.base.ComponentLists;
import app.cart.dialog.base.ComponentParser;
import app.event.TradeEvent;
import app.config.online.JsonUtils;
import app.cart.model.UltronDataParser;
import app.databinding.source.PagedSource;
import app.core.monitor.analytics.AnalyticsFacade;
import com.taobao.android.ultron.datamodel.AbsRequestCallback;
import com.taobao.android.ultron.datamodel.IDMContext;
import com.taobao.android.ultron.datamodel.imp.DMContext;
import com.taobao.android.ultron.datamodel.imp.SubmitModule;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;
import trade.buy.TradeBuySDK;

public abstract class BaseDeliveryPresenter extends BaseDataManager {

    /**
     * Created in the constructor around this presenter; its three requesters are also read here to
     * get the API names reported to analytics.
     */
    public RequesterManager requesterManager;

    /**
     * Stored by initParams just before fetchPage starts the first request.
     */
    public Map params;
    public IDMComponent component;
    /**
     * Set by handleRenderData; renderResponse hands it to ResponseParser so linkage replies refill
     * this same source instead of building a new one.
     */
    public DeliveryDataSource deliveryDataSource;

    public BaseDeliveryPresenter(HaloBaseSDK sdk) {
        // Delegates with immediately set to false, which goes straight to the base data manager.
        this(sdk, false);
    }

    public BaseDeliveryPresenter(HaloBaseSDK sdk, boolean immediately) {
        super(sdk, immediately);
        // Passes this presenter while it is still being constructed, so subclass constructor
        // bodies have not run yet when the requesters are built from it.
        requesterManager = new RequesterManager(this, sdk.getContext());
    }

    public Map getParams() {
        return params;
    }

    public void  setParams(Map params) {
        this.params = params;
    }

    public IDMComponent getComponent() {
        return component;
    }

    public void setComponent(IDMComponent component) {
        this.component = component;
    }

    public void handleRenderData(String mtopResponse) {
        // Any parse or binding failure is only printed, which leaves the container's existing view
        // model in place.
        try {
            ComponentLists linkageResult = parseRenderResult(mtopResponse);
            // The linkage must be stored before the data source is built, because the source is
            // constructed from getLinkage rather than from the local result.
            setLinkage(linkageResult);

            DeliveryDataSource ds = new DeliveryDataSource(getHaloSDK(), getLinkage());
            deliveryDataSource = ds;
            // The same view model instance is first set on the floor container and then bound to
            // this manager.
            PagedFloorContainerViewModel viewModel = new PagedFloorContainerViewModel(ds);

            getHaloSDK().getFloorContainer().setViewModel(viewModel);
            bindViewModel(viewModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void renderResponse(MtopResponse mtopResponse) {
        try {
            // Reuses deliveryDataSource from the first render; ResponseParser refills it and
            // returns it, or returns null if parsing throws, and a new view model then wraps
            // whatever came back.
            PagedSource pagedSource = new ResponseParser(deliveryDataSource).parseResponse(getHaloSDK(), mtopResponse);
            PagedFloorContainerViewModel viewModel = new PagedFloorContainerViewModel(pagedSource);

            getHaloSDK().getFloorContainer().setViewModel(viewModel);
            bindViewModel(viewModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initParams(Map params) {
        setParams(params);
        // Params are stored first so they are in place before the request starts.
        fetchPage();
    }

    public void fetchPage() {
        // Render is signalled as started before the request; both callbacks balance it with
        // notifyRenderEnd.
        getHaloSDK().notifyRenderSuccess();

        // Read once here so both callbacks report under the same page name.
        final String pageName = getHaloSDK().getPageInfo().getPageName();
        requestPage(new AbsRequestCallback() {
            @Override
            public void onSuccess(int requestId, MtopResponse mtopResponse, Object data, IDMContext mtopResponseInfo, Map<String, ?> extra) {
                getHaloSDK().notifyRenderEnd();
                // Success is judged by isApiSuccess here, whereas the linkage and create callbacks
                // compare the return code with the string SUCCESS.
                if (mtopResponse.isApiSuccess()) {
                    handleRenderData(new String(mtopResponse.getBytedata()));
                    AnalyticsFacade.TrackerBackend.trackSuccess(pageName, requesterManager.buildRequester.getRequest().getApiName());
                } else {
                    getHaloSDK().reportError(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                    AnalyticsFacade.TrackerBackend.trackFailure(pageName, requesterManager.buildRequester.getRequest().getApiName(), mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                }
                // Runs after both API success and API failure, with a two-second delay; a
                // transport error in onError uses the default delay instead.
                getHaloSDK().scheduleDestroy(2000L);
                ((TradeBuySDK) getHaloSDK()).getConfig().reportMtopResponse(mtopResponse);
            }

            @Override
            public void onError(int requestId, MtopResponse mtopResponse, Object data, boolean fromCache, Map<String, ?> extra) {
                getHaloSDK().notifyRenderEnd();
                getHaloSDK().reportError(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                ((TradeBuySDK) getHaloSDK()).getConfig().reportMtopResponse(mtopResponse);
                AnalyticsFacade.TrackerBackend.trackFailure(pageName, requesterManager.buildRequester.getRequest().getApiName(), mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                getHaloSDK().scheduleDestroyDefault();
            }
        });
    }

    public void requestPage(AbsRequestCallback callback) {
        // The first render goes through the build requester with getDataSource, while the linkage
        // and create calls pass getPrimaryDataSource.
        requesterManager.sendBuild(callback, getDataSource(), getContext());
    }

    @Override
    public void onComponentEvent(IDMComponent component, TradeEvent event) {
        // Every component event becomes a linkage request with no container flag, no caller
        // callback and no extra data.
        onLinkageRequest(component, event, false, null, null);
    }

    @Override
    public void onLinkageRequest(final IDMComponent component, TradeEvent event,
            boolean throughContainer, AbsRequestCallback mtopCallback,
            Object extra) {
        getHaloSDK().notifyRenderSuccess();

        // The component is serialized before sending, and the result travels to the server under
        // the single key params.
        final String params = buildParams(component);
        Map<String, String> map = new HashMap<>(2);
        map.put("params", params);

        final String pageName = getHaloSDK().getPageInfo().getPageName();

        requesterManager.sendAdjust(map, new AbsRequestCallback() {

            @Override
            public void onSuccess(int requestId, MtopResponse mtopResponse, Object data, IDMContext mtopResponseInfo, Map<String, ? extends Object> extra) {
                getHaloSDK().notifyRenderEnd();
                ((TradeBuySDK) getHaloSDK()).getConfig().reportMtopResponse(mtopResponse);
                // On SUCCESS the reply is rendered before onSubmitFinished(true) runs, so the hook
                // sees the refreshed page; any other code shows the server message as a short
                // toast and reports false.
                if (mtopResponse.getRetCode().equals("SUCCESS")) {
                    renderResponse(mtopResponse);
                    AnalyticsFacade.TrackerBackend.trackSuccess(pageName, requesterManager.adjustRequester.getRequest().getApiName());
                    onSubmitFinished(true, mtopResponse);
                } else {
                    Toast.makeText(getContext(), mtopResponse.getRetMsg(), Toast.LENGTH_SHORT).show();
                    AnalyticsFacade.TrackerBackend.trackFailure(pageName, requesterManager.adjustRequester.getRequest().getApiName(), mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                    onSubmitFinished(false, mtopResponse);
                }
                // The caller's callback runs after this class has rendered or reported, never in
                // place of it.
                if (mtopCallback != null) {
                    mtopCallback.onSuccess(requestId, mtopResponse, data, mtopResponseInfo, extra);
                }
                getHaloSDK().scheduleDestroy(2000L);
            }

            @Override
            public void onError(int requestId, MtopResponse mtopResponse, Object data, boolean fromCache, Map<String, ?> extra) {
                getHaloSDK().notifyRenderEnd();
                ((TradeBuySDK) getHaloSDK()).getConfig().reportMtopResponse(mtopResponse);
                Toast.makeText(getContext(), mtopResponse.getRetMsg(), Toast.LENGTH_SHORT).show();
                // On transport error the caller's callback gets onError as well, and
                // onSubmitFinished(false) runs last, after the failure has been tracked.
                if (mtopCallback != null) {
                    mtopCallback.onError(requestId, mtopResponse, data, fromCache, extra);
                }
                AnalyticsFacade.TrackerBackend.trackFailure(pageName, requesterManager.adjustRequester.getRequest().getApiName(), mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                onSubmitFinished(false, mtopResponse);
            }
        }, getPrimaryDataSource(), getContext());
    }

    /**
     * setContext must come before asyncRequestData, which uses the data source's own submit module for
     * the given component.
     */
    public final String buildParams(IDMComponent component) {
        getPrimaryDataSource().setContext(getContext());
        return getPrimaryDataSource().getSubmitModule().asyncRequestData(getPrimaryDataSource(), component);
    }

    /**
     * Empty hook called after each linkage reply with whether it succeeded; override it to react
     * to the outcome.
     */
    public void onSubmitFinished(boolean success, MtopResponse mtopResponse) {

    }

    public final ComponentLists parseRenderResult(String mtopResponse) {
        // Parsing writes into the engine's own data context, which the component parser then
        // reads, so both steps share that context.
        final DMContext componentContext = getHaloSDK().getEngine().getDataSource();
        UltronDataParser ultronDataParser = new UltronDataParser(componentContext);

        JSONObject response = JsonUtils.parseObject(mtopResponse);
        // Must run before parseResponse so that a reply without a container still reaches the
        // parser with a data.container object.
        ensureContainer(response);

        ultronDataParser.parseResponse(response);

        ComponentParser<ComponentLists> parser = new ComponentParser<ComponentLists>() {
            @Override
            public ComponentLists createResult() {
                // Builds the result from the three node lists the parser filled while walking the
                // context.
                return new ComponentLists(nodes, flatNodes, pendingNodes);
            }
        };
        parser.addFilter(new DividerParse());
        parser.addFilter(new BuyParserFilter());

        return parser.parse(componentContext);
    }

    public final void ensureContainer(JSONObject response) {
        JSONObject data = response.getJSONObject("data");
        JSONObject container = data.getJSONObject("container");
        // Only a missing container is replaced; an existing one, even an empty one, is kept. The
        // added object has one key, data, holding an empty array.
        if (container == null) {
            JSONObject container2 = JsonUtils.parseObject("{\n"
                    + "      \"data\": []\n"
                    + "}");

            data.put("container", container2);
        }
    }

    /**
     * 提交订单
     *
     * @param component Component to submitOrder.
     */
    public void submitOrder(IDMComponent component, TradeEvent event) {
        getHaloSDK().notifyRenderSuccess();


        // Serialized with a new SubmitModule over the whole primary data source, not with
        // the data source's own submit module.
        final String params1 = serializeComponent(component);
        Map<String, String> map = new HashMap<>(2);
        map.put("params", params1);

        final String pageName = getHaloSDK().getPageInfo().getPageName();

        // The result goes to onSubmitStatus: true only when the return code is SUCCESS, false for
        // any other code or a transport error.
        requesterManager.sendCreate(map, new AbsRequestCallback() {

            @Override
            public void onSuccess(int requestId, MtopResponse mtopResponse, Object data, IDMContext mtopResponseInfo, Map<String, ?> extra) {
                ((TradeBuySDK) getHaloSDK()).getConfig().reportMtopResponse(mtopResponse);
                String retData = new String(mtopResponse.getBytedata());
                if (mtopResponse.getRetCode().equals("SUCCESS")) {
                    onSubmitStatus(true, mtopResponse);
                    AnalyticsFacade.TrackerBackend.trackSuccess(pageName, requesterManager.createRequester.getRequest().getApiName());
                } else {
                    Toast.makeText(getContext(), mtopResponse.getRetMsg(), Toast.LENGTH_SHORT).show();
                    AnalyticsFacade.TrackerBackend.trackFailure(pageName, requesterManager.createRequester.getRequest().getApiName(), mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                    onSubmitStatus(false, mtopResponse);
                }
            }

            @Override
            public void onError(int requestId, MtopResponse mtopResponse, Object data, boolean fromCache, Map<String, ?> extra) {
                getHaloSDK().notifyRenderEnd();
                Toast.makeText(getContext(), mtopResponse.getRetMsg(), Toast.LENGTH_SHORT).show();
                ((TradeBuySDK) getHaloSDK()).getConfig().reportMtopResponse(mtopResponse);
                AnalyticsFacade.TrackerBackend.trackFailure(pageName, requesterManager.createRequester.getRequest().getApiName(), mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                onSubmitStatus(false, mtopResponse);
            }
        }, getPrimaryDataSource(), getContext());


    }

    public final String serializeComponent(IDMComponent component) {
        // The context is set on the primary data source before serializing, as in buildParams.
        getPrimaryDataSource().setContext(getContext());
        return new SubmitModule().submitRequestData(getPrimaryDataSource());
    }

    /**
     * Empty hook for the result of the create-order call; override it to act on success or
     * failure.
     */
    public void onSubmitStatus(boolean success, MtopResponse mtopResponse) {

    }
}

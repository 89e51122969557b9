/*
 * Holds the cart API's three requesters: query (build), update (adjust) and submit (create). Each
 * is built once at construction with shared fixed params ("pageType" Shipping, "ultronVersion"
 * 2.6) and identical request flags; only the API name and the query's extra params differ. adjust
 * and submit add per-call params to their stored request and then send it. queryCart sends the
 * query with the controller's primary data source and the context stored here.
 */
package app.core.commerce.halo.global.trade.minicart.data;

import android.content.Context;

import com.alibaba.android.halo.global.trade.minicart.data.requests.AdjustRequester;
import com.alibaba.android.halo.global.trade.minicart.data.requests.BuildRequester;
import com.alibaba.android.halo.global.trade.minicart.data.requests.CreateRequester;

import app.datamanager.request.DataRequest;
import com.taobao.android.ultron.datamodel.AbsRequestCallback;
import com.taobao.android.ultron.datamodel.imp.DMContext;
import java.util.HashMap;
import java.util.Map;

public class MiniCartRequests {
    public MiniCartController controller;
    public Context context;
    public AdjustRequester adjustRequester;
    public BuildRequester buildRequester;
    public CreateRequester createRequester;

    /**
     * Constructed from MiniCartController's field initialiser, so the controller passed in has not
     * finished its own constructor yet.
     */
    public MiniCartRequests(MiniCartController controller, Context context) {
        this.controller = controller;
        this.context = context;
        initRequesters();
    }

    /**
     * Builds query, adjust and submit in that order, then calls the initExtras hook. The init
     * methods are final, so initExtras is the only override point.
     */
    public final void initRequesters() {
        initBuildRequester();
        initAdjustRequester();
        initSubmitRequester();
        initExtras();
    }

    public void initExtras() {

    }

    public final void initAdjustRequester() {
        Map<String, String> fixedParams = new HashMap<>(4);
        fixedParams.put("pageType", "Shipping");
        fixedParams.put("ultronVersion", "2.6");
        DataRequest dr = new DataRequest();
        dr.setApiName("mtop.global.carts.ultron.update");
        dr.setApiVersion("1.0");
        // The same four flags are set on all three requests.
        dr.setUnused(true);
        dr.setForceRefresh(true);
        dr.setCacheable(false);
        dr.setAutoRefresh(true);
        dr.addParams(fixedParams);

        this.adjustRequester = new AdjustRequester(controller, context, dr);
    }

    public final void initBuildRequester() {
        Map<String, String> fixedParams = new HashMap<>(4);
        fixedParams.put("pageType", "Shipping");
        fixedParams.put("ultronVersion", "2.6");
        // Only the query request also carries the system, appName, halo-pagename and feature=query
        // params.
        fixedParams.put("system", "mobile");
        fixedParams.put("appName", "globalCarts");
        fixedParams.put("halo-pagename", "cart");
        fixedParams.put("feature", "query");
        DataRequest dr = new DataRequest();
        dr.setApiName("mtop.global.carts.ultron.query");
        dr.setApiVersion("1.0");
        dr.setUnused(true);
        dr.setForceRefresh(true);
        dr.setCacheable(false);
        dr.setAutoRefresh(true);
        dr.addParams(fixedParams);
        this.buildRequester = new BuildRequester(controller, context, dr);
    }

    public final void initSubmitRequester() {
        Map<String, String> fixedParams = new HashMap<>(4);
        fixedParams.put("pageType", "Shipping");
        fixedParams.put("ultronVersion", "2.6");
        DataRequest dr = new DataRequest();
        dr.setApiName("mtop.global.carts.ultron.submit");
        dr.setApiVersion("1.0");
        dr.setUnused(true);
        dr.setForceRefresh(true);
        dr.setCacheable(false);
        dr.setAutoRefresh(true);
        dr.addParams(fixedParams);
        this.createRequester = new CreateRequester(controller, context, dr);
    }

    public void adjust(Map<String, String> adjustParams, AbsRequestCallback listener, DMContext componentCtx, Context context) {
        // Adds the controller's "params" entry to the request object created at construction
        // before sending.
        adjustRequester.getRequest().addParams(adjustParams);
        adjustRequester.sendRequest(listener, componentCtx, context);
    }

    public void queryCart(AbsRequestCallback listener) {
        // Uses the controller's primary data source and this object's stored context, whereas
        // adjust and submit receive both from the caller.
        buildCart(listener, controller.getPrimaryDataSource(), context);
    }

    public void buildCart(AbsRequestCallback listener, DMContext componentContext, Context context) {
        buildRequester.sendRequest(listener, componentContext, context);
    }

    public void submit(Map<String, String> translatedData, AbsRequestCallback listener, DMContext componentContext, Context context) {
        // Submit goes through createRequester, the request built by initSubmitRequester.
        createRequester.getRequest().addParams(translatedData);
        createRequester.sendRequest(listener, componentContext, context);
    }
}

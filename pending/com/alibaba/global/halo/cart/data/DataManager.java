/*
 * Sends the cart page's network calls: it builds the requesters from a CartConfig, turns a
 * component event into either a submit or an adjust Mtop POST, loads the cart list through a paged
 * data source, and claims vouchers. initRequesters must run before sendRequest2 or collectVoucher,
 * because both cast the requester fields it fills. initDataSource should run before an adjust
 * succeeds, since the adjust callback hands dataSource to the page. Each response passes through a
 * wrapper listener that calls the page's own callback and then records tracking; logTraceId ties a
 * response's trace header to its API.
 */
package com.alibaba.global.halo.cart.data;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import b.a.a.e.PageContext;
import b.a.a.e.e.CartPage;
import b.a.a.e.e.i.CartComponentHandler;
import b.a.a.e.e.i.SubmitResultListener;
import b.a.a.e.e.i.d.CartConfig;
import b.a.a.e.e.i.d.c.AdjustRequester;
import b.a.a.e.e.i.d.c.CollectVoucherRequester;
import b.a.a.e.e.i.d.c.CreateRequester;
import b.a.a.e.e.i.d.c.QueryVoucherRequester;
import b.a.a.e.f.BaseDataManager;
import b.a.a.e.f.d.BizRequester;
import b.a.a.e.g.a.DMEvent;
import b.a.a.e.h.ResultListener;
import b.a.d.l.TrackLogger;
import app.config.online.JsonUtils;
import b.e.c.a.MessageFormatter;
import b.o.h.s.b.DataCallback;
import b.o.h.s.b.g.DMContext;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.floorcontainer.vm.PagedFloorContainerViewModel;
import com.alibaba.global.halo.cart.data.config.bizRequest.AdjustRequester$1;
import com.alibaba.global.halo.cart.data.config.bizRequest.CollectVoucherRequester$1;
import com.alibaba.global.halo.cart.data.config.bizRequest.CreateRequester$1;
import com.alibaba.global.halo.cart.data.config.bizRequest.QueryCartRequester;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import m.w.s.a.s.l.ParamsUtils;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class DataManager extends BaseDataManager implements CartComponentHandler {

    /**
     * Null when the constructor gets a PageContext that is not a CartPage. The loading helpers
     * check for that, but sendRequest2 and initDataSource read cartPage fields directly, so those
     * paths need a cart page.
     */
    public CartPage cartPage;
    public DataCallback callback;
    /**
     * Second receiver of every adjust result, called after the caller's listener with the same
     * arguments; submit and initial-load results never reach it.
     */
    public DataCallback fallbackListener;
    /**
     * Set by initDataSource and handed to the page on each successful adjust, so an adjust that
     * finishes before initDataSource passes null.
     */
    public CartListInitDataSource dataSource;
    public CartConfig config;
    public BizRequester queryVoucherRequester;
    /**
     * collectVoucher casts this to CollectVoucherRequester, so initRequesters must have filled it
     * first.
     */
    public BizRequester collectVoucherRequester;

    /**
     * cartPage is set only when the context is itself a CartPage.
     */
    public DataManager(PageContext context) {
        super(context, false);
        if(context instanceof CartPage) {
            cartPage = (CartPage) context;
        }
    }

    /**
     * Builds a new config and five requesters, each bound to this manager and the page context.
     * Calling it again replaces all of them, dropping any loading flag or params set on the old
     * ones.
     */
    public void initRequesters() {
        config  = new CartConfig();
        // queryCartRequester, adjustRequester and createRequester are not declared here, so they
        // are inherited fields; sendRequest2 casts the last two back to their concrete types.
        queryCartRequester = new QueryCartRequester(this, context, config.bizRequests.queryCart);
        adjustRequester = new AdjustRequester(this, context, config.bizRequests.adjust);
        createRequester = new CreateRequester(this, context, config.bizRequests.create);
        queryVoucherRequester = new QueryVoucherRequester(this, context, config.bizRequests.queryVoucher);
        collectVoucherRequester = new CollectVoucherRequester(this, context, config.bizRequests.collectVoucher);
    }

    /**
     * Action "submit" goes to the create API and returns; any other action goes to the adjust API.
     * Both paths show the loading view and parse a component through the page's DMContext, or
     * through a fresh DMContext(false) when the page has none, into a params string sent with
     * ultronVersion "2.3". isAll and extra are not read, and a null action throws
     * NullPointerException before anything is shown.
     */
    @Override
    public void sendRequest2(IDMComponent component, final DMEvent dmEvent, boolean isAll, final DataCallback listener, Object extra) {

        if(dmEvent.action.equals("submit")) {

            // loading
            if(cartPage != null) {
                cartPage.showLoading();
            }
            ((CreateRequester)createRequester).requestData.loading = true;

            // Result chain for submit: CreateRequester$1 receives the Mtop callback, forwards it
            // to this SubmitResultListener, which holds both the manager and the caller's
            // listener, and then commits tracking.
            final SubmitResultListener lister1 = new SubmitResultListener(this, listener);

            final MtopRequest request=new MtopRequest();
            final CreateRequester requester = (CreateRequester) createRequester;

            String apiName = requester.requestData.apiName;
            String apiVersion = requester.requestData.version;
            DMContext dmContext = cartPage.dataProvider.dmContext;
            request.setApiName(apiName);
            request.setVersion(apiVersion);
            // The feature entry is the JSON text of the one-key map gzip=false, set the same way
            // on every request built in this class.
            request.dataParams = new HashMap();
            Map requestGzipHeader = MessageFormatter.createMap("gzip", "false");
            request.dataParams.put("feature", JsonUtils.toJSONString(requestGzipHeader));
            // Submit goes out without a session; adjust and voucher collection both ask for one.
            request.setNeedSession(false);

            if(dmContext == null) {
                dmContext = new DMContext(false);
            }
            // The trigger is set before the context is given to parse. When the page has a
            // DMContext, this changes the page's shared context in place.
            dmContext.setTrigger(requester.trigger);
            String outParams = dmContext.parser.parse(dmContext, component);

            HashMap dataMap = new HashMap();
            // The same parsed string is sent twice, under params and under bizParams.
            // ParamsUtils.encode turns these three entries into the request data.
            dataMap.put("ultronVersion", "2.3");
            dataMap.put("params", outParams);
            dataMap.put("bizParams", outParams);

            final String data = ParamsUtils.encode(dataMap);
            request.setData(data);

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("EagleEye-UserData", "20190723-aone2-join-9364780");

            MtopBusiness business = MtopBusiness.build(request);
            business.registerListener(new CreateRequester$1(requester, lister1));

            MtopBusiness mtopHelper = (MtopBusiness) business.reqMethod(MethodEnum.POST).useWua();

            mtopHelper.startRequest(0, null);
            return;
        } else {
            if(cartPage != null) {
                cartPage.showLoading();
            }
            ((AdjustRequester)adjustRequester).requestData.loading = true;
            ((AdjustRequester)adjustRequester).component = component;
            // Both branches hide loading first and then read cartPage directly. On success the
            // page gets the response and dataSource, and the trace id is logged before the
            // listeners get (code, response, null, null, null). On error the retMsg is toasted,
            // the listeners get (code, response, o, false, null), and the trace id is logged only
            // after them.
            final IRemoteListener remoteListener = new IRemoteListener() {

                @Override
                public void onSuccess(int code, MtopResponse response, BaseOutDo baseOutDo, Object o) {
                    // 停止Loading
                    stopLoading(DataManager.this);
                    // 更改购物车状态
                    cartPage.onDataReady(response, dataSource);
                    // 保存traceid
                    logTraceId(response);
                    // fallbackListener is told on success whether or not there is a caller
                    // listener, as on error below.
                    if(listener != null) {
                        listener.onResult(code, response, null, null, null);
                    }
                    if(fallbackListener != null) {
                        fallbackListener.onResult(code, response, null, null, null);
                    }
                }

                @Override
                public void onError(int code, MtopResponse response, Object o) {
                    stopLoading(DataManager.this);
                    Toast.makeText( cartPage.context,  response.getRetMsg(), Toast.LENGTH_SHORT).show();
                    if(listener != null) {
                        listener.onResult(code, response, o, false, null);
                    }
                    if(fallbackListener != null) {
                        fallbackListener.onResult(code, response, o, false, null);
                    }
                    // 保存traceid
                    logTraceId(response);
                }
            };
            // mtop request params
            final AdjustRequester requester = (AdjustRequester) adjustRequester;
            final String apiName = requester.requestData.apiName;
            final String apiVersion = requester.requestData.version;
            DMContext dmContext = cartPage.dataProvider.dmContext;
            // 发包，获取数据
            if(requester.component == null) {
                // requester.component was just set from the component argument, so this fires when
                // that argument is null, after the loading view is already shown.
                throw new IllegalStateException("we find you not call setTrigger() method first before you call AdjustCartRequester's sendRequest() method");
            }
            if(dmContext == null) {
                dmContext = new DMContext(false);
            }
            dmContext.setTrigger(requester.trigger);
            String outParams = dmContext.parser.parse(dmContext, requester.component);
            // Example: if the component's fields hold operation="delete", the map becomes params,
            // operation=delete and ultronVersion=2.3. Without that field, only params and
            // ultronVersion are sent.
            HashMap<String, String> paramsMap = MessageFormatter.createMap("params", outParams);
            if(requester.component.getFields() != null && requester.component.getFields().containsKey("operation")) {
                paramsMap.put("operation", requester.component.getFields().getString("operation"));
            }

            paramsMap.put("ultronVersion", "2.3");

            requester.requestData.params = paramsMap;
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("EagleEye-UserData", "20190723-aone2-join-9364780");

            final MtopRequest request=new MtopRequest();
            request.setApiName(apiName);
            request.setVersion(apiVersion);

            // 是否登录
            request.setNeedSession(true);
            // 是否需要ecode
            request.setNeedEcode(true);
            // Unlike submit, adjust asks for a session and an ecode. Its data is the encoded
            // params map, which is kept on requestData, so the requester holds the params of the
            // last adjust sent.
            request.setData(ParamsUtils.encode(requester.requestData.params));
            request.dataParams = new HashMap();
            Map requestGzipHeader = MessageFormatter.createMap("gzip", "false");
            request.dataParams.put("feature", JsonUtils.toJSONString(requestGzipHeader));

            MtopBusiness business = MtopBusiness.build(request);

            business.registerListener(new AdjustRequester$1(requester, remoteListener));

            MtopBusiness mtopHelper = (MtopBusiness) business.reqMethod(MethodEnum.POST).useWua();

            mtopHelper.startRequest(0, null);
        }
    }

    /**
     * Hides the loading view only when the manager has a cart page; the requesters' loading flags
     * are left as they are.
     */
    public static void stopLoading(DataManager manager) {
        if(manager.cartPage != null) {
            manager.cartPage.hideLoading();
        }
    }

    /**
     * Creates the cart list data source and sets a new PagedFloorContainerViewModel wrapping it on
     * the page's floor container, so cartPage must be non-null. dailyServer is passed through as
     * given. Success reaches listener with (i, response, o, null, null). Error and system error
     * are handled alike: the page's error view, if any, shows the failure, then listener gets
     * false in the fourth place.
     */
    public void initDataSource(final DataCallback listener, Boolean dailyServer) {
        dataSource = new CartListInitDataSource(cartPage, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if(listener != null) {
                    listener.onResult(i, mtopResponse, o, null, null);
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if(cartPage != null && cartPage.getErrorView() != null) {
                    String code = mtopResponse.getRetCode();
                    // For return code ULTRON_RESPONSE_JSON_PARSE_EXCEPTION or
                    // ULTRON_RESPONSE_JSON_LACK_DATA_NODE, a fixed message is shown. For any other
                    // code the server's retMsg is shown, because errorType is still empty when the
                    // second test runs; for example, code E1 with retMsg "busy" shows E1 and
                    // "busy".
                    String errorType = "";
                    if("ULTRON_RESPONSE_JSON_PARSE_EXCEPTION".equals(code)
                            ||"ULTRON_RESPONSE_JSON_LACK_DATA_NODE".equals(code)){
                        errorType = "服务出错";
                    }else if(TextUtils.isEmpty(errorType )){
                        errorType = mtopResponse.getRetMsg();
                    }
                    cartPage.getErrorView().showError(code, errorType);
                }
                if(listener != null) {
                    listener.onResult(i, mtopResponse, o, false, null);
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                if(cartPage != null && cartPage.getErrorView() != null) {
                    String code = mtopResponse.getRetCode();
                    String errorType = "";
                    if("ULTRON_RESPONSE_JSON_PARSE_EXCEPTION".equals(code)
                            ||"ULTRON_RESPONSE_JSON_LACK_DATA_NODE".equals(code)){
                        errorType = "服务出错";
                    }else if(TextUtils.isEmpty(errorType )){
                        errorType = mtopResponse.getRetMsg();
                    }
                    cartPage.getErrorView().showError(code, errorType);
                }
                if(listener != null) {
                    listener.onResult(i, mtopResponse, o, false, null);
                }
            }
        }, dailyServer);
        PagedFloorContainerViewModel dfViewModel = new PagedFloorContainerViewModel(dataSource);
        cartPage.floorContainer.setViewModel(dfViewModel);
    }

    /**
     * Writes only the component's tag to the debug log under "group"; event is not read.
     */
    @Override
    public void logComponent(IDMComponent component, DMEvent event) {
        Log.d("group", component.getTag());
    }

    /**
     * Stores sellerId, spreadId, userId as buyerId and applyChannel as text (3 becomes "3") in the
     * collect requester's params, then sends a POST with a session. The result reaches
     * resultListener through CollectVoucherRequester$1. No loading view is shown, the loading flag
     * is set to false, and neither ecode nor useWua is requested.
     */
    public void collectVoucher(String sellerId, String spreadId, String userId, int applyChannel, final ResultListener resultListener) {
        JSONObject jsonObject = new JSONObject();
        Map request = new HashMap();
        request.put("sellerId", sellerId);
        request.put("spreadId", spreadId);
        request.put("buyerId", userId);
        request.put("applyValue", (applyChannel + ""));
        ((CollectVoucherRequester)collectVoucherRequester).requestData.loading = false;

        CollectVoucherRequester requester = (CollectVoucherRequester) collectVoucherRequester;

        requester.requestData.params = request;

        // Forwards onJson and onFail unchanged, so resultListener must be non-null by the time
        // either is called.
        final ResultListener listener = new ResultListener() {
            @Override
            public void onJson(JSONObject object) {
                resultListener.onJson(object);
            }

            @Override
            public void onFail(MtopResponse response, String message) {
                resultListener.onFail(response, message);
            }
        };

        final MtopRequest queryRequest=new MtopRequest();

        queryRequest.setApiName(requester.requestData.apiName);
        queryRequest.setVersion(requester.requestData.version);
        //设置业务参数
        queryRequest.dataParams = new HashMap();
        Map requestGzipHeader = MessageFormatter.createMap("gzip", "false");
        queryRequest.dataParams.put("feature", JsonUtils.toJSONString(requestGzipHeader));
        queryRequest.setData(ParamsUtils.encode(requester.requestData.params));
        // 是否登录
        queryRequest.setNeedSession(true);

        MtopBusiness business = MtopBusiness.build(queryRequest);

        business.registerListener(new CollectVoucherRequester$1(requester, listener));

        ((MtopBusiness)business.reqMethod(MethodEnum.POST)).startRequest(0, null);

    }

    /**
     * Binds the trace id to "api/version", for example api a.b with v 1.0 gives "a.b/1.0". The
     * header is looked up in mixed case first, then in lower case, and its first value is used.
     * Any exception is swallowed, so a missing trace id does not reach the calling callback: no
     * header leaves an empty list, whose get(0) throws, and null headers or a list that is not an
     * ArrayList also throw.
     */
    public final void logTraceId(MtopResponse response) {
        try {
            String apiName = response.getApi() + "/" + response.getV();
            String traceId;
            Map<String, List<String>> headers = response.getHeaderFields();
            ArrayList<String> invokeResults = new ArrayList<>();
            if (headers.containsKey("EagleEye-TraceId")) {
                invokeResults = (ArrayList<String>) headers.get("EagleEye-TraceId");
            } else if (headers.containsKey("eagleeye-traceid")) {
                invokeResults = (ArrayList<String>) headers.get("eagleeye-traceid");
            }
            traceId = invokeResults.get(0);
            TrackLogger.bindTraceId(apiName, traceId);

        } catch (Exception e) {
            //ignore
        }

    }
}

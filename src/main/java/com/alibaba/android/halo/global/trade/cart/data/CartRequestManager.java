/*
 * Builds the requesters for the cart's update, submit, voucher-template query and voucher-collect
 * calls, and sends the cart list query. The two-argument constructor ties the requesters to a
 * CartDataManager. The context-only constructor leaves them null, so that instance can only run
 * queryCartList and fetchCartInfo. updateCart and submitCart pass the manager's data source along
 * with the component.
 */
package com.alibaba.android.halo.global.trade.cart.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.halo.global.trade.cart.data.requests.AdjustRequester;
import com.alibaba.android.halo.global.trade.cart.data.requests.CollectVoucherRequester;
import com.alibaba.android.halo.global.trade.cart.data.requests.CreateRequester;
import com.alibaba.android.halo.global.trade.cart.data.requests.QueryVoucherRequester;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.IRemoteListener;

import app.cart.base.MtopResponseHandler;
import app.datamanager.request.DataRequest;
import app.cart.ultron.response.request.CartQueryRequest;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class CartRequestManager {

    public Context context;

    public CartDataManager manager;

    public AdjustRequester adjustRequester;

    public CreateRequester createRequester;

    public QueryVoucherRequester queryVoucherRequester;

    public CollectVoucherRequester collectVoucherRequester;

    public CartRequestManager(Context context) {
        this.context = context;
    }

    public CartRequestManager(CartDataManager manager, Context context) {
        this.manager = manager;
        this.context = context;
        initRequesters();
    }

    /**
     * An empty hook that initRequesters calls after all four requesters exist.
     */
    public void onSetup() {
    }

    public final void initRequesters() {
        // Each requester gets its own DataRequest with an API name and version 1.0. Only the
        // template-list request is marked setUnused(false).
        DataRequest request = DataRequest.create();
        request.setApiName("mtop.global.carts.ultron.update");
        request.setApiVersion("1.0");
        request.setUnused(true);
        adjustRequester = new AdjustRequester(manager, context, request);

        request = DataRequest.create();
        request.setApiName("mtop.global.carts.ultron.submit");
        request.setApiVersion("1.0");
        request.setUnused(true);
        createRequester = new CreateRequester(manager, context, request);

        request = DataRequest.create();
        request.setApiName("mtop.global.promotion.voucher.template.list");
        request.setApiVersion("1.0");
        request.setUnused(false);
        queryVoucherRequester = new QueryVoucherRequester(manager, context, request);

        request = DataRequest.create();
        request.setApiName("mtop.global.promotion.voucher.spread");
        request.setApiVersion("1.0");
        request.setUnused(true);
        collectVoucherRequester = new CollectVoucherRequester(manager, context, request);

        onSetup();
    }

    public void fetchCartInfo() {
        // Sends the cart query with its own listener. Both error kinds go to sendErrorMsg, and
        // success passes the data JSON as a string to handleResponse.
        new CartQueryRequest().query(new IRemoteBaseListener() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                sendErrorMsg(mtopResponse);
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                handleResponse(mtopResponse.getDataJsonObject().toString());
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                sendErrorMsg(mtopResponse);
            }
        });
    }

    public void queryCartList(IRemoteBaseListener listener) {
        // The caller's listener receives the result directly; CartListInitDataSource passes
        // itself.
        new CartQueryRequest().query(listener);
    }

    private void sendErrorMsg(MtopResponse mtopResponse) {
        // Chooses the message the same way CartDataManager does for load errors, but the result is
        // only written to the debug log.
        String message = "";
        String code = mtopResponse.getRetCode();
        if ("ULTRON_RESPONSE_JSON_PARSE_EXCEPTION".equals(code) || "ULTRON_RESPONSE_JSON_LACK_DATA_NODE".equals
                (code)) {
            message = "服务出错";
        } else if (TextUtils.isEmpty(message)) {
            message = mtopResponse.getRetMsg();
        }
        Log.d("CartRequestManager", "sendErrorMsg:" + message);
    }

    public static void handleResponse(String mtopApiResponse) {
    }

    public void updateCart(IDMComponent component, IRemoteListener listener) {
        adjustRequester.sendRequest2(listener, manager.getDataSource(), component);
    }

    public void submitCart(IDMComponent component, MtopResponseHandler listener) {
        createRequester.submitCart(listener, manager.getDataSource(), component);
    }

    public void queryVoucher(String shopId, MtopResponseHandler handler) {
        // The seller id is set on the requester before the template query is sent.
        queryVoucherRequester.setSellerId(shopId);
        queryVoucherRequester.queryVoucherTemplates(handler);
    }

    public void applyVoucher(String shopId, String spreadId, String buyBamount, int itemId, MtopResponseHandler handler) {

        // The map holds four entries. For example, shopId "s1", spreadId "p2", buyBamount "b3" and
        // itemId 5 give sellerId=s1, spreadId=p2, buyerId=b3 and applyValue="5".
        HashMap<String, String> map = new HashMap<>(8);
        map.put("sellerId", shopId);
        map.put("spreadId", spreadId);
        map.put("buyerId", buyBamount);
        map.put("applyValue", itemId + "");
        collectVoucherRequester.setParams(map);
        collectVoucherRequester.collectVoucher(handler);
    }
}

/*
 * Relays the voucher-collect result to the cart's ResultListener, then records the
 * mtop.global.promotion.voucher.spread call under CartPage. Each callback forwards to the listener
 * and logs the trace id through the requester; both steps are skipped when the listener is null.
 */
package com.alibaba.global.halo.cart.data.config.bizRequest;

import b.a.a.e.e.i.d.c.CollectVoucherRequester;
import b.a.a.e.h.ResultListener;
import b.a.d.l.TrackLogger;

import com.taobao.tao.remotebusiness.IRemoteListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class CollectVoucherRequester$1 implements IRemoteListener {

    public final CollectVoucherRequester requester;
    public final ResultListener listener;

    public CollectVoucherRequester$1(CollectVoucherRequester requester, ResultListener listener) {
        this.requester = requester;
        this.listener = listener;
    }

    @Override
    public void onError(int code, MtopResponse response, Object object) {
        // 网络请求失败
        if(listener != null) {
            listener.onError(response);
            requester.logTraceId(response);
        }
        // Tracking has its own try, so any exception from it, including a null response reaching
        // getRetCode, is printed and dropped instead of escaping into the network callback.
        try {
            TrackLogger.commitFailure("CartPage", "mtop.global.promotion.voucher.spread", response.getRetCode(), response.getRetMsg());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(int code, MtopResponse response, BaseOutDo baseOutDo, Object object) {
        if(listener != null) {
            listener.onSuccess(code, response, baseOutDo, object);
            requester.logTraceId(response);
        }
        try {
            TrackLogger.commitSuccess("CartPage", "mtop.global.promotion.voucher.spread");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Relays the cart submit result to a ResultListener, which DataManager sets to a
 * SubmitResultListener, and then commits success or failure for mtop.global.carts.ultron.submit
 * under CartPage. Unlike the voucher relays, it does not log a trace id.
 */
package com.alibaba.global.halo.cart.data.config.bizRequest;

import b.a.a.e.e.i.d.c.CreateRequester;
import b.a.a.e.h.ResultListener;
import b.a.d.l.TrackLogger;

import com.taobao.tao.remotebusiness.IRemoteListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class CreateRequester$1 implements IRemoteListener {

    public final CreateRequester requester;
    public final ResultListener listener;

    public CreateRequester$1(CreateRequester requester, ResultListener listener) {
        this.requester = requester;
        this.listener = listener;
    }

    @Override
    public void onError(int code, MtopResponse response, Object object) {
        if(listener != null) {
            listener.onError(response);
        }
        // Failure tracking takes the response's retCode and retMsg. Any exception from it is
        // printed and dropped, and the listener has already been called by then.
        try {
            TrackLogger.commitFailure("CartPage", "mtop.global.carts.ultron.submit", response.getRetCode(), response.getRetMsg());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(int code, MtopResponse response, BaseOutDo baseOutDo, Object object) {
        if(listener != null) {
            listener.onSuccess(code, response, baseOutDo, object);
        }
        try {
            TrackLogger.commitSuccess("CartPage", "mtop.global.carts.ultron.submit");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

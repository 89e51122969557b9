/*
 * Relays cart update results from Mtop to the listener DataManager builds, which refreshes the
 * page and notifies its callers. The update call is then committed as
 * mtop.global.carts.ultron.update through TrackerBackend.
 */
package com.alibaba.global.halo.cart.data.config.bizRequest;

import com.alibaba.android.halo.global.trade.cart.data.requests.AdjustRequester;
import app.core.monitor.analytics.AnalyticsFacade.TrackerBackend;

import com.taobao.tao.remotebusiness.IRemoteListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Wraps an adjust listener. The caller's listener runs first, then the update call is recorded in
 * the tracker backend under CartPage.
 */
public class AdjustRequester$1 implements IRemoteListener {

    public final AdjustRequester requester;
    public final IRemoteListener listener;

    public AdjustRequester$1(AdjustRequester requester, IRemoteListener listener) {
        this.requester = requester;
        this.listener = listener;
    }

    @Override
    public void onError(int code, MtopResponse response, Object object) {
        if(listener != null) {
            listener.onError(code, response, object);
        }
        // Tracking runs even when the listener is null. Any exception from it, including a null
        // response reaching getRetCode, is printed and swallowed.
        try {
            TrackerBackend.commitFailure("CartPage", "mtop.global.carts.ultron.update", response.getRetCode(), response.getRetMsg());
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
            TrackerBackend.commitSuccess("CartPage", "mtop.global.carts.ultron.update");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

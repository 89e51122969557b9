package com.alibaba.global.halo.cart.data.config.bizRequest;

import b.a.a.e.e.i.d.c.AdjustRequester;
import b.a.d.l.TrackLogger;

import com.taobao.tao.remotebusiness.IRemoteListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Wraps an adjust listener. The caller's listener runs first, then the update call is recorded in
 * TrackLogger under CartPage.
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
        // Tracking errors are printed and dropped. The listener has already run, so its caller
        // never sees them.
        try {
            TrackLogger.commitFailure("CartPage", "mtop.global.carts.ultron.update", response.getRetCode(), response.getRetMsg());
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
            TrackLogger.commitSuccess("CartPage", "mtop.global.carts.ultron.update");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Passes query-cart results straight to another IRemoteListener with the same arguments, adding no
 * tracking and no trace logging. When that listener is null, results are silently dropped.
 */
package com.alibaba.global.halo.cart.data.config.bizRequest;

import com.taobao.tao.remotebusiness.IRemoteListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class QueryCartRequester$1 implements IRemoteListener {

    public final QueryCartRequester requester;
    public final IRemoteListener listener;

    public QueryCartRequester$1(QueryCartRequester requester, IRemoteListener remoteListener) {
        this.requester = requester;
        this.listener = remoteListener;
    }

    @Override
    public void onError(int code, MtopResponse response, Object object) {
        if(listener != null) {
            listener.onError(code, response, object);
        }
    }

    @Override
    public void onSuccess(int code, MtopResponse response, BaseOutDo baseOutDo, Object object) {
        if(listener != null) {
            listener.onSuccess(code, response, baseOutDo, object);
        }
    }
}

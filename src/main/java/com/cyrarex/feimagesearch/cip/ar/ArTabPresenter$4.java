/*
 * Forwards the outcome of a remote Mtop call to an ArTabPresenter. A success calls its
 * handleSuccess. A business error or a system error is logged with the response code and message,
 * then puts the tab view back in the default state and passes true to setLoading.
 */
package com.cyrarex.feimagesearch.cip.ar;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import app.log.Logger;
import app.image.search.module.ar.ArTabPresenter;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Handles the Mtop response of the AR tab request.
 */
public class ArTabPresenter$4 implements IRemoteBaseListener {
    public final ArTabPresenter presenter;

    public ArTabPresenter$4(ArTabPresenter arTabPresenter) {
        this.presenter = arTabPresenter;
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object obj) {
        Logger.error("ArTabPresenter", "Mtop onError: [code]%d, [msg]%s", mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
        // onSystemError runs the same reset. All three callbacks ignore the request id and context
        // arguments, and onSuccess also ignores the response and its output object.
        ArTabPresenter.getTabView(this.presenter).setState(ArTabPresenter.getDefaultState());
        ArTabPresenter.setLoading(this.presenter, true);
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
        this.presenter.handleSuccess();
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object obj) {
        Logger.error("ArTabPresenter", "Mtop onSystemError: [code]%d, [msg]%s", mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
        ArTabPresenter.getTabView(this.presenter).setState(ArTabPresenter.getDefaultState());
        ArTabPresenter.setLoading(this.presenter, true);
    }
}

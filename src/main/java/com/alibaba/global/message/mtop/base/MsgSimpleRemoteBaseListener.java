/*
 * Gives request listeners empty success and error handlers so subclasses override only what they
 * need; system errors are routed into onError, so one override covers both kinds of failure.
 */
package com.alibaba.global.message.mtop.base;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 方面使用的简单实现
 */
public class MsgSimpleRemoteBaseListener implements IRemoteBaseListener {
    @Override
    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {

    }

    @Override
    public void onError(int requestType, MtopResponse mtopResponse, Object o) {

    }

    @Override
    public void onSystemError(int requestType, MtopResponse mtopResponse, Object o) {
        onError(requestType, mtopResponse, o);
    }
}

/*
 * Wraps a reply that carries only an error code. getData returns the wrapper itself, which may be
 * null.
 */
package com.alibaba.global.message.ripple.mtop.response;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

public class NoticeResponse extends BaseOutDo {

    public DataResult data;

    @Override
    public DataResult getData() {
        return data;
    }

    public static class DataResult implements Serializable {

        public String errorCode;

    }
}

package com.alibaba.global.payment.sdk.viewmodel.pojo;

import g.c.g.g.b_2;

import java.io.Serializable;

public class AlipayCardBinQueryResult implements Serializable {
    @b_2(name = "response")
    public ResponsePart response;

    /**
     * response, head and body can each be null, so check every level before use.
     */
    public static class ResponsePart implements Serializable {

        @b_2(name = "head")
        public HeadPart head;

        @b_2(name = "body")
        public BodyPart body;
    }

    public static class HeadPart implements Serializable {
        @b_2(name = "version")
        public String version;

        @b_2(name = "clientId")
        public String clientId;

        /**
         * Only this head carries reqMsgId, which can be compared with the reqMsgId sent in the
         * request.
         */
        @b_2(name = "reqMsgId")
        public String reqMsgId;

        @b_2(name = "function")
        public String function;

        @b_2(name = "respTime")
        public String respTime; //响应时间毫秒时间戳字符串
    }

    public static class BodyPart implements Serializable {
        @b_2(name = "cardClass")
        public String cardClass;

        @b_2(name = "cardBin")
        public String cardBin;

        @b_2(name = "cardIssuerCode")
        public String cardIssuerCode;

        @b_2(name = "country")
        public String country;

        @b_2(name = "countryCode")
        public String countryCode;

        @b_2(name = "continent")
        public String continent;

        /**
         * Check resultInfo.isSuccess() before trusting cardBrand or the other body fields.
         */
        @b_2(name = "resultInfo")
        public AliPayResultInfo resultInfo; //处理结果信息

        @b_2(name = "cardBrand")
        public String cardBrand;
    }
}

package com.alibaba.global.payment.sdk.viewmodel.pojo;

import g.c.g.g.b_2;

import java.io.Serializable;

public class AlipayCardBinQueryRequestBody implements Serializable {
    @b_2(name = "request")
    public RequestPart request;

    @b_2(name = "signature")
    public String signature = "testing_signature"; //直接一个非空字符串即可

    /**
     * Static nested classes serialize without an enclosing instance.
     */
    public static class RequestPart implements Serializable {
        @b_2(name = "head")
        public HeadPart head;

        /**
         * The full user card input, including cardNo and cvv2, goes in this body.
         */
        @b_2(name = "body")
        public CreditCardUserInputData body;
    }

    public static class HeadPart implements Serializable {
        @b_2(name = "clientId")
        public String clientId;

        @b_2(name = "function")
        public String function;

        @b_2(name = "reqTime")
        public String reqTime; //毫秒Unix时间戳字符串

        @b_2(name = "reqMsgId")
        public String reqMsgId; //Uuid字符串

        @b_2(name = "reverse")
        public String reverse;

        @b_2(name = "version")
        public String version;

    }
}

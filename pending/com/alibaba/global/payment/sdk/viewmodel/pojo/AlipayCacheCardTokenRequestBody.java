package com.alibaba.global.payment.sdk.viewmodel.pojo;

import g.c.g.g.b_2;

import java.io.Serializable;

public class AlipayCacheCardTokenRequestBody implements Serializable {
    @b_2(name = "request")
    public RequestPart request;

    @b_2(name = "signature")
    public String signature = "testing_signature"; //直接一个非空字符串即可

    /**
     * Nested classes are static, so they serialize without pulling in an enclosing instance.
     */
    public static class RequestPart implements Serializable {
        @b_2(name = "head")
        public HeadPart head;

        /**
         * body is a plain String here, unlike the card BIN query whose body is an object, so it
         * must already be in final text form.
         */
        @b_2(name = "body")
        public String body;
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

package com.alibaba.global.payment.sdk.viewmodel.pojo;

import g.c.g.g.b_2;

import java.io.Serializable;

public class AlipayCacheCardTokenResult implements Serializable {
    @b_2(name = "response")
    public ResponsePart response;

    /**
     * response, head and body can each be null when absent, so check every level before reading.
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

        @b_2(name = "function")
        public String function;

        @b_2(name = "respTime")
        public String respTime; //响应时间毫秒时间戳字符串
    }

    public static class BodyPart implements Serializable {
        /**
         * Read temporaryCardToken only after resultInfo.isSuccess() returns true.
         */
        @b_2(name = "temporaryCardToken")
        public String temporaryCardToken; //临时卡令牌 String

        @b_2(name = "expiryTime")
        public String expiryTime; //临时卡令牌过期时间,毫秒Unix时间戳字符串

        @b_2(name = "resultInfo")
        public AliPayResultInfo resultInfo; //处理结果信息
    }
}

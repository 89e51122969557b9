/*
 * Receives the JSON reply to the temporary card token call. The response head has version, client,
 * function and response time, and the body has the token, its expiry and an AliPayResultInfo.
 * fastjson fills each field from its matching key.
 */
package com.alibaba.global.payment.sdk.viewmodel.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AlipayCacheCardTokenResult implements Serializable {
    @JSONField(name = "response")
    public ResponsePart response;

    public static class ResponsePart implements Serializable {

        @JSONField(name = "head")
        public HeadPart head;

        @JSONField(name = "body")
        public BodyPart body;
    }

    public static class HeadPart implements Serializable {
        @JSONField(name = "version")
        public String version;

        @JSONField(name = "clientId")
        public String clientId;

        @JSONField(name = "function")
        public String function;

        @JSONField(name = "respTime")
        public String respTime; //响应时间毫秒时间戳字符串
    }

    public static class BodyPart implements Serializable {
        @JSONField(name = "temporaryCardToken")
        public String temporaryCardToken; //临时卡令牌 String

        @JSONField(name = "expiryTime")
        public String expiryTime; //临时卡令牌过期时间,毫秒Unix时间戳字符串

        /**
         * Check that resultInfo is non-null and that isSuccess() is true before using
         * temporaryCardToken; fastjson leaves resultInfo null when the reply has no such key.
         */
        @JSONField(name = "resultInfo")
        public AliPayResultInfo resultInfo; //处理结果信息
    }
}

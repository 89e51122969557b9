/*
 * Receives the JSON reply to a card BIN lookup. The response head has version, client, request
 * message id, function and response time. The body gives the card's class, BIN, issuer, country,
 * continent and brand, together with an AliPayResultInfo.
 */
package com.alibaba.global.payment.sdk.viewmodel.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AlipayCardBinQueryResult implements Serializable {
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

        /**
         * Of the two Alipay reply heads, only this one maps reqMsgId.
         */
        @JSONField(name = "reqMsgId")
        public String reqMsgId;

        @JSONField(name = "function")
        public String function;

        @JSONField(name = "respTime")
        public String respTime; //响应时间毫秒时间戳字符串
    }

    public static class BodyPart implements Serializable {
        @JSONField(name = "cardClass")
        public String cardClass;

        @JSONField(name = "cardBin")
        public String cardBin;

        @JSONField(name = "cardIssuerCode")
        public String cardIssuerCode;

        @JSONField(name = "country")
        public String country;

        @JSONField(name = "countryCode")
        public String countryCode;

        @JSONField(name = "continent")
        public String continent;

        /**
         * Check that resultInfo is non-null and that isSuccess() is true before relying on the
         * card fields.
         */
        @JSONField(name = "resultInfo")
        public AliPayResultInfo resultInfo; //处理结果信息

        /**
         * A free string here, unlike the CardTypeEnum in the cached form data.
         */
        @JSONField(name = "cardBrand")
        public String cardBrand;
    }
}

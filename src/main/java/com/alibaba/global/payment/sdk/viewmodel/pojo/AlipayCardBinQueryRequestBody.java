/*
 * Shapes the JSON request for a card BIN lookup. The head has the same fields as the card token
 * request, but the body is a CreditCardUserInputData object, so the entered card fields are nested
 * as a JSON object.
 */
package com.alibaba.global.payment.sdk.viewmodel.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AlipayCardBinQueryRequestBody implements Serializable {
    @JSONField(name = "request")
    public RequestPart request;

    @JSONField(name = "signature")
    public String signature = "testing_signature"; //直接一个非空字符串即可

    public static class RequestPart implements Serializable {
        @JSONField(name = "head")
        public HeadPart head;

        /**
         * Every non-null field of the input data, including cardNo and cvv2 when set, is written
         * into this body, so fill only what the lookup needs.
         */
        @JSONField(name = "body")
        public CreditCardUserInputData body;
    }

    public static class HeadPart implements Serializable {
        @JSONField(name = "clientId")
        public String clientId;

        @JSONField(name = "function")
        public String function;

        @JSONField(name = "reqTime")
        public String reqTime; //毫秒Unix时间戳字符串

        @JSONField(name = "reqMsgId")
        public String reqMsgId; //Uuid字符串

        @JSONField(name = "reverse")
        public String reverse;

        @JSONField(name = "version")
        public String version;

    }
}

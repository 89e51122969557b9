/*
 * Wraps a server-driven payment result component and reads its action code, redirect flag,
 * redirect type, URL and params from the component's fields. FACTORY builds the model only for
 * components tagged "native$paymentResultAction" and returns null for all others. Each getter
 * returns null, or false for the redirect flag, when its key is absent. buildQueryString turns the
 * redirect params into text ready to append to a URL.
 */
package com.alibaba.global.payment.sdk.viewmodel;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.floor.model2.FloorComponentModel;
import app.data.parser.UltronParser;
import app.payment.util.ValidationKt;

import java.net.URLEncoder;
import java.util.Map;

public class PaymentPaymentResultActionViewModel extends FloorComponentModel {

    public static final UltronParser.Parser FACTORY = component -> {
        if (ValidationKt.matchesTag("native$paymentResultAction", component)) {
            return new PaymentPaymentResultActionViewModel(component);
        }
        return null;
    };

    public PaymentPaymentResultActionViewModel(IDMComponent component) {
        super(component, "native$paymentResultAction");
    }

    // Builds a URL-encoded "key=value&..." string from the redirect params.
    public String buildQueryString() {
        // When there are no redirect params, the builder stays empty and an empty string is
        // returned.
        JSON params = getRedirectParams();
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            String json = params.toJSONString();
            // The params are serialized and parsed back with a TypeReference so that each value is
            // read as a String.
            TypeReference<Map<String, String>> type = new TypeReference<Map<String, String> >() { };
            Map<String, String> map = JSON.parseObject(json, type);
            if (map != null) {
                int count = map.size();
                int idx = 0;
                for (Map.Entry<String, String> entry: map.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Only values are URL-encoded, not keys; if encoding throws, the raw value is
                    // appended instead.
                    try {
                        value = URLEncoder.encode(value, "UTF-8");
                    } catch (Exception e) {
                    }
                    sb.append(key).append("=").append(value);
                    // The "&" is added only between pairs, so {a=1, b=2} yields "a=1&b=2" with no
                    // trailing separator, and an empty map yields "".
                    if (idx < count - 1) {
                        sb.append("&");
                    }
                    idx++;
                }
            }
        }
        return sb.toString();
    }

    public String getActionCode() {
        if (getFields().containsKey("actionCode")) {
            return getFields().getString("actionCode");
        } else {
            return null;
        }
    }

    public boolean isNeedRedirect() {
        if (getFields().containsKey("needRedirect")) {
            return getFields().getBoolean("needRedirect");
        } else {
            return false;
        }
    }

    public JSONObject getRedirectParams() {
        if (getFields().containsKey("redirectParams")) {
            return getFields().getJSONObject("redirectParams");
        } else {
            return null;
        }
    }

    public String getRedirectType() {
        if (getFields().containsKey("redirectType")) {
            return getFields().getString("redirectType");
        } else {
            return null;
        }
    }

    public String getRedirectUrl() {
        if (getFields().containsKey("redirectUrl")) {
            return getFields().getString("redirectUrl");
        } else {
            return null;
        }
    }
    public enum RedirectType {
        GET("GET"),
        POST("POST");
        public String value;

        RedirectType(String value) {
            this.value = value;
        }

        /**
         * Only an exact, case-sensitive "POST" maps to POST; null, "post" or any other string
         * falls back to GET.
         */
        public static RedirectType parse(String value) {
            if (TextUtils.equals(POST.value, value)) {
                return POST;
            } else {
                return GET;
            }
        }
    }
}

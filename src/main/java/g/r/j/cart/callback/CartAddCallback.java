/*
 * Result of a cart add: the response as a Map, or the MTOP error details.
 */
package g.r.j.cart.callback;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 购物车 添加 查询的回调
 */

public interface CartAddCallback {
    void onSuccess(Map<String,Object> jsonObject);
    void onError(MtopResponse response, String retType, String retMsg);
}

/*
 * Raw fastjson result of a cart request, or the MTOP error details on failure.
 */
package g.r.j.cart.callback;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 购物车 添加 查询的回调
 */

public interface CartQueryCallback {
    void onSuccess(JSONObject jsonObject);
    void onError(MtopResponse response, String retType, String retMsg);
}

/*
 * Callback that receives either a shop collection result or an error code and message.
 */
package g.r.j.shop;

import com.taobao.global.shop.data.ShopCollectionResult;

public interface ShopCollectionCallback {
    void onSuccess(ShopCollectionResult result);
    void onFailed(String code, String message);
}

/*
 * Reports the result of a shop info request: the shop model on success, or an error code and
 * message.
 */
package app.seller.home.callback;

import com.taobao.global.seller.home.model.SellerShopInfoResponse;

public interface ShopInfoCallback {
    void onSuccess(SellerShopInfoResponse.SellerShopInfoModel sellerShopInfoModel);

    void onFailed(String errorCode, String errorMsg);
}

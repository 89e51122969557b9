/*
 * Reports the result of a seller revenue request: the revenue model on success, or an error code
 * and message.
 */
package app.seller.home.callback;

import com.taobao.global.seller.home.model.SellerRevenueResponse;

public interface RevenueCallback {
    void onSuccess(SellerRevenueResponse.SellerRevenueModel sellerRevenueModel);

    void onFailed(String errorCode, String errorMsg);
}

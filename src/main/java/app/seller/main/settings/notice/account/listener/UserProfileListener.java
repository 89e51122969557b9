package app.seller.main.settings.notice.account.listener;

import com.taobao.global.seller.settings.account.model.SellerAccountResponse;

import java.util.List;

/**
 * Answer of SellerSettingService.fetchUserProfile: the account rows, or a failure code and message.
 */
public interface UserProfileListener {
    void onSuccess(List<SellerAccountResponse.SellerAccountModel> list);

    void onFailed(String errorCode, String errorMessage);
}

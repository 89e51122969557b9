package app.seller.main.settings.notice.baseinfo.business.listener;

import com.taobao.global.seller.settings.baseinf.business.model.SellerBaseInfBusinessResponse;

import java.util.List;

/**
 * Answer of SellerSettingService.fetchBusinessInfo: the business-info rows, or a failure code and message.
 */
public interface BusinessInfoListener {
    void onSuccess(List<SellerBaseInfBusinessResponse.SellerBaseInfBusinessModel> model);

    void onFailed(String errorCode, String errorMessage);
}

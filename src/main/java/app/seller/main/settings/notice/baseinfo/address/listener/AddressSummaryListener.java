package app.seller.main.settings.notice.baseinfo.address.listener;

import com.taobao.global.seller.settings.baseinf.address.model.SellerBaseInfAddressResponse;

import java.util.List;

/**
 * Answer of SellerSettingService.fetchAddressSummary: the seller's addresses, or a failure code and message.
 */
public interface AddressSummaryListener {
    void onSuccess(List<SellerBaseInfAddressResponse.SellerBaseInfoAddressInf> list);

    void onFailed(String errorCode, String errorMessage);
}

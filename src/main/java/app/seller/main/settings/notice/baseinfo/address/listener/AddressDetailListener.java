package app.seller.main.settings.notice.baseinfo.address.listener;

import com.taobao.global.seller.settings.baseinf.address.model.SellerBaseInfAddressDetailResponse;

import java.util.List;

/**
 * Answer of SellerSettingService.fetchAddressDetail: the label/value rows of one address.
 */
public interface AddressDetailListener {
    void onSuccess(List<SellerBaseInfAddressDetailResponse.Item> list);
}

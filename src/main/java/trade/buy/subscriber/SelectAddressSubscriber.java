/*
 * Opens the address selection page for a result with request code 10001, after handing the event's
 * component to the delivery presenter.
 */
package trade.buy.subscriber;

import android.os.Bundle;

import com.alibaba.android.halo.global.trade.buy.viewmodel.AddressViewModel;

import app.address.AddressManager;
import app.delivery.request.BaseDeliveryPresenter;
import app.event.BaseTradeEventListener;
import app.event.TradeEvent;

/**
 * 点击更换地址
 */
public class SelectAddressSubscriber extends BaseTradeEventListener {

    @Override
    public void handleTradeEvent(TradeEvent tradeEvent) {
        AddressViewModel addressViewModel = (AddressViewModel) tradeEvent.getViewModel();

        Bundle bundle = new Bundle();
        // The current address id goes into the bundle only when the view model exists and holds an
        // address. Otherwise the page opens with an empty bundle.
        if (null != addressViewModel && !addressViewModel.isAddressEmpty()) {
            bundle.putString("addressId", addressViewModel.getAddressId());
        }

        BaseDeliveryPresenter deliveryPresenter = (BaseDeliveryPresenter) haloSDK.getEngine();
        deliveryPresenter.setComponent(tradeEvent.getComponent());

        AddressManager.getDefaultInstance().getAddressSource().openForResult(context,
                "https://h5.m.taobao.com/address/select?waitForResult=true", 10001,
                bundle, "", 0);
    }
}

/*
 * Opens the address picker for a result, passing the current address id when the view model has
 * one. AddressResultAction handles the returned result.
 */
package buy.action;

import android.os.Bundle;

import app.address.AddressManager;
import app.delivery.request.BaseDeliveryPresenter;
import app.event.BaseTradeEventListener;
import app.event.TradeEvent;
import com.alibaba.android.halo.global.trade.buy.viewmodel.AddressViewModel;

public class SelectAddressAction extends BaseTradeEventListener {
    @Override
    public void handleTradeEvent(TradeEvent event) {
        AddressViewModel vm = (AddressViewModel) event.getViewModel();
        Bundle data = new Bundle();
        // An empty address leaves addressId out of the bundle. Only the mode is sent.
        if (!vm.isAddressEmpty()) {
            data.putString("addressId", vm.getAddressId());
        }
        data.putString("mode", "addressSelect");
        ((BaseDeliveryPresenter) haloSDK.getEngine()).setComponent(event.getComponent());

        // The request code 10001 must match the one AddressResultAction checks. The component
        // stored on the presenter just above is the one that result updates.
        AddressManager.getDefaultInstance().getAddressSource().openForResult(context,
            "https://h5.shop.example/address/select?mode=addressSelect", 10001, data, "", 0);
    }
}

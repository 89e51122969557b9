/*
 * Applies the delivery option carried as the event's raw data to the view model, then forwards the
 * event and component to the presenter.
 */
package buy.action;

import app.delivery.request.BaseDeliveryPresenter;
import app.event.BaseTradeEventListener;
import app.event.TradeEvent;
import com.alibaba.android.halo.global.trade.buy.viewmodel.DeliveryOptionViewModel;

public class SelectDeliveryAction extends BaseTradeEventListener {

    @Override
    public void handleTradeEvent(TradeEvent event) {
        DeliveryOptionViewModel vm = (DeliveryOptionViewModel) event.getViewModel();
        // The raw data must be a DeliveryOption. Another type fails at the cast, and null fails at
        // data.deliveryId, both before the view model changes.
        DeliveryOptionViewModel.DeliveryOption data = (DeliveryOptionViewModel.DeliveryOption) event.getRawData();
        // Records the chosen delivery id first; the presenter's adjust answer then re-renders the
        // page.
        vm.setSelectedOption(data.deliveryId);
        BaseDeliveryPresenter presenter = (BaseDeliveryPresenter) event.getHaloSDK().getEngine();
        presenter.onComponentEvent(component, event);
    }
}

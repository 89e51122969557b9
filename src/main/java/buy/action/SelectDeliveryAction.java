package buy.action;

import app.delivery.request.BaseDeliveryPresenter;
import app.event.BaseTradeEventListener;
import app.event.TradeEvent;
import cart.assetloader.AssetReader;
import com.alibaba.android.halo.global.trade.buy.viewmodel.DeliveryOptionViewModel;

public class SelectDeliveryAction extends BaseTradeEventListener {

    @Override
    public void handleTradeEvent(TradeEvent event) {
        DeliveryOptionViewModel vm = (DeliveryOptionViewModel) event.getViewModel();
        DeliveryOptionViewModel.DeliveryOption data = (DeliveryOptionViewModel.DeliveryOption) event.getRawData();
        // Records the chosen delivery id first. The presenter then re-renders from the bundled
        // asset JSON before the event is forwarded.
        vm.setSelectedOption(data.deliveryId);
        BaseDeliveryPresenter presenter = (BaseDeliveryPresenter) event.getHaloSDK().getEngine();
        String mockJson = AssetReader.readAsset(event.getContext(), "buy_new_ultron.json");
        presenter.handleRenderData(mockJson);
        presenter.onComponentEvent(component, event);
    }
}

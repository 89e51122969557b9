/*
 * Writes "delete" into the component's own field map rather than a view model, then passes the
 * component and event to the presenter.
 */
package buy.action;

import app.delivery.request.BaseDeliveryPresenter;
import app.event.BaseTradeEventListener;
import app.event.TradeEvent;

public class DeleteOperationAction extends BaseTradeEventListener {

    @Override
    public void handleTradeEvent(TradeEvent event) {
        component.getFields().put("operation", "delete");
        ((BaseDeliveryPresenter) event.getHaloSDK().getEngine()).onComponentEvent(this.component, event);
    }

}

/*
 * Tags the inherited component with operation delete, then submits it with the event to
 * ActionRouter.
 */
package app.trade.action;

import app.event.BaseTradeEventListener;
import app.event.TradeEvent;

public class DeleteAction extends BaseTradeEventListener {

    @Override
    public void handleTradeEvent(TradeEvent event) {

        component.getFields().put("operation", "delete");
        ActionRouter.getInstance().submit(component, event);

    }

}

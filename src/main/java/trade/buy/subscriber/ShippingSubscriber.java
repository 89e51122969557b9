/*
 * Writes the event's asyncParam into the component's fields and dispatches a linkage request, with
 * a rollback helper attached to the event first. Both outcomes signal the SDK that rendering has
 * ended; an error also rolls the component back before that.
 */
package trade.buy.subscriber;

import java.util.HashMap;
import java.util.Map;

import app.event.BaseTradeEventListener;
import app.event.TradeEvent;
import com.taobao.android.ultron.datamodel.AbsRequestCallback;
import com.taobao.android.ultron.datamodel.IDMContext;
import app.ultron.rollback.ComponentRollback;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 写入asyncParam并请求联动，失败时回滚
 */
public class ShippingSubscriber extends BaseTradeEventListener {

    public ComponentRollback helper;
    @Override
    public void handleTradeEvent(final TradeEvent tradeEvent) {
        this.helper = new ComponentRollback(component, haloSDK);
        tradeEvent.attachRollbackHandler(helper);

        // String.valueOf turns a missing parameter into the text "null", which is then written as
        // the field value.
        String asyncParam = String.valueOf((Object) tradeEvent.getParam("asyncParam"));
        Map<String, Object> data = new HashMap<>();
        data.put("asyncParam", asyncParam);
        // The field is written before the linkage is dispatched.
        putFieldsToComponent(data);

        haloSDK.getEngine()
                .dispatchLinkage(component, tradeEvent, true, new AbsRequestCallback() {
                    @Override
                    public void onSuccess(int requestType, MtopResponse response, Object resultObject, IDMContext parser, Map<String, ?> paramMap) {
                        haloSDK.notifyRenderEnd();
                    }

                    @Override
                    public void onError(int requestType, MtopResponse response, Object resultObject, boolean isSystemError, Map<String, ?> objectMap) {
                        // Rollback runs first, then the same render-end signal as on success is
                        // sent.
                        helper.rollback();
                        haloSDK.notifyRenderEnd();
                    }
                }, null);
    }
}

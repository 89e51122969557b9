/*
 * Applies an address chosen elsewhere. It attaches a rollback helper for the component to the
 * event. It sets the event's raw data as the address id when the view model is a
 * TwAddressViewModel, then asks the engine for a linkage request. On error the helper rolls the
 * component back; on success nothing more happens here.
 */
package trade.buy.subscriber;

import com.taobao.global.trade.buy.vm.TwAddressViewModel;

import java.util.Map;

import app.event.BaseTradeEventListener;
import app.event.TradeEvent;
import com.taobao.android.ultron.datamodel.AbsRequestCallback;
import com.taobao.android.ultron.datamodel.IDMContext;
import app.ultron.rollback.ComponentRollback;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 地址数据设置
 */
public class SetAddressSubscriber extends BaseTradeEventListener {

    public ComponentRollback helper;

    @Override
    public void handleTradeEvent(final TradeEvent tradeEvent) {
        this.helper = new ComponentRollback(component, haloSDK);
        // The helper is attached before the view model is changed or the request is made.
        tradeEvent.attachRollbackHandler(helper);

        // The raw data must be a String or null; any other type throws a ClassCastException.
        String addressId = (String) tradeEvent.getRawData();
        if (tradeEvent.getViewModel() instanceof TwAddressViewModel) {
            ((TwAddressViewModel)tradeEvent.getViewModel()).setAddressId(addressId);
        }

        haloSDK.getEngine()
                .onLinkageRequest(component, tradeEvent, true, new AbsRequestCallback() {
                    @Override
                    public void onSuccess(int requestType, MtopResponse response, Object resultObject, IDMContext parser, Map<String, ?> paramMap) {
                    }

                    @Override
                    public void onError(int requestType, MtopResponse response, Object resultObject, boolean isSystemError, Map<String, ?> objectMap) {
                        helper.rollback();
                    }
                }, null);
    }
}

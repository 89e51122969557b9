/*
 * Routes tracking events to a CheckoutTracker using the integer "trackType" parameter. Each
 * tracker method receives the "extraData" string map. The tracker is built from the SDK's tracking
 * config on the first event and reused afterwards. Codes not in the switch are ignored.
 */
package buy.action;

import app.checkout.tracking.CheckoutTracker;
import app.checkout.tracking.CheckoutTrackerImpl;
import app.checkout.tracking.TrackingHelper;
import app.event.BaseTradeEventListener;
import app.event.TradeEvent;
import trade.buy.TradeBuySDK;

import java.util.Map;

public class TrackAction extends BaseTradeEventListener {

    /**
     * Created lazily on the first event and kept for the life of this listener, so it keeps the
     * config read at that time.
     */
    private CheckoutTracker handler;

    @Override
    public void handleTradeEvent(TradeEvent event) {
        // The config is fetched on every event but used only when the tracker is first built.
        TrackingHelper config = ((TradeBuySDK)haloSDK).getConfig();
        if (handler == null) {
            handler = new CheckoutTrackerImpl(config);
        }
        // A missing "trackType" makes the unboxing throw. The cast of "extraData" is unchecked, so
        // its value types are not verified here, and a missing map is passed as null.
        int trackType = (Integer) event.getParam("trackType");
        Map<String, String> extraData = (Map<String, String>) event.getParam("extraData");
        // Each listed code calls exactly one tracker method. For example, trackType 95064 calls
        // clickProceedToPay with the extra data.
        switch (trackType) {
            case 80000:
                handler.inputTextEditor(extraData);
                break;
            case 80002:
                handler.editCertificateField(extraData);
                break;
            case 80003:
                handler.clearCertificateField(extraData);
                break;
            case 80004:
                handler.switchCertificateField(extraData);
                break;
            case 80005:
                handler.inputCertificateField(extraData);
                break;
            case 80006:
                handler.clickCertificateSwitch(extraData);
                break;
            case 80007:
                handler.clickIdentityEditorSwitch(extraData);
                break;
            case 10001:
                handler.clickAddNewAddress(extraData);
                break;
            case 10002:
                handler.clickChangeShippingAddress(extraData);
                break;
            case 10003:
                handler.clickAddressLead(extraData);
                break;
            case 70000:
                handler.slideSkuRight(extraData);
                break;
            case 95012:
                handler.clickChangeDelivery(extraData);
                break;
            case 95023:
                handler.clickRemoveSku(extraData);
                break;
            case 95026:
                handler.slideSkuLeft(extraData);
                break;
            case 95064:
                handler.clickProceedToPay(extraData);
                break;
            case 95074:
                handler.clickEditText(extraData);
                break;
            case 95031:
                handler.clickDeleteAll(extraData);
                break;
            case 95032:
                // This is the only case that does not pass extraData to the tracker.
                handler.exposeAllNotAvailable();
                break;
            case 95035:
                handler.clickVoucherSwitchDialog(extraData);
                break;
            case 95036:
                handler.clickVoucherSwitch(extraData);
                break;
            case 95037:
                handler.clickVoucherInput(extraData);
                break;
            case 95038:
                handler.clickVoucherApply(extraData);
                break;
            case 95039:
                handler.clickVoucherClear(extraData);
                break;
            case 95040:
                handler.clickVoucherRemove(extraData);
                break;
            case 95042:
                handler.exposePromo(extraData);
                break;
            case 95043:
                handler.exposePlatformVoucher(extraData);
                break;
            case 95044:
                handler.clickPromo(extraData);
                break;
            // Unlisted codes fall out of the switch, so no tracking call is made.
            default:
        }
    }

}

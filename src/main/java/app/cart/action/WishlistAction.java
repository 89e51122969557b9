package app.cart.action;

import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import app.event.BaseTradeEventListener;
import app.event.TradeEvent;
import com.taobao.android.ultron.datamodel.AbsRequestCallback;
import com.taobao.android.ultron.datamodel.IDMContext;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Sends the operation=wishlist request for the component being acted on.
 */
public class WishlistAction extends BaseTradeEventListener {
    @Override
    public void handleTradeEvent(TradeEvent tradeEvent) {
        this.sendWishlistRequest();
    }

    /**
     * Send the wishlist request with the current component.
     */
    public final void sendWishlistRequest() {
        Map<String, Object> fieldsToUpdate = new HashMap<>();
        // The operation is written into the component's own fields, and the component is what
        // dispatchLinkage is given below.
        this.component.getFields().put("operation", "wishlist");

        this.putComponentFields(this.component, fieldsToUpdate);

        Map<String, Object> extraRequestParams = null;

        // A successful response needs nothing done here. On failure, the server's return message
        // is shown as a short toast.
        this.haloSDK.getEngine().dispatchLinkage(
                this.component,
                this.tradeEvent,
                true,
                new AbsRequestCallback() {
                    @Override
                    public void onSuccess(int requestId, MtopResponse mtopResponse, Object baseOutDo, IDMContext info, Map<String, ?> extInfo) {

                    }

                    @Override
                    public void onError(int requestId, MtopResponse response, Object retData, boolean isSystemError, Map<String, ?> extInfo) {
                        Toast.makeText(tradeEvent.getContext(), response.getRetMsg(), Toast.LENGTH_SHORT).show();
                    }
                },
                extraRequestParams
        );
    }
}

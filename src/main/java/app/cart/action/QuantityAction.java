/*
 * Applies a quantity change to a cart item. It reads the quantity object from the component's
 * fields and computes the new count for the operation given as the first extra param: change,
 * increase or decrease. It writes the count back into that same quantity JSON and pushes it to
 * both the component and the current event, then dispatches a linkage request. A ComponentRollback
 * attached to the event before any write restores the component when the request fails.
 */
package app.cart.action;

import android.widget.Toast;

import com.alibaba.android.halo.global.trade.cart.impl.CartQuantity;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tmoversea.android.R;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import app.config.online.OnlineConfigUtil;
import app.event.BaseTradeEventListener;
import app.event.TradeEvent;
import com.taobao.android.ultron.datamodel.AbsRequestCallback;
import com.taobao.android.ultron.datamodel.IDMContext;
import app.ultron.rollback.ComponentRollback;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Handles the increase, decrease and change quantity operations.
 */
public class QuantityAction extends BaseTradeEventListener {
    /**
     * Set on each event once a quantity object exists, and read by the request's error callback.
     */
    public ComponentRollback refresher;

    @Override
    public void handleTradeEvent(TradeEvent tradeEvent) {
        String operation = (String)this.getExtraParam(0);
        JSONObject quantityData = this.component.getFields().getJSONObject("quantity");
        CartQuantity quantity = JSON.toJavaObject(quantityData, CartQuantity.class);

        //quantity object must exist, otherwise do nothing
        if (quantity == null) {
            return;
        }

        //attach rollback handler
        this.refresher = new ComponentRollback(this.component, this.haloSDK);
        tradeEvent.attachRollbackHandler(this.refresher);

        int minQuantity = quantity.getMin();
        int maxQuantity = quantity.getMax();
        int step = quantity.getStep();
        Object currentValue = quantityData.get("quantity");

        //current quantity must exist, otherwise do nothing
        if (currentValue == null) {
            return;
        }

        int currentQuantity = OnlineConfigUtil.parseIntOrDefault(String.valueOf(currentValue));

        // The operation must be non-null, since a switch on a null String throws
        // NullPointerException. An unknown operation falls to default and resends the current
        // quantity unchanged.
        switch (operation) {
            case "change":
                CharSequence value = (CharSequence) this.getExtraParam(1);
                if (value == null) {
                    return;
                }

                int valIntVal = OnlineConfigUtil.parseIntOrDefault(value.toString());
                //ensure the value is within min/max bounds
                if (valIntVal > maxQuantity) {
                    valIntVal = maxQuantity;
                } else if (valIntVal < minQuantity) {
                    valIntVal = minQuantity;
                }
                //round the value up to the next step counted from min
                int offset = valIntVal - minQuantity;
                // Ceiling division of the offset by step, so step must be positive. With min 1,
                // max 10, step 3: input 5 gives offset 4, (4+2)/3 = 2, aligned 1+6 = 7; input 10
                // gives offset 9, 11/3 = 3, aligned 10.
                int unalignPos = (offset + (step-1)) / step;
                int alignVal = minQuantity + (unalignPos * step);
                //if rounding up passed max, use the highest step that stays within max
                if (alignVal > maxQuantity) {
                    // With min 1, max 9, step 3: input 9 rounds up to 10, which is over max, so it
                    // drops one step to 7.
                    alignVal -= step;
                }

                //value unchanged, do nothing
                if (alignVal == currentQuantity) {
                    // Returns before any write or request, though the rollback handler has already
                    // been attached to the event.
                    return;
                }

                currentQuantity = alignVal;
                break;
            case "increase":
                currentQuantity += step;
                if (currentQuantity > maxQuantity) {
                    // The bumped value is only local, so returning here leaves the component and
                    // event fields untouched.
                    Toast.makeText(this.context, this.context.getString(R.string.carts_can_not_increase_quantity), Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case "decrease":
                currentQuantity -= step;
                if (currentQuantity < minQuantity) {
                    Toast.makeText(this.context, this.context.getString(R.string.carts_can_not_decrease_quantity), Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            default:
                break;
        }

        // Mutates the quantity object read from the component's fields, then sends that same
        // object as the quantity field update.
        quantityData.put("quantity", currentQuantity);

        Map<String, Object> fieldsToUpdate = new HashMap<>();
        fieldsToUpdate.put("quantity", quantityData);

        this.putFieldsToComponent(fieldsToUpdate);
        this.putFieldsToCurrentEvent(fieldsToUpdate);

        Map<String, Object> extraRequestParams = null;

        this.haloSDK.getEngine().dispatchLinkage(
                this.component,
                tradeEvent,
                true,
                new AbsRequestCallback() {
                    @Override
                    public void onSuccess(int requestId, MtopResponse mtopResponse, Object baseOutDo, IDMContext info, Map<String, ?> extInfo) {
                    }

                    @Override
                    public void onError(int requestId, MtopResponse response, Object retData, boolean isSystemError, Map<String, ?> extInfo) {
                        // Restores the component through the handler attached above, undoing the
                        // quantity written before the request.
                        refresher.rollback();
                    }
                },
                extraRequestParams
        );
    }
}

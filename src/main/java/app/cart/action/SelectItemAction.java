/*
 * Toggles a cart checkbox before the server answers. It flips the component's checkbox selected
 * flag, pushes the new checkbox to the component and the current event, then dispatches a linkage
 * request through sendSelectRequest. A ComponentRollback attached to the event undoes the change
 * if that request fails.
 */
package app.cart.action;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.event.BaseTradeEventListener;
import app.event.TradeEvent;
import com.taobao.android.ultron.datamodel.AbsRequestCallback;
import com.taobao.android.ultron.datamodel.IDMContext;
import app.ultron.rollback.ComponentRollback;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Toggles the item checkbox, updates the component locally, and sends the request.
 */
public class SelectItemAction extends BaseTradeEventListener {
    public ComponentRollback refresher;

    /**
     * Toggle the checkbox.
     *
     * @param tradeEvent {@link TradeEvent} Object
     */
    @Override
    public void handleTradeEvent(TradeEvent tradeEvent) {
        String compTag = this.component.getTag();
        //update the checkbox state
        JSONObject checkbox = this.component.getFields().getJSONObject("checkbox");
        // A missing selected value yields null here, and the negation below then throws
        // NullPointerException on unboxing.
        Boolean selected = checkbox.getBoolean("selected");
        try {
            // Writes the unchanged value back; the actual flip happens after the operation tag is
            // set.
            this.component.getFields().getJSONObject("checkbox").put("selected", selected);
            //attach rollback handler
            this.refresher = new ComponentRollback(this.component, this.haloSDK);
            tradeEvent.attachRollbackHandler(this.refresher);
        } catch (Exception e) {
            // Failures here are only logged, so refresher may stay unset, which the error callback
            // checks for.
            Log.e("CartSelectRecord", e.getMessage());
        }

        //only the item selection uses operation=checkbox
        if ("item".equals(compTag)) {
            // Components with any other tag keep whatever operation their fields already hold.
            this.component.getFields().put("operation", "checkbox");
        }
        checkbox.put("selected", !selected);

        Map<String, Object> fieldsToUpdate = new HashMap<>();
        fieldsToUpdate.put("checkbox", checkbox);

        putFieldsToComponent(fieldsToUpdate);
        putFieldsToCurrentEvent(fieldsToUpdate);

        this.sendSelectRequest();
    }

    /**
     * Send the checkbox request.
     */
    public final void sendSelectRequest() {
        // Uses this listener's component and tradeEvent fields, so it must run only after they are
        // set for the current event.
        this.haloSDK.getEngine().dispatchLinkage(
                component,
                tradeEvent,
                true, new AbsRequestCallback() {
                    @Override
                    public void onSuccess(int requestId, MtopResponse response, Object retData, IDMContext info, Map<String, ?> extInfo) {

                    }

                    @Override
                    public void onError(int requestId, MtopResponse response, Object retData, boolean isSystemError, Map<String, ?> extInfo) {
                        if (refresher != null) {
                            refresher.rollback();
                        }
                    }
                },
                null
        );
    }
}

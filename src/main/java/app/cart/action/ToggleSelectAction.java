/*
 * Flips a cart item's checkbox selected flag, pushes the new checkbox to the component and the
 * current event, and dispatches a linkage request. A ComponentRollback attached to the event
 * before the change restores the component if the request fails. Unlike SelectItemAction, it
 * returns early when there is no component or fields, and it never sets operation.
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
 * Handles the item selection checkbox event.
 */
public class ToggleSelectAction extends BaseTradeEventListener {
    /**
     * Restores the component if the request fails.
     */
    public ComponentRollback refresher;

    /**
     * Toggle the checkbox.
     *
     * @param tradeEvent {@link TradeEvent} Object
     */
    @Override
    public void handleTradeEvent(TradeEvent tradeEvent) {
        if (this.component == null || this.component.getFields() == null) {
            return;
        }

        this.component.getTag();

        //update the checkbox state
        JSONObject checkbox = this.component.getFields().getJSONObject("checkbox");
        // Must be present: negating a null Boolean below throws NullPointerException.
        Boolean selected = checkbox.getBoolean("selected");
        try {
            //attach rollback handler
            this.refresher = new ComponentRollback(this.component, this.haloSDK);
            tradeEvent.attachRollbackHandler(this.refresher);
            // This write and the one after the catch both store the negation of the value read
            // above, so the flag ends flipped once, not back to where it started.
            this.component.getFields().getJSONObject("checkbox").put("selected", !selected);
        } catch (Exception e) {
            // Only logged; the flip below still runs, and refresher may be unset, which the error
            // callback guards against.
            Log.e("CartSelectRecord", e.getMessage());
        }

        checkbox.put("selected", !selected);

        Map<String, Object> fieldsToUpdate = new HashMap<>();
        fieldsToUpdate.put("checkbox", checkbox);

        putFieldsToComponent(fieldsToUpdate);
        putFieldsToCurrentEvent(fieldsToUpdate);

        this.haloSDK.getEngine().dispatchLinkage(
                this.component,
                this.tradeEvent,
                true,
                new AbsRequestCallback() {
                    @Override
                    public void onSuccess(int requestId, MtopResponse mtopResponse, Object retData, IDMContext info, Map<String, ?> extInfo) {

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

/*
 * Request tied to a PaymentFloor trigger: before sending, it asks the trigger's DMContext submit
 * module for async data for the trigger's component, stores it as the "params" entry, then sends
 * as Request does.
 */
package com.alibaba.global.payment.sdk.request;

import com.taobao.android.ultron.common.model.IDMComponent;

import app.floor.model2.PaymentFloor;
import com.taobao.android.ultron.datamodel.imp.DMContext;

public class UltronRequest<T extends PaymentFloor> extends Request {

    public T trigger;

    /**
     * Uses the no-argument Request constructor, so apiName is empty until setApiName is called.
     */
    public UltronRequest(T tf) {
        this.trigger = tf;
    }

    public T getTrigger() {
        return trigger;
    }

    @Override
    public void sendRequest(ResponseCallback callback) {
        // With no trigger, only the parameters already put are sent.
        if (this.trigger!=null){
            DMContext dmContext = this.trigger.getDmContext();
            IDMComponent idmc = this.trigger.getData();
            String extParams = dmContext.getSubmitModule().asyncRequestData(dmContext, idmc);
            this.put("params", extParams);
        }
        super.sendRequest(callback);
    }

    public void setTrigger(T tf) {
        this.trigger = tf;
    }
}

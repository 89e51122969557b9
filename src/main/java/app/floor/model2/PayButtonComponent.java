/*
 * Models the pay button floor. FACTORY builds it only for components tagged native$payButton, and
 * getText reads its label. submitPayEvent sends an event with id 2002 and then posts this floor to
 * resultData, which getVerification exposes to observers.
 */
package app.floor.model2;

import androidx.lifecycle.LiveData;

import com.taobao.android.ultron.common.model.IDMComponent;

import app.data.event.Event2;
import app.data.parser.UltronParser;
import payment.event.EventContext;
import app.payment.util.ValidationKt;

/**
 * this component only carry fields and hold some operation method
 * give fields out ⬇️
 * 1. text : pay button content
 **/
public class PayButtonComponent extends PaymentFloor implements VerificationSource {
    /**
     * Each post wraps the floor in a new Event2, so repeated submits reach observers as separate
     * values.
     */
    public androidx.lifecycle.MutableLiveData<Event2<PaymentFloor>> resultData = new androidx.lifecycle.MutableLiveData<>();

    /**
     * Returns null for any other tag.
     */
    public static final UltronParser.Parser FACTORY = component -> {
        if (ValidationKt.matchesTag("native$payButton", component)) {
            return new PayButtonComponent(component);
        }
        return null;
    };

    public PayButtonComponent(IDMComponent component) {
        super(component, "native$payButton");
    }

    @Override
    public void collectData() {
        super.collectData();
    }

    public String getText() {
        if (getFields().containsKey("text")) {
            return getFields().getString("text");
        }
        return null;
    }

    public void submitPayEvent() {
        //submit pay event
        EventContext eventContext = new EventContext();
        eventContext.setId(2002);
        sendEvent(eventContext);
        // postValue may be called from any thread, and the result is posted only after sendEvent
        // returns.
        resultData.postValue(new Event2<>(this));
    }


    @Override
    public LiveData<Event2<PaymentFloor>> getVerification() {
        return resultData;
    }

    @Override
    public void rollBack() {
        super.rollBack();
    }


}

package address.event;

import address.listener.AddressSelectedListener;
import c.b.a.r.a_2;
import c.b.a.r.b_2;
import c.b.a.r.c_2;

/**
 * Reacts only to "addressSelected" events and passes the raw JSON string to the listener.
 */
public class AddressEventHandler implements b_2 {
    public final AddressSelectedListener addressListener;

    public AddressEventHandler(AddressSelectedListener addressListener) {
        this.addressListener = addressListener;
    }

    @Override
    public c_2 onEvent(int eventId, a_2 eventContext, Object... objects) {
        // Only event 3005 whose first argument is a String is examined. Anything else is reported
        // as not handled.
        if (eventId == 3005 && objects[0] instanceof String) {
            try {
                // try to get event name
                if ("addressSelected".equals(com.alibaba.fastjson.JSON.parseObject((String) objects[0]).getString("event"))) {
                    if (addressListener != null) {
                        addressListener.onAddressSelected((String) objects[0]);
                        return new c_2(true, null);
                    }
                }
            } catch (Exception e) {
            }
        }
        return new c_2(false, null);
    }
}

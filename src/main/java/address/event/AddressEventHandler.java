/*
 * Listens to WindVane events and forwards an address selection to an AddressSelectedListener. It
 * handles only event id 3005 whose first argument is a JSON string with "event" equal to
 * "addressSelected". The raw string, not the parsed object, is passed on, and the result reports
 * whether the event was consumed.
 */
package address.event;

import address.listener.AddressSelectedListener;
import android.taobao.windvane.service.WVEventContext;
import android.taobao.windvane.service.WVEventListener;
import android.taobao.windvane.service.WVEventResult;

public class AddressEventHandler implements WVEventListener {
    public final AddressSelectedListener addressListener;

    public AddressEventHandler(AddressSelectedListener addressListener) {
        this.addressListener = addressListener;
    }

    @Override
    public WVEventResult onEvent(int eventId, WVEventContext eventContext, Object... objects) {
        if (eventId == 3005 && objects[0] instanceof String) {
            try {
                // try to get event name
                if ("addressSelected".equals(com.alibaba.fastjson.JSON.parseObject((String) objects[0]).getString("event"))) {
                    if (addressListener != null) {
                        addressListener.onAddressSelected((String) objects[0]);
                        return new WVEventResult(true, null);
                    }
                }
            } catch (Exception e) {
            }
        }
        // Reached for other ids or payloads, for unparsable JSON (the exception is swallowed), or
        // when the listener is null.
        return new WVEventResult(false, null);
    }
}

/*
 * Opens the URL carried as the event's raw data through the default AddressManager's address
 * source, using the event's context.
 */
package app.trade.action;

import android.text.TextUtils;
import android.util.Log;

import app.address.AddressManager;
import app.event.BaseTradeEventListener;
import app.event.TradeEvent;

public class OpenUrlAction extends BaseTradeEventListener {
    @Override
    public void handleTradeEvent(TradeEvent event) {
        String url = (String)event.getRawData();
        if (url == null || TextUtils.isEmpty(url)) {
            return ;
        }
        // Exceptions thrown while opening are logged here and not passed back to the event caller.
        try {
            AddressManager.getDefaultInstance().getAddressSource().openUrl(event.getContext(), url, 0, null, null, 0);
        } catch (Exception e) {
            Log.e("openUrl", String.valueOf(e.getMessage()), e);
        }
    }
}

/*
 * Responds to the event only by showing a short toast with the fixed text "open url", using the
 * listener's context.
 */
package buy.action;

import android.widget.Toast;

import app.event.BaseTradeEventListener;
import app.event.TradeEvent;
import com.alibaba.android.halo.global.trade.buy.viewmodel.ItemViewModel;

public class OpenUrlAction extends BaseTradeEventListener {

    @Override
    public void handleTradeEvent(TradeEvent event) {
       boolean isMyCart = event.getViewModel() instanceof ItemViewModel;
       Toast.makeText(context, "open url", Toast.LENGTH_SHORT).show();
    }

}

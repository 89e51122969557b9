/*
 * Writes typed text into whichever identity editor the view model marks as selected, then notifies
 * the presenter. Empty input changes nothing.
 */
package buy.action;

import android.text.TextUtils;

import app.delivery.request.BaseDeliveryPresenter;
import app.event.BaseTradeEventListener;
import app.event.TradeEvent;
import com.alibaba.android.halo.global.trade.buy.entity.TextEdit;
import com.alibaba.android.halo.global.trade.buy.viewmodel.IdentityEditorViewModel;

import java.util.List;

public class EditIdentityAction extends BaseTradeEventListener {

    @Override
    public void handleTradeEvent(TradeEvent event) {
        IdentityEditorViewModel vm = (IdentityEditorViewModel) event.getViewModel();
        int editIndex = vm.getSelectedIndex();
        List<TextEdit> editList = vm.getEditors();
        String value = (String) event.getRawData();

        // Null or empty text returns before any state changes, so clearing a field never reaches
        // the presenter through this path.
        if (TextUtils.isEmpty(value)) {
            return;
        }

        TextEdit target = null;
        // An out-of-range index, such as -1 or the list size, throws. The exception is swallowed,
        // target stays null, and the method returns without updating.
        try {
            target = editList.get(editIndex);
        } catch (Exception ignored) {
        }

        if (target == null) {
            return;
        }

        target.value = value;
        // Writes the mutated list back so the view model holds the edited editor.
        vm.setEditors(editList);
        ((BaseDeliveryPresenter) event.getHaloSDK().getEngine()).onComponentEvent(component, event);
    }
}

/*
 * Connects the chat input to the quick-reply panel: each text change is passed to
 * panel.filterReplies, so the reply list follows what is typed.
 */
package quickreply.presenter;

import android.text.Editable;

import com.zalnotra.msg.ui.component.inputpanel.InputPanelPresenter;
import com.zalnotra.msg.ui.quickandautoreply.sellerquickreplypanel.SellerQuickReplyPanel;
import com.taobao.message.opensdk.component.BasePresenter;

public class QuickReplyInputPresenter implements BasePresenter, InputPanelPresenter.InputInterceptor {

    public SellerQuickReplyPanel panel;

    public QuickReplyInputPresenter(SellerQuickReplyPanel panel) {
        this.panel = panel;
    }

    @Override
    public void start() {

    }

    @Override
    public boolean interceptTextChange(String text, int start, int before, int count) {
        if(panel != null) {
            panel.filterReplies(text);
        }
        return false;
    }

    @Override
    public boolean interceptEditable(Editable editable) {
        return false;
    }


    public void setPanel(SellerQuickReplyPanel panel) {
        this.panel = panel;
    }
}

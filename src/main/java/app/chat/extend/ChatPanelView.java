/*
 * Contract for a chat screen's panel area. It exposes the input, seller quick-reply and
 * translation panels, and accepts the expression tabs and extension items to show. It switches to
 * the input or quick-reply panel, hides panels and reports whether a panel is showing. Through its
 * two parent interfaces it also dispatches and handles events.
 */
package app.chat.extend;

import com.zalnotra.msg.ui.quickandautoreply.sellerquickreplypanel.SellerQuickReplyPanel;
import com.taobao.message.opensdk.component.panel.model.ExtendVO;
import com.taobao.message.opensdk.expression.beans.ExpressionTab;
import com.taobao.message.opensdk.widget.listener.IEventDispatch;
import com.taobao.message.opensdk.widget.listener.IEventHandler;

import app.message.input.ChatInputView;
import app.translation.TranslationView;

import java.util.List;

public interface ChatPanelView extends IEventDispatch, IEventHandler {
    ChatInputView getInputPanel();
    SellerQuickReplyPanel getSellerQuickReplyPanel();
    TranslationView getTranslationPanel();
    void setExpressionData(List<ExpressionTab> expressionTabs);
    void setExtendData(List<ExtendVO> extendVOS);

    void showInputPanel();
    void hidePanels();

    void showSellerQuickReply();

    boolean isPanelShowing();
}

/*
 * Registers the wallet rebate card content type with the shared message presenter, passing the
 * operation handler to the superclass unchanged.
 */
package chat.msg.rebate;

import com.zalnotra.msg.ui.component.messageflow.message.walletrebate.WalletRebateCard;

import app.chat.messageflow.MessageOperationHandler;
import app.chat.messageflow.item.MessageContentPresenter;

public class WalletRebateCardProvider extends MessageContentPresenter<WalletRebateCard> {
    public WalletRebateCardProvider(MessageOperationHandler operationHandler) {
        super(operationHandler);
    }
}

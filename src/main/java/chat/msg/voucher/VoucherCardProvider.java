/*
 * Registers the voucher content type with the shared message presenter, passing the operation
 * handler to the superclass unchanged.
 */
package chat.msg.voucher;

import com.zalnotra.msg.ui.component.messageflow.message.voucher.VoucherContent;

import app.chat.messageflow.MessageOperationHandler;
import app.chat.messageflow.item.MessageContentPresenter;

public class VoucherCardProvider extends MessageContentPresenter<VoucherContent> {

    public VoucherCardProvider(MessageOperationHandler operationHandler) {
        super(operationHandler);
    }
}

/*
 * Presenter for product-card message content that adds nothing to MessageContentPresenter and
 * passes the operation handler straight to it.
 */
package app.chat.message.productcard;

import com.zalnotra.msg.ui.component.messageflow.message.productcard.ProductContent;

import app.chat.messageflow.MessageOperationHandler;
import app.chat.messageflow.item.MessageContentPresenter;

public class ProductCardItem extends MessageContentPresenter<ProductContent> {
    public ProductCardItem(MessageOperationHandler operationHandler) {
        super(operationHandler);
    }
}

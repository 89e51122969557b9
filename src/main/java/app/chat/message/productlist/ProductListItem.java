/*
 * Presenter for product-list content that only forwards its operation handler to
 * MessageContentPresenter and adds no behavior of its own.
 */
package app.chat.message.productlist;

import com.zalnotra.msg.ui.component.messageflow.message.productlist.ProductListContent;

import app.chat.messageflow.MessageOperationHandler;
import app.chat.messageflow.item.MessageContentPresenter;

public class ProductListItem extends MessageContentPresenter<ProductListContent> {
    public ProductListItem(MessageOperationHandler operationHandler) {
        super(operationHandler);
    }
}

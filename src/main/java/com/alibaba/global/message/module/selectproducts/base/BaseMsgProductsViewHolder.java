/*
 * A RecyclerView row for a list of products that can be selected. The constructor looks up the
 * row's widgets once and registers the holder as the click listener for the selectable area. bind
 * copies a checked flag and the product's title, price and picture into those widgets. onClick
 * posts a ProductEvent on MsgEventBus and flips the check state. Subclasses supply the product,
 * decide whether one more selection is allowed, and flip the checked flag on the data side.
 */
package com.alibaba.global.message.module.selectproducts.base;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.global.message.module.selectproducts.event.ProductEvent;
import com.taobao.message.kit.eventbus.MsgEventBus;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public abstract class BaseMsgProductsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final View             cartBadge;
    public final TextView         cartBadgeText;
    public final CheckBox         checkBox;
    public final TextView         itemDescription;
    public final TextView         itemPrice;
    public final TextView         orderHeader;
    public final TUrlImageView    orderImage;
    public final View             selectableArea;
    public final View             view;

    public BaseMsgProductsViewHolder(View view) {
        super(view);
        this.view = view;


        selectableArea  = view.findViewById(R.id.msg_products_item_selectable);
        // Clicks anywhere on the selectable area reach onClick, not only clicks on the checkbox
        // itself.
        selectableArea.setOnClickListener(this);
        checkBox        = (CheckBox) view.findViewById(R.id.msg_products_select);
        cartBadge       = view.findViewById(R.id.msg_products_item_cartbadge);
        orderImage      = (TUrlImageView) view.findViewById(R.id.msg_products_item_image);
        itemDescription = (TextView) view.findViewById(R.id.msg_products_item_description);
        itemPrice       = (TextView) view.findViewById(R.id.msg_products_item_price);
        orderHeader     = (TextView) view.findViewById(R.id.msg_products_item_orderid);
        cartBadgeText   = (TextView) view.findViewById(R.id.msg_products_item_cartbadge_text);
    }

    /**
     * The text and image come from this holder's getProduct(), while the widgets written are those
     * of viewHolder.
     */
    public void bind(final BaseMsgProductsViewHolder viewHolder,
                         BaseMsgProductsRecyclerViewAdapter.CheckedItem checkedItem) {
        // The checkbox state comes from checkedItem, not from the product.
        boolean isCartItemChecked = checkedItem.isChecked();
        viewHolder.getCheckBox().setChecked(isCartItemChecked);
        /// update order texts:
        BaseProduct product = getProduct();

        viewHolder.getItemDescription().setText( product.title );
        viewHolder.getItemPrice().setText( product.price );
        viewHolder.getOrderImage().setImageUrl( product.pic );
    }

    public View getCartBadge() {
        return cartBadge;
    }

    public TextView getCartBadgeText() {
        return cartBadgeText;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public TextView getItemDescription() {
        return itemDescription;
    }

    public TextView getItemPrice() {
        return itemPrice;
    }

    public View getItemView() {
        return view;
    }

    public TextView getOrderHeader() {
        return orderHeader;
    }

    public TUrlImageView getOrderImage() {
        return orderImage;
    }

    public abstract BaseProduct getProduct();

    public abstract boolean isSelectable();

    @Override
    public void onClick(View v) {
        // An already checked row can always be unchecked. An unchecked row is checked only when
        // isSelectable() is true; otherwise the "products_over_event" branch runs and nothing
        // toggles.
        if (getCheckBox().isChecked() || isSelectable()) {
            ProductEvent event = new ProductEvent();
            // The name is read before the toggle, so it describes the new state: a checked box
            // produces the unselected event.
            event.eventName = getCheckBox().isChecked() ?
                              "product_unselected_event_name" :
                              "product_selected_event_name";
            event.product = getProduct();
            MsgEventBus.obtain().post(event);

            // The view toggles first, then toggleDataChecked brings the subclass's data into line
            // with it.
            checkBox.toggle();
            toggleDataChecked();
        } else {
            /// properly handle too many selections
            ProductEvent event = new ProductEvent();
            event.eventName = "products_over_event";
            event.product = getProduct();
            MsgEventBus.obtain().post(event);
        }
    }

    public abstract void toggleDataChecked();
}

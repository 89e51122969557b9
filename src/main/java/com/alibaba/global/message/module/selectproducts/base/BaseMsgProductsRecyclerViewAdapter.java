/*
 * Base list adapter that wraps each product in a CheckedItem carrying a checked flag. setData
 * replaces the items and appendData adds to them; the selection is found by scanning the flags.
 * Replacing or clearing first posts an "unselected" ProductEvent for each checked product, so the
 * activity's selected list stays in step. isSelectionEnabled only stores the flag from
 * SelectionStatusEvent for subclasses to read.
 */
package com.alibaba.global.message.module.selectproducts.base;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.global.message.module.selectproducts.event.ProductEvent;
import com.taobao.message.kit.eventbus.MsgEventBus;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMsgProductsRecyclerViewAdapter<T extends BaseProduct, K extends BaseMsgProductsViewHolder> extends RecyclerView.Adapter<K> {

    public List<CheckedItem> msgProducts = new ArrayList<>();
    public boolean isSelectionEnabled = true;

    /**
     * An inner class tied to the adapter's product type; checked starts false.
     */
    public class CheckedItem {
        public T product;
        public boolean checked;

        public CheckedItem(T product) {
            this.product = product;
        }

        public T getProduct() {
            return product;
        }

        public void toggle() {
            this.checked = !checked;
        }

        public boolean isChecked() {
            return this.checked;
        }
    }
    @Override
    public int getItemCount() {
        return msgProducts == null ? 0 : msgProducts.size();
    }

    public List<CheckedItem> getData() {
        return msgProducts;
    }

    /**
     * The list must be non-null. clear() runs first, so checked products are reported as
     * unselected before being dropped.
     */
    public void setData(List<T> msgProducts) {
        if (this.msgProducts == null) {
            this.msgProducts = new ArrayList<>();
        }
        clear();
        for (T msgProduct : msgProducts) {
            CheckedItem checkedItem = new CheckedItem(msgProduct);
            this.msgProducts.add(checkedItem);
        }
        notifyDataSetChanged();
    }

    /**
     * New items start unchecked, and checks on the existing items are kept.
     */
    public void appendData(List<T> msgProducts) {
        if (this.msgProducts == null) {
            this.msgProducts = new ArrayList<>();
        }
        for (T msgProduct : msgProducts) {
            CheckedItem checkedItem = new CheckedItem(msgProduct);
            this.msgProducts.add(checkedItem);
        }
        notifyDataSetChanged();
    }

    public void setSelectionEnabled(boolean enable) {
        this.isSelectionEnabled = enable;
    }

    public void clear() {
        // The checked products are collected and reported before the list is emptied, because
        // getSelectedProducts reads the flags from the list.
        List<T> selected = getSelectedProducts();
        for (T selectedProduct : selected) {
            ProductEvent event = new ProductEvent();
            event.eventName = "product_unselected_event_name";
            event.product = selectedProduct;
            MsgEventBus.obtain().post(event);
        }
        msgProducts.clear();
        notifyDataSetChanged();
    }

    public List<T> getSelectedProducts() {
        // Returns a new list, in display order, on every call.
        List<T> selectedProducts = new ArrayList<>();
        if (msgProducts == null) return selectedProducts;
        for (CheckedItem msgProduct : msgProducts) {
            if (msgProduct.isChecked()) {
                selectedProducts.add(msgProduct.getProduct());
            }
        }
        return selectedProducts;
    }
}

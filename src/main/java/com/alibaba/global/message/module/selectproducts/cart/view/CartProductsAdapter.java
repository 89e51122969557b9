/*
 * Recycler adapter for the cart tab, which inflates one single-product row per item and binds the
 * item at each position to a holder. The holder reads its product, toggles its checked state and
 * checks whether selection is on through the enclosing adapter's data list and isSelectionEnabled
 * flag. Each of these lookups uses the holder's current adapter position, so it tracks the item
 * after the list changes.
 */
package com.alibaba.global.message.module.selectproducts.cart.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.global.message.module.selectproducts.base.BaseMsgProductsRecyclerViewAdapter;
import com.alibaba.global.message.module.selectproducts.base.BaseMsgProductsViewHolder;
import com.alibaba.global.message.module.selectproducts.base.BaseProduct;
import com.alibaba.global.message.module.selectproducts.cart.entity.CartProduct;
import com.taobao.tmoversea.android.R;

public class CartProductsAdapter extends BaseMsgProductsRecyclerViewAdapter<CartProduct, CartProductsAdapter.CartProductsViewHolder> {

    @Override
    public CartProductsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.msg_products_item_single, parent, false);
        return new CartProductsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CartProductsViewHolder holder, int position) {
        // -1 is RecyclerView's "no position"
        if (position == -1) {
            return;
        }
        CheckedItem data = getData().get(position);

        holder.bind(holder, data);
    }

    /**
     * It is an inner, non-static class so it can reach the adapter's data list and selection flag.
     */
    public class CartProductsViewHolder extends BaseMsgProductsViewHolder {

        public CartProductsViewHolder(View view) {
            super(view);
        }

        @Override
        public BaseProduct getProduct() {
            return CartProductsAdapter.this.getData().get(getAdapterPosition()).getProduct();
        }

        @Override
        public boolean isSelectable() {
            return CartProductsAdapter.this.isSelectionEnabled;
        }

        @Override
        public void toggleDataChecked() {
            CartProductsAdapter.this.getData().get(getAdapterPosition()).toggle();
        }
    }
}

/*
 * RecyclerView adapter for wishlist items. Each row inflates the single-product item layout, and
 * its holder works on the backing data item at its current adapter position. Each data item wraps
 * a product and a checked state, which the holder reaches through getProduct and toggle.
 */
package com.alibaba.global.message.module.selectproducts.wishlist.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.global.message.module.selectproducts.base.BaseMsgProductsRecyclerViewAdapter;
import com.alibaba.global.message.module.selectproducts.base.BaseMsgProductsViewHolder;
import com.alibaba.global.message.module.selectproducts.wishlist.entity.WishlistProduct;
import com.taobao.tmoversea.android.R;

public class WishlistProductsAdapter extends BaseMsgProductsRecyclerViewAdapter<WishlistProduct, WishlistProductsAdapter.WishlistProductViewHolder> {

    @Override
    public WishlistProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false gives the view the parent's layout params without attaching it, which
        // leaves attachment to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_products_item_single, parent, false);
        return new WishlistProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WishlistProductViewHolder holder, int position) {
        // A position of -1 returns early, so the data list is never indexed with it.
        if (position == -1) {
            return;
        }
        holder.bind(holder, getData().get(position));
    }

    public class WishlistProductViewHolder extends BaseMsgProductsViewHolder {

        public WishlistProductViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public boolean isSelectable() {
            return isSelectionEnabled;
        }

        @Override
        public void toggleDataChecked() {
            // The checked state is flipped on the data item, not on the holder, so it stays with
            // the item when the holder is recycled.
            WishlistProductsAdapter.this.getData().get(getAdapterPosition()).toggle();
        }

        @Override
        public WishlistProduct getProduct() {
            return WishlistProductsAdapter.this.getData().get(getAdapterPosition()).getProduct();
        }
    }
}

/*
 * RecyclerView adapter that shows flattened order rows, each inflated from a single product item
 * layout. A row gets an order header when its order id differs from the previous row's, so the
 * rows of one order must sit next to each other in the data list. Checked state is kept on the
 * items in the adapter's data list, which the holder reads and toggles by its adapter position.
 */
package com.alibaba.global.message.module.selectproducts.orders.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.global.message.module.selectproducts.base.BaseMsgProductsRecyclerViewAdapter;
import com.alibaba.global.message.module.selectproducts.base.BaseMsgProductsViewHolder;
import com.alibaba.global.message.module.selectproducts.orders.entity.OrderMappedProduct;
import com.taobao.tmoversea.android.R;

public class OrdersProductsAdapter extends BaseMsgProductsRecyclerViewAdapter<OrderMappedProduct, OrdersProductsAdapter.OrdersProductsViewHolder> {

    @Override
    public void onBindViewHolder(OrdersProductsAdapter.OrdersProductsViewHolder holder, int position) {
        // -1 is RecyclerView.NO_POSITION
        if (position == -1) {
            return;
        }
        holder.bind(holder, getData().get(position));
    }

    @Override
    public OrdersProductsAdapter.OrdersProductsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.msg_products_item_single, parent, false);
        return new OrdersProductsAdapter.OrdersProductsViewHolder(view);
    }

    public class OrdersProductsViewHolder extends BaseMsgProductsViewHolder {

        public OrdersProductsViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Row 0 always gets a header. A later row gets one only when its order id is non-null and
         * differs from the previous row's. For example, ids A, A, B give headers at rows 0 and 2
         * only.
         */
        private boolean requiresOrderHeader(int position) {
            if (position == 0) {
                return true;
            } else {
                String currentOrderId = getData().get(position).getProduct().orderId;
                String previousOrderId = getData().get(position - 1).getProduct().orderId;
                return currentOrderId != null && (!currentOrderId.equals(previousOrderId));
            }
        }

        @Override
        public void bind(BaseMsgProductsViewHolder holder, BaseMsgProductsRecyclerViewAdapter.CheckedItem data) {
            super.bind(holder, data);
            // The position can be -1 while the row is being removed; the header is then left
            // untouched.
            int pos = getAdapterPosition();
            if (pos == -1) {
                return;
            }

            // bind order header
            if (requiresOrderHeader(pos)) {
                holder.getOrderHeader().setText(getProduct().orderTitle);
                holder.getOrderHeader().setVisibility(View.VISIBLE);
            } else {
                // Hiding the header here is needed because a recycled holder may still show a
                // header from an earlier row.
                holder.getOrderHeader().setVisibility(View.GONE);
            }
        }

        @Override
        public boolean isSelectable() {
            return isSelectionEnabled;
        }

        @Override
        public void toggleDataChecked() {
            // Toggles the checked flag on the data item, not on the holder, so the flag stays with
            // the row's data.
            getData().get(getAdapterPosition()).toggle();
        }

        @Override
        public OrderMappedProduct getProduct() {
            return getData().get(getAdapterPosition()).getProduct();
        }
    }
}

/*
 * Flattens a list of orders into one row per product and lets the user tick at most MAXIMUM_ITEMS
 * rows. setData replaces the rows and appendData adds to them. Both pass the orders through
 * mapProducts, wrap each product in an unchecked CheckedItem, redraw the list and report counts
 * through updateItemCount. The selection itself lives in the CheckedItem of each row. The view
 * holder toggles that state on a tap and calls onSelectItemsExceeded when the limit is reached.
 * getSelectedOrders reads the ticked products back out.
 */
package com.alibaba.global.message.module.selectorders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.global.message.module.selectorders.entity.MessageOrderMappedProduct;
import com.alibaba.global.message.module.selectorders.entity.OrderModel;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表适配器
 */
public class MsgSelectOrdersRecyclerAdapter extends RecyclerView.Adapter<MsgSelectOrdersRecyclerAdapter.MgsSelectOrdersSingleViewHolder> {
    public static final int ORDER_SINGLE = 1;

    /**
     * Caps the number of ticked rows and also caps the total reported to the listener.
     */
    public static final int MAXIMUM_ITEMS = 9;

    /**
     * 将订单展开为可选中的商品数据集合
     */
    public List<CheckedItem> msgOrders = new ArrayList<>();

    public OnItemCountChangeListener onItemCountChangeListener;

    public MsgSelectOrdersRecyclerAdapter(OnItemCountChangeListener onItemCountChangeListener) {
        this.onItemCountChangeListener = onItemCountChangeListener;
    }

    @Override
    public MgsSelectOrdersSingleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View rootView = layoutInflater.inflate(R.layout.msg_orders_item_single, parent, false);
        return new MgsSelectOrdersSingleViewHolder(rootView);
    }

    /**
     * Scans every row on each call, so the cost grows with the list size; the result is 0 when the
     * list is null.
     */
    private int getSelectedCount() {
        if (msgOrders == null) {
            return 0;
        }
        int count = 0;
        for (CheckedItem item : msgOrders) {
            if (item.isChecked()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 将订单展开为商品列表
     */
    private List<MessageOrderMappedProduct> mapProducts(List<OrderModel.OrderItem> data) {
        // Products of one order are emitted consecutively, which isFirstInOrder relies on when
        // deciding where an order header goes. An order with three products yields three rows with
        // single set to false. An order with one product yields one row with single set to true.
        // An order with a null item list yields no rows.
        List<MessageOrderMappedProduct> mappedProducts = new ArrayList<>();
        if (data != null) {
            for (OrderModel.OrderItem orderItem : data) {
                List<OrderModel.OrderProductItem> itemList = orderItem.getItemList();
                if (itemList == null) {
                    continue;
                }
                for (OrderModel.OrderProductItem productItem :itemList) {
                    mappedProducts.add(
                            new MessageOrderMappedProduct(orderItem.getOrderId(),
                                    orderItem.getOrderTitle(),
                                    itemList.size() < 2,
                                    productItem
                            )
                    );
                }
            }
        }
        return mappedProducts;
    }

    /**
     * Existing rows keep their checked state; the new rows start unchecked.
     */
    public void appendData(List<OrderModel.OrderItem> orderItemList) {
        if (msgOrders == null) {
            msgOrders = new ArrayList<>();
        }
        List<MessageOrderMappedProduct> mappedProducts = mapProducts(orderItemList);
        for (MessageOrderMappedProduct product : mappedProducts) {
            msgOrders.add(new CheckedItem(product));
        }
        notifyDataSetChanged();
        updateItemCount();
    }

    public void setData(List<OrderModel.OrderItem>  orders) {
        if (msgOrders == null) {
            msgOrders = new ArrayList<>();
        }
        // Because every row is rebuilt, all previous selections are lost.
        msgOrders.clear(); //清理原有的数据（为了防止重复插入）
        List<MessageOrderMappedProduct> mappedProducts = mapProducts(orders);
        for (MessageOrderMappedProduct product : mappedProducts) {
            msgOrders.add(new CheckedItem(product));
        }
        notifyDataSetChanged();
        updateItemCount();
    }

    public void clear() {
        msgOrders.clear();
        notifyDataSetChanged();
        updateItemCount();
    }

    /**
     * Reports the ticked count and the smaller of MAXIMUM_ITEMS and the row count. With 12 rows
     * and 3 ticked this reports (3, 9); with 4 rows and 1 ticked it reports (1, 4).
     */
    private void updateItemCount() {
        if (onItemCountChangeListener != null) {
            onItemCountChangeListener.onItemSelectChanged(getSelectedCount(),
                    Math.min(MAXIMUM_ITEMS, getItemCount()));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return ORDER_SINGLE;
    }

    /**
     * Returns the ticked products in list order, which is the order they were added, not the order
     * they were ticked.
     */
    public List<MessageOrderMappedProduct> getSelectedOrders() {
        List<MessageOrderMappedProduct> selectOrders = new ArrayList<>();
        for (CheckedItem item : msgOrders) {
            if (item.checked) {
                selectOrders.add((MessageOrderMappedProduct) item.product);
            }
        }
        return selectOrders;
    }

    @Override
    public void onBindViewHolder(MgsSelectOrdersSingleViewHolder holder, int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        } else {
            // The holder is passed to itself; bind uses the argument only for the check box and
            // fills every other view through its own fields.
            holder.bind(holder, msgOrders.get(position));
        }
    }

    @Override
    public int getItemCount() {
        if (msgOrders == null) {
            return 0;
        }

        return msgOrders.size();
    }

    public class MgsSelectOrdersSingleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /** 可选中的视图 */
        public final View selectable;
        /** 卖家不匹配时显示的遮挡层 */
        public final View block;
        /** 选择框 */
        public final CheckBox checkBox;

        /** 订单图片 */
        public final TUrlImageView orderImage;
        /** orderId内容 */
        public final TextView orderId;
        /** 下单日期 */
        public final TextView orderDate;
        /** 订单头部标题 */
        public final TextView orderIdHeader;
        /** 产品描述 */
        public final TextView orderProductDescription;

        public MgsSelectOrdersSingleViewHolder(View itemView) {
            super(itemView);
            selectable = itemView.findViewById(R.id.msg_orders_item_selectable);
            block = itemView.findViewById(R.id.msg_orders_item_block);
            checkBox = itemView.findViewById(R.id.msg_orders_select);
            // Only the selectable area reacts to taps.
            selectable.setOnClickListener(this);
            orderImage = itemView.findViewById(R.id.msg_orders_item_image);
            orderId = itemView.findViewById(R.id.msg_orders_item_orderid);
            orderDate = itemView.findViewById(R.id.msg_orders_item_orderdate);
            orderIdHeader = itemView.findViewById(R.id.msg_orders_item_orderid_header);
            orderProductDescription = itemView.findViewById(R.id.msg_orders_item_proddesc);
        }

        /**
         * 是否为订单中的第一项
         */
        private boolean isFirstInOrder(int position) {
            // Rows for orders A, A, B give true, false, true, because the ids are compared with
            // the previous row ignoring case. A row whose order id is null always counts as first.
            boolean isFirstItemInOrder = true;
            if (position > 0) {
                MessageOrderMappedProduct currentProduct = (MessageOrderMappedProduct) msgOrders.get(position).product;
                MessageOrderMappedProduct previousProduct = (MessageOrderMappedProduct) msgOrders.get(position - 1).product;
                String currentOrderId = currentProduct.getOrderId();
                if (currentOrderId != null && previousProduct != null) {
                    if (currentOrderId.equalsIgnoreCase(previousProduct.getOrderId())) {
                        isFirstItemInOrder = false;
                    }
                }
            }
            return isFirstItemInOrder;
        }

        public void bind(MgsSelectOrdersSingleViewHolder holder,
                         CheckedItem selectedItem) {
            boolean checked = selectedItem.isChecked();
            // The check box is set before the position check, so a recycled view never keeps the
            // previous row's tick.
            holder.checkBox.setChecked(checked);

            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) { //刷新时被系统抹除
                return;
            }
            // The product is read by adapter position rather than taken from selectedItem; in
            // normal binding both refer to the same row.
            MessageOrderMappedProduct p = (MessageOrderMappedProduct) msgOrders.get(position).product;
            if (p == null) {
                return;
            }

            // A single-product row shows the order title inline. In a multi-product order each row
            // shows the product title, and only the first row of the order shows the order header.
            if (p.isSingleProduct()) { //单商品
                orderId.setVisibility(View.VISIBLE);
                orderId.setText(p.getOrderTitle());
                orderIdHeader.setVisibility(View.GONE);
                orderProductDescription.setVisibility(View.GONE);
            } else { //多商品集合
                orderId.setVisibility(View.GONE);
                orderProductDescription.setVisibility(View.VISIBLE);
                orderProductDescription.setText(p.getTitle());
                if (isFirstInOrder(position)) {   //订单第一项显示订单头部
                    orderIdHeader.setText(p.getOrderTitle());
                    orderIdHeader.setVisibility(View.VISIBLE);
                } else {  //不是第一项
                    orderIdHeader.setVisibility(View.GONE);
                }
            }

            // The blocking overlay is shown when isSellerMatch is false.
            if (p.isSellerMatch()) {
                block.setVisibility(View.GONE);
            } else {
                block.setVisibility(View.VISIBLE);
            }

            orderImage.setImageUrl(p.getPic()); //图像
            orderDate.setText(p.getPlacedDate());
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The limit blocks only new ticks, so unticking is still allowed. With 9 rows ticked,
            // tapping a ticked row unticks it, while tapping an unticked row reports the limit and
            // changes nothing.
            if (getSelectedCount() == MAXIMUM_ITEMS && !checkBox.isChecked()) {
                onItemCountChangeListener.onSelectItemsExceeded();
                return;
            }
            // The view and the data are toggled together so the row looks right without a rebind,
            // and the listener then receives the new count.
            checkBox.toggle(); //更新选择框
            msgOrders.get(position).toggle(); //切换选中状态（改数据）
            updateItemCount();
        }
    }

    /**
     * Pairs a product with its selection flag, which starts false; products are stored as Object
     * and cast back when read.
     */
    public static class CheckedItem {
        public Object product;
        public boolean checked;

        public CheckedItem(Object product) {
            this.product = product;
        }

        public boolean isChecked() {
            return checked;
        }

        public void toggle() {
            checked = !checked;
        }
    }
}

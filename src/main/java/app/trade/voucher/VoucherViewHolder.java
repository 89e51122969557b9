/*
 * Holds the views of one voucher row and fills them from a VoucherItem. bind writes the item's
 * text fields first. If the item has a discount button with non-empty text, bind shows the action
 * button, title and price and routes clicks to the listener set by setActionListener. Otherwise it
 * hides those views and clears the click listener, so a recycled row carries nothing over from the
 * item it showed before.
 */
package app.trade.voucher;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.halo.global.trade.cart.panel.voucher.bean.VoucherAction;
import com.alibaba.android.halo.global.trade.cart.panel.voucher.bean.VoucherItem;
import com.taobao.tmoversea.android.R;

import app.color.DensityUtils;

public class VoucherViewHolder extends RecyclerView.ViewHolder {
    public VoucherActionListener actionListener;
    public TextView titleView;
    public TextView priceView;
    public TextView memoView;
    public TextView timeView;
    public TextView descView;
    public TextView actionButton;

    public VoucherViewHolder(View itemView) {
        super(itemView);
        itemView.getContext();
        final ViewGroup container = itemView.findViewById(R.id.container_trade_shop_voucher_info);
        titleView = itemView.findViewById(R.id.iv_halo_trade_voucher_title);
        priceView = itemView.findViewById(R.id.iv_halo_trade_voucher_price);
        memoView = itemView.findViewById(R.id.iv_halo_trade_voucher_memo);
        timeView = itemView.findViewById(R.id.iv_halo_trade_voucher_time);
        descView = itemView.findViewById(R.id.halo_cart_voucher_desc);
        final ViewGroup profitContainer = itemView.findViewById(R.id.container_trade_shop_voucher_profit);
        actionButton = itemView.findViewById(R.id.btn_halo_trade_shop_voucher_collect);
        DensityUtils.init(itemView.getContext());
    }

    public void bind(final VoucherItem item) {
        titleView.setText(item.getTitle());
        memoView.setText(item.getTitle());
        descView.setText(item.getVoucherTagDesc());
        timeView.setText(item.getTimeLine());
        descView.setText(item.getVoucherTagDesc());
        // Tagged as voucherItem| plus the id, so id 42 gives voucherItem|42, matching the key the
        // dialog tracks for collect clicks.
        actionButton.setContentDescription("voucherItem|" + item.getVoucherId());
        final VoucherAction discountBtn = item.getDiscountBtn();
        if (discountBtn != null && !TextUtils.isEmpty(discountBtn.getText())) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(discountBtn.getText());
            actionButton.setClickable(true);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time rather than at bind time. That is
                    // why the adapter can set it right after bind, but it must be non-null before
                    // any click.
                    actionListener.onVoucherAction(item.getVoucherType(), item.getVoucherId(), item.getSpreadId());
                }
            });
            titleView.setVisibility(View.VISIBLE);
            priceView.setVisibility(View.VISIBLE);
            // Replaces the item title set above with the discount type text. The price is the
            // button's title followed directly by its value.
            titleView.setText(discountBtn.getDiscountTypeText());
            priceView.setText(discountBtn.getTitle() + discountBtn.getValue());
        } else {
            // INVISIBLE keeps the button's space in the layout, while GONE removes the title and
            // price. Clearing the listener stops a recycled row from firing the previous item's
            // action.
            actionButton.setVisibility(View.INVISIBLE);
            titleView.setVisibility(View.GONE);
            priceView.setVisibility(View.GONE);
            actionButton.setOnClickListener(null);
        }
    }

    public void setActionListener(VoucherActionListener actionListener) {
        this.actionListener = actionListener;
    }
}

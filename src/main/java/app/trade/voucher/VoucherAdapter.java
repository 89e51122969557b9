/*
 * Binds a list of VoucherItem entries to voucher rows inflated from the shop-voucher item layout,
 * and gives each bound holder the current action listener.
 */
package app.trade.voucher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.halo.global.trade.cart.panel.voucher.bean.VoucherItem;
import com.taobao.tmoversea.android.R;

import java.util.List;

public class VoucherAdapter extends RecyclerView.Adapter<VoucherViewHolder> {

    public List<VoucherItem> vouchers;
    public Context context;
    public VoucherActionListener actionListener;
    public View footerView;

    public VoucherAdapter(Context context) {
        this.context = context;
    }

    /**
     * The listener is reapplied on every bind, so recycled holders always get the latest one set.
     * The holder reads it only when clicked.
     */
    @Override
    public void onBindViewHolder(VoucherViewHolder holder, int position) {
        holder.bind(vouchers.get(position));
        holder.setActionListener(actionListener);
    }

    @Override
    public VoucherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.halo_trade_item_shop_voucher, parent, false);
        return new VoucherViewHolder(itemView);
    }

    /**
     * Keeps the caller's list reference and redraws every row. A null list shows no voucher rows.
     */
    public void setVouchers(List<VoucherItem> vouchers) {
        this.vouchers = vouchers;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, and a non-null footerView adds one more.
        int count = vouchers == null ? 0 : vouchers.size();
        if (footerView != null) {
            count += 1;
        }
        return count;
    }

    public void setActionListener(VoucherActionListener voucherActionListener) {
        this.actionListener = voucherActionListener;
    }
}

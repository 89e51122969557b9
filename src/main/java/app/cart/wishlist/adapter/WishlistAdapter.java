/*
 * Feeds a RecyclerView one wishlist row per WishlistItemViewModel. setItems stores the list and
 * redraws every row. Rows are inflated through data binding from the halo_trade_item_wishlist
 * layout, and each bound holder receives the view model at its position.
 */
package app.cart.wishlist.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.halo.global.trade.cart.viewModel.WishlistItemViewModel;
import com.taobao.tmoversea.android.R;

import java.util.List;

public class WishlistAdapter extends RecyclerView.Adapter<WishlistItemViewHolder> {

    /**
     * Kept by reference, and a null list counts as zero rows. Changes made to it without calling
     * setItems are not reported to the RecyclerView.
     */
    public List<WishlistItemViewModel> items;

    @Override
    public void onBindViewHolder(WishlistItemViewHolder holder, int position) {
        WishlistItemViewModel viewModel = items.get(position);
        holder.bind(viewModel);
    }

    @Override
    public WishlistItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new WishlistItemViewHolder(DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.halo_trade_item_wishlist,
                parent,
                false
        ));
    }

    public void setItems(List<WishlistItemViewModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }
}

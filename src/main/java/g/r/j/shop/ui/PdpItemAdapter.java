/*
 * Shows a list of product cards, each with an image, a price and a tap that routes to the
 * product's link through ARouter. The list passed in is kept as the same reference, and setItems
 * swaps it and redraws every row.
 */
package g.r.j.shop.ui;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.global.shop.data.PdpItem;
import com.taobao.tmoversea.android.R;

import shop.follow.view.ProductViewHolder;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class PdpItemAdapter extends RecyclerView.Adapter<ProductViewHolder> {
    public Context context;
    public ArrayList<PdpItem> items;

    public PdpItemAdapter(Context context, ArrayList<PdpItem> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        final PdpItem item = items.get(position);
        // Holders are reused, so a null entry clears the image, price and click listener to avoid
        // showing or opening an earlier product.
        if (item == null) {
            holder.productImage.setImageUrl(null);
            holder.productPrice.setText(null);
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.productImage.setImageUrl(item.img);
        holder.productPrice.setText(item.price);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this bind's final item, and each rebind replaces the
                // listener, so a tap always opens the product currently shown.
                ARouter.getInstance().build(Uri.parse(item.link)).navigation(PdpItemAdapter.this.context);
            }
        });
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.view_shop_pdp_item_info, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are drawn until setItems supplies one.
        return items == null ? 0 : items.size();
    }

    public void setItems(ArrayList<PdpItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

}

/*
 * Plain holder that only looks up a product cell's image and price views. It has no bind method,
 * so whatever uses it must fill those views itself.
 */
package shop.follow.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class ProductViewHolder extends RecyclerView.ViewHolder {
    public TUrlImageView productImage;
    public AppCompatTextView productPrice;

    public ProductViewHolder(View itemView) {
        super(itemView);
        productImage = (TUrlImageView)itemView.findViewById(R.id.product_image);
        productPrice = (AppCompatTextView) itemView.findViewById(R.id.product_price);
    }
}

/*
 * Abstract base for the list's row holders. Each subclass fills its views in bind from an untyped
 * data object and a position.
 */
package shop.follow.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ShopViewHolder extends RecyclerView.ViewHolder {
    public ShopViewHolder(View itemView) {
        super(itemView);
    }

    public interface Callback2 {
    }

    public abstract void bind(Context context, Object dataObj, int position);
}

/*
 * Row holder whose bind does nothing, leaving the inflated layout exactly as it is.
 */
package shop.follow.view;

import android.content.Context;
import android.view.View;

public class EmptyViewHolder2 extends ShopViewHolder {

    public EmptyViewHolder2(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Context context, Object dataObj, int position) {
    }
}

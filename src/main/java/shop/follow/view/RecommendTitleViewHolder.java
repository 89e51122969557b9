/*
 * Row holder that shows a section title, using the text of the bound object's toString().
 */
package shop.follow.view;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.taobao.tmoversea.android.R;

public class RecommendTitleViewHolder extends ShopViewHolder {
    public AppCompatTextView titleText;

    public RecommendTitleViewHolder(View itemView) {
        super(itemView);
        titleText = (AppCompatTextView) itemView.findViewById(R.id.recommend_store_title);
    }

    @Override
    public void bind(Context context, Object dataObj, int position) {
        // A null object leaves the text from the previous bind on a recycled holder.
        if (dataObj != null) {
            titleText.setText(dataObj.toString());
        }
    }
}

/*
 * Shows the revenue dashboard as a row of metric cells separated by thin dividers. bindData
 * accepts only a model with exactly four entries; it rebuilds the row and stores the model's
 * callback URL. Both "more" views open that stored URL, and each cell opens its own URL, all
 * through the hybrid page route. Until bindData succeeds the "more" views do nothing, because
 * openWebPage ignores a null or empty URL.
 */
package com.taobao.global.seller.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.global.seller.home.model.SellerRevenueResponse;
import com.taobao.tmoversea.android.R;

import com.alibaba.android.arouter.launcher.ARouter;
import app.seller.home.callback.SafeClickListener;
import app.ui.helper.UiUtils2;

import java.util.List;

public class SellerRevenueLayout extends RelativeLayout {

    /**
     * Null until bindData accepts a model.
     */
    public String callbackUrl;

    public SellerRevenueLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SellerRevenueLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_seller_revenue, this, true);
        // Keeps the top and bottom padding but sets left and right to zero.
        setPadding(0, getPaddingTop(), 0, getPaddingBottom());

        findViewById(R.id.seller_revenue_more_txt).setOnClickListener(new SafeClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                openWebPage(callbackUrl);
            }
        });
        findViewById(R.id.seller_revenue_more).setOnClickListener(new SafeClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                openWebPage(callbackUrl);
            }
        });
    }

    /**
     * Builds a divider 1 dp wide and 26 dp tall; a new view is needed for each gap because a view
     * can have only one parent.
     */
    private View getLine() {
        View line = new View(getContext());
        LayoutParams layoutParams = new LayoutParams(UiUtils2.dpToPx(getContext(), 1), UiUtils2.dpToPx(getContext(), 26));
        line.setLayoutParams(layoutParams);
        line.setBackgroundColor(getContext().getResources().getColor(R.color.seller_home_divider));
        return line;
    }

    /**
     * Opens the hybrid page with the "baWebView" flag; a null or empty url does nothing.
     */
    public final void openWebPage(String url) {
        if (!TextUtils.isEmpty(url)) {
            ARouter.getInstance().build("/hybrid/page").withString("targetUrl", url).withString("flag", "baWebView").navigation(getContext());
        }
    }

    public void bindData(SellerRevenueResponse.SellerRevenueModel model) {
        // A model of any other size leaves the previous cells and callbackUrl unchanged.
        if (model != null && model.getIndexData() != null && model.getIndexData().size() == 4) {
            callbackUrl = model.getBaCallBackUrl();
            List<SellerRevenueResponse.SellerRevenueItemModel> indexData = model.getIndexData();
            LinearLayout seller_revenue_content = findViewById(R.id.seller_revenue_content);
            // Clearing first makes a second bind replace the row instead of appending to it.
            seller_revenue_content.removeAllViews();
            // With four items the row ends with seven children: cell, divider, cell, divider,
            // cell, divider, cell.
            for (int i = 0; i < indexData.size(); i ++) {
                SellerRevenueResponse.SellerRevenueItemModel revenueItemModel = indexData.get(i);
                // Inflated with attachToRoot false so the item gets layout params from the
                // container, then added on the next line ahead of its divider.
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.widget_seller_revenue_item, seller_revenue_content, false);
                seller_revenue_content.addView(itemView);
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each cell captures its own item, so a click opens that item's URL, not
                        // the shared callbackUrl.
                        openWebPage(revenueItemModel.getCallbackUrl());
                    }
                });
                ((TextView) itemView.findViewById(R.id.seller_revenue_item_title)).setText(revenueItemModel.getTitle());
                ((TextView) itemView.findViewById(R.id.seller_revenue_item_num)).setText(revenueItemModel.getNum());
                ((TextView) itemView.findViewById(R.id.seller_revenue_item_unit)).setText(revenueItemModel.getUnit());
                // A true isIncrease shows the up icon and a false one shows the down icon.
                itemView.findViewById(R.id.seller_revenue_item_num_ic).setBackground(androidx.core.content.ContextCompat.getDrawable(getContext(), revenueItemModel.isIncrease() ? R.drawable.ic_seller_up : R.drawable.ic_seller_down));
                // divider between items, none after the last one
                if (i != indexData.size() - 1) {
                    seller_revenue_content.addView(getLine());
                }
            }
        }
    }
}

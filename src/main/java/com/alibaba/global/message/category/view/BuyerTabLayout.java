/*
 * Buyer variant of the badge tab: it supplies the resource ids of its tab container, label and
 * badge so TabBadgeLayout can resolve them after inflation.
 */
package com.alibaba.global.message.category.view;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.tmoversea.android.R;

public class BuyerTabLayout extends TabBadgeLayout {

    public BuyerTabLayout(Context context) {
        super(context);
    }

    public BuyerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BuyerTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * These ids must belong to inflated children of this layout, or findViewById leaves the
     * parent's fields null.
     */
    @Override
    public int getTextViewId() {
        return R.id.tv_buyer_tab;
    }

    @Override
    public int getTabLayoutId() {
        return R.id.ll_buyer_tab;
    }

    @Override
    public int getBadgeViewId() {
        return R.id.vw_buyer_badge;
    }
}

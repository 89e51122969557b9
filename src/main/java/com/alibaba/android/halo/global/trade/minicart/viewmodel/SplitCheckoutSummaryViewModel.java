/*
 * Plain holder for the values a split-checkout summary row displays. Nothing is read from the
 * component here: the constructor only passes it to the base class, and every field keeps its Java
 * default until its setter is called. The getters return the stored values unchanged, so callers
 * fill the model before the view reads it.
 */
package com.alibaba.android.halo.global.trade.minicart.viewmodel;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.cart.impl.CartCheckBox;
import com.taobao.android.ultron.common.model.IDMComponent;

public class SplitCheckoutSummaryViewModel extends DMViewModel {
    /**
     * Null until setCheckBox is called.
     */
    public CartCheckBox checkBox;
    /**
     * Defaults to 0, so an unset count reads the same as a count of zero.
     */
    public int count;
    public String countDescription;
    /**
     * Kept as text, so no arithmetic or currency handling happens in this class.
     */
    public String currentPrice;
    public String promotionDescription;
    public String title;

    public SplitCheckoutSummaryViewModel(IDMComponent component) {
        super(component);
    }

    public CartCheckBox getCheckBox() {
        return checkBox;
    }

    public int getCount() {
        return count;
    }

    public String getCountDescription() {
        return countDescription;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getPromotionDescription() {
        return promotionDescription;
    }

    public String getTitle() {
        return title;
    }

    public void setCheckBox(CartCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCountDescription(String countDescription) {
        this.countDescription = countDescription;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setPromotionDescription(String promotionDescription) {
        this.promotionDescription = promotionDescription;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

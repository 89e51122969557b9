package com.alibaba.android.halo.global.trade.cart.viewModel;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

/**
 * The cart page header: its title and the cart's item count, taken from the root component.
 */
public class ActionBarViewModel extends DMViewModel {

    public String title;

    public int count;

    public ActionBarViewModel(IDMComponent component) {
        super(component);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

/*
 * Page callbacks CartSdk uses to rebuild the manage menu and refresh the header or page. The
 * interface also inherits ErrorListener.
 */
package app.cart.binding;

import com.alibaba.android.halo.global.trade.cart.viewModel.ActionBarViewModel;
import com.alibaba.android.halo.global.trade.cart.viewModel.CartManagerViewModel;

import app.cart.dialog.callback.ErrorListener;

public interface CartView extends ErrorListener {
    void buildBatchManageMenu(CartManagerViewModel cartManagerViewModel);
    void refreshPageHeader(ActionBarViewModel actionBarViewModel);
    void refreshPage();
}

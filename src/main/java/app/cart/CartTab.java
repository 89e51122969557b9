package app.cart;

import android.app.Application;

import com.taobao.global.trade.cart.TMGCartFragment;
import com.taobao.tmoversea.android.R;

import com.tmall.falsework.servicehub.ServiceHub;

import app.badge.BadgeManager;
import app.cart.split.SplitCartFloor;
import app.maintab.tab.TabItem;
import app.view.AppInitializer;

public class CartTab extends TabItem {
    public static void initSdk(Application context) {
        // App views are initialized before the badge is touched; the cart badge starts hidden, and the
        // cart service goes into the hub.
        AppInitializer.init(context);

        BadgeManager.getInstance().setVisible(false);
        ServiceHub.registerInstance(SplitCartFloor.class, new SplitCartFloor());

    }
    public CartTab() {
        // The last two strings are keys passed through unchanged.
        super(
                R.id.navigation_cart,
                R.string.tab_cart_title,
                R.drawable.ic_maintab_cart,
                TMGCartFragment.class,
                "cart",
                "home-page-bar-cart"
        );
    }
}

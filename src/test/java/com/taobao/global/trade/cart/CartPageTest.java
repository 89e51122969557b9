package com.taobao.global.trade.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.login4android.login.LoginController;
import com.tmall.falsework.servicehub.ServiceHub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.address.AddressManager;
import app.cart.split.SplitCartFloor;
import app.global.address.manager.TagSource;
import backend.AsUser;
import backend.handlers.CartAddHandler;
import host.Host;

/**
 * The cart page reached by its route /trade/cart, with the signed-in user's cart on the backend, and
 * checkout reached from it. The route group "trade" (TMGCartActivity, TMGBuyActivity) builds only once
 * app.recommend.RecommendFragment and payment's FrontPaymentEngine do; until then these tests are
 * skipped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class CartPageTest {

    private Application app;
    private final Host host = new Host();

    @Before
    public void signIn() {
        assumeTrue("the trade route group does not build yet", routeGroupBuilds());
        app = RuntimeEnvironment.getApplication();
        LoginController.getInstance().pwdLogin("alice", "secret", false, null);
        shadowOf(Looper.getMainLooper()).idle();
        // What AppBootstrap.init (the "app" start task, pending) does for the trade pages: the cart
        // service in the hub (CartTab.initSdk), a tracking tag source, navigation through the router.
        ServiceHub.registerInstance(SplitCartFloor.class, new SplitCartFloor());
        AddressManager.getInstance(app).setTagSource(new TagSource() {
        });
        AddressManager.getInstance(app).setAddressSource((ctx, url, requestCode, extras, pageName, flags) -> {
            Postcard postcard = ARouter.getInstance().build(Uri.parse(url));
            if (extras != null) postcard.with(extras);
            if (requestCode > 0 && ctx instanceof Activity) postcard.navigation((Activity) ctx, requestCode);
            else postcard.navigation(ctx);
        });
    }

    private static boolean routeGroupBuilds() {
        try {
            Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$trade");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** What the product page's add-to-cart leaves on the server: a line of the item in alice's cart. */
    private static void inCart(String itemId, String skuId, int quantity) throws Exception {
        AsUser.call("alice", new CartAddHandler(), "{\"items\":[{\"itemId\":\"" + itemId + "\",\"skuId\":\""
                + skuId + "\",\"quantity\":" + quantity + "}]}");
    }

    private void openCart() throws Exception {
        inCart("900001", "900001001", 2);
        inCart("900004", "900004001", 1);
        ARouter.getInstance().build(Uri.parse("/trade/cart")).navigation(app);
        host.settle();
    }

    @Test
    public void theCartShowsItsItemsByShopWithTheSelectionTotal() throws Exception {
        openCart();
        assertEquals("TMGCartActivity", host.top().getClass().getSimpleName());
        String shown = host.texts().toString();
        assertTrue(shown, shown.contains("Harbour Outdoor"));
        assertTrue(shown, shown.contains("Trail Running Jacket"));
        assertTrue(shown, shown.contains("Bamboo Chopping Board Set"));
        assertTrue(shown, shown.contains("NT$4,470"));
    }
}

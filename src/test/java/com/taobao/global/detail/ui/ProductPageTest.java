package com.taobao.global.detail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.login4android.login.LoginController;
import com.tmall.falsework.servicehub.ServiceHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.cart.split.SplitCartFloor;
import backend.Backend;
import host.Host;

/** The product page (/product/detail with the product link in "url") loads the item from the backend and shows it. */
@RunWith(RobolectricTestRunner.class)
public class ProductPageTest {

    private Host open(String url) {
        Application app = RuntimeEnvironment.getApplication();
        Host host = new Host();
        ARouter.getInstance().build("/product/detail").withString("url", url).navigation(app);
        return host.settle();
    }

    /** Taps the view showing {@code text} in the shown dialog (the SKU panel). */
    private static void tapInDialog(Host host, String text) {
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        host.settle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void productLinkShowsTheItemWithItsPrice() {
        Host host = open("https://item.shop.example/products/900001.html");

        assertTrue(String.valueOf(host.top()), host.top() instanceof TmgProductDetailActivity);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("Trail Running Jacket")));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("1,890")));
    }

    @Test
    public void addToCartPicksTheVariantAndQuantityAndTheCartHoldsIt() {
        LoginController.getInstance().pwdLogin("alice", "secret", false, null);
        // The start's "app" task registers the cart service (CartTab.initSdk); this test starts no tabs.
        ServiceHub.registerInstance(SplitCartFloor.class, new SplitCartFloor());
        Host host = open("https://item.shop.example/products/900001.html");

        host.tap("Add to cart");
        tapInDialog(host, "L");
        tapInDialog(host, "+");
        tapInDialog(host, "Confirm");

        assertTrue(host.texts().toString(), host.texts().contains("Added to cart"));
        String cart = new com.google.gson.Gson().toJson(Backend.get().state());
        assertTrue(cart, cart.contains("\"skuId\":\"900001002\",\"quantity\":2"));
    }
}

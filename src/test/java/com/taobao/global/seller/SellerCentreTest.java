/*
 * End-to-end Robolectric tests of the seller centre. Each one starts with the intro marked
 * finished and the seller account signed in before any page opens. Public static helpers build the
 * path step by step. sellerHome waits for the header's seller icon to become visible and taps it.
 * click taps a view by id and asserts the class of the activity that opens, and sellerSettings
 * chains the two. await polls settle up to 300 times and then asserts, so a condition that never
 * holds fails the test.
 */
package com.taobao.global.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.taobao.global.maintab.navigator.NaviTabActivity;
import com.taobao.global.seller.home.SellerHomeActivity;
import com.taobao.global.seller.settings.SellerSettingActivity;
import com.taobao.global.seller.settings.account.SellerAccountInfActivity;
import com.taobao.global.seller.settings.baseinf.SellerBaseInfActivity;
import com.taobao.global.seller.settings.baseinf.address.SellerBaseInfAddressActivity;
import com.taobao.global.seller.settings.baseinf.address.SellerBaseInfDetailAddressActivity;
import com.taobao.global.seller.settings.baseinf.business.SellerBaseInfBusinessActivity;
import com.taobao.login4android.Login;
import com.taobao.login4android.login.LoginController;
import com.taobao.tmoversea.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.BooleanSupplier;

import host.Host;

/**
 * The seller centre from the start: a seller signs in, the account tab shows the seller-centre
 * icon, which opens the seller home (/seller/home); its settings (/seller/setting) open the account,
 * base-info, business-info and address screens, each filled from the backend's seller account.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerCentreTest {

    @Before
    public void seller() {
        // The logout keeps a session left by an earlier test out of the seller's login. With
        // introFinished set, sellerHome can tap Account straight after start, with no "Start
        // shopping" step.
        Login.logout();
        app.platform.PlatformInfo.getStorage().putBoolean("introFinished", true);
        LoginController.getInstance().pwdLogin("harbour.outdoor", "secret1", false, null);
        // Idling runs the posted login work so the account tab loads as the seller.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void await(Host host, BooleanSupplier condition) {
        // The condition is checked again after each settle. After 300 tries, the final assertTrue
        // reports the failure.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            host.settle();
        }
        assertTrue(condition.getAsBoolean());
    }

    public static boolean shows(Host host, String text) {
        return host.texts().contains(text);
    }

    /** Account tab -> the header's seller-centre icon -> the seller home. */
    public static Host sellerHome() {
        Host host = new Host().start("");
        host.tap("Account");
        assertTrue(host.top() instanceof NaviTabActivity);
        // The icon may start hidden, so its visibility is waited for before it is tapped.
        await(host, () -> host.top().findViewById(R.id.seller_center_icon).getVisibility() == View.VISIBLE);
        host.tap(host.top().findViewById(R.id.seller_center_icon));
        assertTrue(String.valueOf(host.top()), host.top() instanceof SellerHomeActivity);
        return host;
    }

    /**
     * Returns the same host so calls can nest, as in click(click(...), ...).
     */
    public static Host click(Host host, int id, Class<? extends Activity> opens) {
        host.tap(host.top().findViewById(id));
        assertTrue(String.valueOf(host.top()), opens.isInstance(host.top()));
        return host;
    }

    public static Host sellerSettings() {
        return click(sellerHome(), R.id.seller_setting, SellerSettingActivity.class);
    }

    @Test
    public void theSellerCentreIconOpensTheSellerHomeWithTheShop() {
        Host host = sellerHome();
        await(host, () -> shows(host, "Harbour Outdoor"));
    }

    @Test
    public void aBuyerHasNoSellerCentreIcon() {
        Login.logout();
        // alice replaces the seller here. No looper idle follows, and the later await on her name
        // covers the wait.
        LoginController.getInstance().pwdLogin("alice", "secret1", false, null);
        Host host = new Host().start("");
        host.tap("Account");
        await(host, () -> shows(host, "Alice Chen"));
        // The icon must be found by id, since its visibility is read, and must not be VISIBLE;
        // gone or invisible both pass.
        assertFalse(host.top().findViewById(R.id.seller_center_icon).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theAccountScreenShowsTheSellersAccountFields() {
        Host host = click(sellerSettings(), R.id.seller_setting_item_account, SellerAccountInfActivity.class);
        await(host, () -> shows(host, "shop@harbour.example"));
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("Email") && texts.contains("Mei Harbour"));
    }

    @Test
    public void theBusinessInfoShowsTheChosenTypeAndNoFiles() {
        Host host = click(click(sellerSettings(), R.id.seller_setting_item_inf, SellerBaseInfActivity.class),
                R.id.seller_base_inf_business, SellerBaseInfBusinessActivity.class);
        await(host, () -> shows(host, "Limited company"));
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("Harbour Outdoor Ltd."));
        // The licence file name must not be shown: the "no files" part of the check.
        assertFalse(texts.toString(), texts.contains("licence-5001.pdf"));
    }

    @Test
    public void anAddressOpensItsDetails() {
        Host host = click(click(sellerSettings(), R.id.seller_setting_item_inf, SellerBaseInfActivity.class),
                R.id.seller_base_inf_address, SellerBaseInfAddressActivity.class);
        await(host, () -> shows(host, "Warehouse address"));
        // Tapping the street line opens that address's details.
        host.tap("8 Dock Lane");
        assertTrue(String.valueOf(host.top()), host.top() instanceof SellerBaseInfDetailAddressActivity);
        await(host, () -> shows(host, "Anle"));
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("Keelung") && texts.contains("204") && texts.contains("8 Dock Lane"));
        // indexOf returning -1 means the other address's street is absent, so only the tapped
        // address is shown.
        assertEquals(-1, texts.indexOf("12 Pier Road"));
    }
}

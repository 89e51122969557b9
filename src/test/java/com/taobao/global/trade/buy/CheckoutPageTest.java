/*
 * Opens the checkout route through ARouter with fixed buyParams, for alice, whose sign-in runs
 * before each test. Host settles the page, reads its shown texts and taps its views.
 * backendCheckout() reads back what the backend now holds, so each change is checked on screen and
 * on the server. openCheckout, applyVoucher and described are the shared steps: navigate and
 * settle, type a voucher code and apply it, and find a view by its content description. Some tests
 * save an address first. A test that does not save one opens a checkout with no address.
 */
package com.taobao.global.trade.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.taobao.login4android.login.LoginController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.taobao.tmoversea.android.R;

import backend.AsUser;
import backend.TradeHandlersTest;
import backend.handlers.AddressAsyncHandler;
import backend.handlers.BuyAsyncRenderHandler;
import host.Host;

/**
 * The checkout page reached by its route /trade/checkout with the buyParams the cart or "buy now"
 * hands it: the backend prices the order, and the page's changes go back to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class CheckoutPageTest {

    /**
     * Two lines: 2 of item 900001 and 1 of item 900004. That makes the "Subtotal (3 items)" row of
     * the summary.
     */
    private static final String BUY_PARAMS = "{\"items\":[{\"itemId\":\"900001\",\"skuId\":\"900001001\",\"quantity\":2},"
            + "{\"itemId\":\"900004\",\"skuId\":\"900004001\",\"quantity\":1}],\"orderFrom\":\"cart\"}";

    private Application app;
    /**
     * JUnit makes a new test instance for each test, so each test gets its own Host. Its
     * constructor first closes the activities that an earlier test's Host left open.
     */
    private final Host host = new Host();

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        LoginController.getInstance().pwdLogin("alice", "secret", false, null);
        // Runs what the sign-in queued on the main looper, so alice is signed in before any page
        // opens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void openCheckout() {
        ARouter.getInstance().build(Uri.parse("/trade/checkout")).withString("buyParams", BUY_PARAMS).navigation(app);
        // settle launches the activity that the route asked to start and runs the looper until the
        // page is quiet.
        host.settle();
    }

    /** alice's checkout as the backend holds it now. */
    private static String backendCheckout() throws Exception {
        // The render request with empty data returns alice's current checkout. Gson turns it into
        // a string, so the assertions can search it for prices and values.
        return new Gson().toJson(AsUser.call("alice", new BuyAsyncRenderHandler(), "{\"params\":{\"data\":{}}}"));
    }

    @Test
    public void theCheckoutShowsTheBackendsAddressPackagesItemsDeliveryAndTotal() throws Exception {
        // Saves an address for alice before the page opens, so the page has one to show.
        AsUser.call("alice", new AddressAsyncHandler(), TradeHandlersTest.ADDRESS_FORM);
        openCheckout();
        String shown = host.texts().toString();
        assertTrue(shown, shown.contains("Mei  0912345678"));
        assertTrue(shown, shown.contains("Harbour Outdoor Ships from the seller") && shown.contains("Maple Kitchenware Ships from the seller"));
        assertTrue(shown, shown.contains("Trail Running Jacket") && shown.contains("Bamboo Chopping Board Set"));
        assertTrue(shown, shown.contains("Standard delivery") && shown.contains("Express delivery"));
        assertTrue(shown, shown.contains("Apply") && shown.contains("Place Order"));
        // The total with standard delivery: a subtotal of NT$4,470 plus NT$60 shipping.
        assertTrue(shown, shown.contains("NT$4,530"));
    }

    /** On a phone's screen, with the text as drawn there, no row takes the page's first focus and scrolls the list. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void onAPhoneTheCheckoutOpensAtItsFirstRow() throws Exception {
        AsUser.call("alice", new AddressAsyncHandler(), TradeHandlersTest.ADDRESS_FORM);
        openCheckout();
        androidx.recyclerview.widget.RecyclerView list = ((TMGBuyActivity) host.top()).floorContainer.getRecyclerView();
        // A first row whose top is 0 shows that the list was not scrolled when the page opened.
        assertEquals(0, list.getChildAt(0).getTop());
    }

    @Test
    public void choosingExpressDeliveryAddsItsFee() throws Exception {
        openCheckout();
        assertTrue(host.texts().toString(), host.texts().contains("NT$4,530"));
        // Checks that no text on the page contains the word "floorType".
        assertTrue(host.texts().toString(), !host.texts().toString().contains("floorType"));
        host.tap("Express delivery");
        String shown = host.texts().toString();
        // Express delivery raises the total from NT$4,530 to NT$4,680, which is NT$150 more.
        assertTrue(shown, shown.contains("NT$4,680"));
        assertTrue(backendCheckout(), backendCheckout().contains("NT$4,680"));
    }

    /** With the network gone, a tap on a delivery option leaves the order shown as it was. */
    @Test
    public void offlineChoosingADeliveryKeepsTheOrderShown() {
        openCheckout();
        mtopsdk.mtop.global.MtopConfig gateway = mtopsdk.mtop.intf.Mtop.instance(app).getMtopConfig();
        mtopsdk.network.Call.Factory online = gateway.callFactory;
        // Every gateway call now throws. The finally block puts the online factory back so later
        // tests reach the backend.
        gateway.callFactory = request -> {
            throw new IllegalStateException("offline");
        };
        try {
            host.tap("Express delivery");
        } finally {
            gateway.callFactory = online;
        }
        String shown = host.texts().toString();
        // The item and the standard-delivery total NT$4,530 are still shown after the failed call.
        assertTrue(shown, shown.contains("Trail Running Jacket") && shown.contains("NT$4,530"));
    }

    @Test
    public void theOrderSummaryListsTheBackendsSubtotalShippingAndVoucher() {
        openCheckout();
        applyVoucher("7002");
        java.util.List<String> shown = host.texts();
        // Each line of the summary: its title, then its value.
        assertEquals(shown.toString(), "NT$4,470", shown.get(shown.indexOf("Subtotal (3 items) ") + 1));
        // The summary adds up: subtotal 4,470 plus shipping 60 makes the 4,530 total. If a title
        // is missing, indexOf returns -1 and get(0) compares against the first text, so the test
        // still fails and shows the full list.
        assertEquals(shown.toString(), "NT$60", shown.get(shown.indexOf("Shipping fee ") + 1));
        assertEquals(shown.toString(), "-NT$300", shown.get(shown.indexOf("Voucher ") + 1));
    }

    /** Types code into the voucher field and taps its button. */
    private void applyVoucher(String code) {
        EditText input = (EditText) described("voucherInput_1|voucher_input");
        input.setText(code);
        // Host.tap matches content descriptions as well as texts, so the button is found by its
        // description.
        host.tap("voucherInput_1|button_text");
    }

    private android.view.View described(String description) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        host.top().getWindow().getDecorView().findViewsWithText(found, description, android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Throws IndexOutOfBoundsException when no view carries the description.
        return found.get(0);
    }

    @Test
    public void aVoucherCodeTakesItsDiscountOff() throws Exception {
        openCheckout();
        applyVoucher("7002");
        String shown = host.texts().toString();
        assertTrue(shown, shown.contains("Remove"));
        // With code 7002, 4,530 minus the NT$300 voucher leaves 4,230.
        assertTrue(shown, shown.contains("NT$4,230"));
        assertTrue(backendCheckout(), backendCheckout().contains("NT$4,230"));
    }

    @Test
    public void anUnknownVoucherCodeIsRefused() throws Exception {
        openCheckout();
        applyVoucher("9999");
        String shown = host.texts().toString();
        assertTrue(shown, shown.contains("This voucher code is not valid"));
        // A refused code leaves the total unchanged at 4,530.
        assertTrue(shown, shown.contains("NT$4,530"));
    }

    @Test
    public void aNoteToTheSellerIsSaved() throws Exception {
        openCheckout();
        EditText note = (EditText) described("textEdit_note|edit_text");
        note.requestFocus();
        note.setText("Please leave it at the door");
        host.tap("textEdit_note|edit_button");
        // The saved note shows up as a "value" field in the backend's checkout.
        assertTrue(backendCheckout(), backendCheckout().contains("\"value\":\"Please leave it at the door\""));
    }

    @Test
    public void theBuyersIdNumberIsSaved() throws Exception {
        openCheckout();
        ((EditText) described("identityEditor_1|text_edit")).setText("A123456789");
        host.tap("identityEditor_1|btn_save");
        assertTrue(backendCheckout(), backendCheckout().contains("A123456789"));
    }

    @Test
    public void theIdTypePickedInItsSheetIsKept() throws Exception {
        openCheckout();
        // Opens the ID type sheet from its current choice, picks Passport and confirms it. In the
        // backend this is selectedIndex 1.
        host.tap("National ID");
        host.tap("Passport");
        host.tap("Confirm");
        assertTrue(host.texts().toString(), host.texts().contains("Passport"));
        assertTrue(backendCheckout(), backendCheckout().contains("\"selectedIndex\":1"));
    }

    @Test
    public void deletingAnItemTakesItOutOfTheOrder() throws Exception {
        openCheckout();
        host.tap("Delete");
        String shown = host.texts().toString();
        assertTrue(shown, !shown.contains("Trail Running Jacket"));
        // Only the other line, worth NT$750, is left in the order.
        assertTrue(shown, shown.contains("NT$750"));
        assertTrue(backendCheckout(), !backendCheckout().contains("Trail Running Jacket"));
    }

    @Test
    public void anotherAddressIsPickedOnTheAddressPage() throws Exception {
        AsUser.call("alice", new AddressAsyncHandler(), TradeHandlersTest.ADDRESS_FORM);
        // A second address, for Kai, is saved. Mei's first address stays the one shown.
        AsUser.call("alice", new AddressAsyncHandler(), TradeHandlersTest.ADDRESS_FORM.replace("Mei", "Kai").replace("0912345678", "0987654321"));
        openCheckout();
        android.app.Activity checkout = host.top();
        assertTrue(host.texts().toString(), host.texts().toString().contains("Mei  0912345678"));
        host.tap("Change");
        android.app.Activity select = host.top();
        host.tap("Kai");
        // Hands the address page's result code and data to the checkout, matched by the intent
        // that page was started with. settle then lets the checkout redraw.
        shadowOf(checkout).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        host.settle();
        assertTrue(host.texts().toString(), host.texts().toString().contains("Kai  0987654321"));
        assertTrue(backendCheckout(), backendCheckout().contains("Kai  0987654321"));
    }

    @Test
    public void withoutAnAddressPlaceOrderSaysWhatIsMissingAndStoresNoOrder() {
        openCheckout();
        ((EditText) described("identityEditor_1|text_edit")).setText("A123456789");
        host.tap("identityEditor_1|btn_save");
        host.tap("Place Order");
        assertEquals("Add a shipping address first", ShadowToast.getTextOfLatestToast());
        // The page stays on the checkout and does not move on.
        assertEquals("TMGBuyActivity", host.top().getClass().getSimpleName());
        backend.ServerState server = backend.Backend.get().state();
        java.util.List<?> orders = server.userState(server.findUser("alice").userId).peek("orders");
        // An order list that is null or empty both mean that no order was stored for alice.
        assertTrue(String.valueOf(orders), orders == null || orders.isEmpty());
    }

    @Test
    public void withoutBuyParamsThePageSaysTheOrderCannotBePlaced() {
        // The same route as openCheckout, but without buyParams.
        ARouter.getInstance().build(Uri.parse("/trade/checkout")).navigation(app);
        host.settle();
        android.view.View toast = ShadowToast.getLatestToast().getView();
        // The toast uses a custom view, so its text is read from that view's text_content field.
        assertEquals("This order cannot be placed: the checkout details are missing.",
                ((android.widget.TextView) toast.findViewById(R.id.text_content)).getText().toString());
    }
}

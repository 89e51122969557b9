/*
 * Drives the checkout page, opened by its route with one fixed item, in a Robolectric app through
 * a Host that taps, settles and reads the shown texts. Every test has alice signed in by signIn,
 * opens the checkout and waits for its payment method, then picks a method from the sheet or
 * places the order. Results are checked on screen, in the top activity's class, and in the
 * backend's checkout answer read through BuyAsyncRenderHandler. Tests that place an order first
 * store an address for alice, and the card and wallet tests set PaymentProcessor paid.
 */
package com.taobao.global.trade.buy;

import static host.Host.find;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.global.payment.ui.GlobalPaymentActivity;
import com.alibaba.global.payment.ui.GlobalPaymentResultActivity;
import com.google.gson.Gson;
import com.taobao.login4android.login.LoginController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import backend.AsUser;
import backend.TradeHandlersTest;
import backend.handlers.AddressAsyncHandler;
import backend.handlers.BuyAsyncRenderHandler;
import backend.handlers.PaymentProcessor;
import host.Host;

/** The payment method part of the checkout page (/trade/checkout as the cart opens it): choose a method, place the order, pay. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class CheckoutPaymentTest {

    /**
     * One unit of item 900001, SKU 900001001, ordered from the cart; the JSON goes to the checkout
     * route as its buyParams extra.
     */
    private static final String BUY_PARAMS = "{\"items\":[{\"itemId\":\"900001\",\"skuId\":\"900001001\",\"quantity\":1}],\"orderFrom\":\"cart\"}";

    private Application app;
    private final Host host = new Host();

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        // Running the posted main-looper tasks lets the sign-in finish before any test navigates.
        LoginController.getInstance().pwdLogin("alice", "secret", false, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the checkout and waits for its payment part (the payment page data is read on a pool thread). */
    private void openCheckout() throws Exception {
        ARouter.getInstance().build(Uri.parse("/trade/checkout")).withString("buyParams", BUY_PARAMS).navigation(app);
        host.settle();
        waitFor(() -> host.texts().contains("Credit or debit card"));
    }

    private void waitFor(java.util.function.BooleanSupplier shown) throws Exception {
        // Polls up to 300 times with a real 100 ms sleep, about 30 seconds in all, and settles the
        // host after each sleep so that results arriving meanwhile are handled; it returns quietly
        // on timeout, so the caller's assertion reports the failure.
        for (int i = 0; i < 300 && !shown.getAsBoolean(); i++) {
            Thread.sleep(100);
            host.settle();
        }
    }

    private static String backendCheckout() throws Exception {
        // Asks the backend, as alice, for the checkout render and turns the answer into JSON; the
        // selected method sits inside a string value there, so callers search for it with escaped
        // quotes.
        return new Gson().toJson(AsUser.call("alice", new BuyAsyncRenderHandler(), "{\"params\":{\"data\":{}}}"));
    }

    /** The payment methods sheet over the checkout, or null. */
    private View methodSheet() {
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) host.top()).getSupportFragmentManager()
                .findFragmentByTag("PaymentFrontContainerFragment");
        // Null while the fragment is absent, its dialog not yet built, or the dialog dismissed,
        // which lets callers wait both for the sheet to open and for it to close.
        return sheet == null || sheet.getDialog() == null || !sheet.getDialog().isShowing() ? null
                : sheet.getDialog().getWindow().getDecorView();
    }


    /** Taps the method in the sheet that tapping the checkout's payment method opens. */
    private void chooseMethod(String title) throws Exception {
        // The checkout shows the current method's title, the card by default, and tapping that
        // title opens the methods sheet.
        host.tap("Credit or debit card");
        waitFor(() -> methodSheet() != null && find(methodSheet(), title) != null);
        host.tap(find(methodSheet(), title));
        // A pick is done only once the checkout shows the new title and the sheet has closed.
        waitFor(() -> host.texts().contains(title) && methodSheet() == null);
    }

    private View described(String description) {
        ArrayList<View> found = new ArrayList<>();
        host.top().getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Throws if no view carries the description, since get(0) is taken on an empty list.
        return found.get(0);
    }

    /** Address (kept by the backend) and ID number (typed on the page) make the order placeable. */
    private void readyToPlace() {
        ((EditText) described("identityEditor_1|text_edit")).setText("A123456789");
        host.tap("identityEditor_1|btn_save");
    }

    @Test
    public void thePaymentMethodShowsInsideCheckout() throws Exception {
        openCheckout();
        assertTrue(host.texts().toString(), host.texts().contains("Credit or debit card"));
    }

    @Test
    public void tappingTheMethodListsTheMethodsAndThePickedOneIsKept() throws Exception {
        openCheckout();
        chooseMethod("Shop wallet");
        String shown = host.texts().toString();
        assertTrue(shown, host.texts().contains("Shop wallet"));
        assertFalse(shown, host.texts().contains("Credit or debit card"));
        // The choice must also reach the backend, not only the screen.
        assertTrue(backendCheckout(), backendCheckout().contains("\\\"selectedMethod\\\":\\\"WALLET\\\""));
    }

    /**
     * The widget is a compound input; the EditText with id et_content inside it takes the text,
     * and settling lets the page react to it.
     */
    private void type(int widget, String text) {
        ((EditText) host.top().findViewById(widget).findViewById(com.taobao.tmoversea.android.R.id.et_content)).setText(text);
        host.settle();
    }

    @Test
    public void placingAnOrderWithTheCardOpensTheCashierOfTheOrderWhereTheCardPays() throws Exception {
        PaymentProcessor.setPaid(true);
        AsUser.call("alice", new AddressAsyncHandler(), TradeHandlersTest.ADDRESS_FORM);
        openCheckout();
        readyToPlace();
        host.tap("Place Order");
        // Placing the order with the default card goes to the payment activity, not straight to a
        // result.
        waitFor(() -> host.top() instanceof GlobalPaymentActivity);
        String shown = host.texts().toString();
        assertTrue(shown, host.top() instanceof GlobalPaymentActivity);
        assertTrue(shown, shown.contains("Pay NT$ 1,890"));

        // Card number, holder, expiry and CVV fill the cashier's card form before the pay button
        // with the same amount is tapped.
        type(com.taobao.tmoversea.android.R.id.cnl_card_number, "5555555555554444");
        type(com.taobao.tmoversea.android.R.id.chnl_card_holder, "ALICE CHEN");
        type(com.taobao.tmoversea.android.R.id.chnl_card_date, "12/30");
        type(com.taobao.tmoversea.android.R.id.ccl_cardcvv, "123");
        host.tap("Pay NT$ 1,890");
        waitFor(() -> host.top() instanceof GlobalPaymentResultActivity);
        shown = host.texts().toString();
        assertTrue(shown, shown.contains("Payment successful"));
        // 4444 is the last four digits of the card number typed above.
        assertTrue(shown, shown.contains("with the card ending 4444"));
    }

    @Test
    public void closingTheMethodsSheetKeepsTheChosenMethod() throws Exception {
        openCheckout();
        host.tap("Credit or debit card");
        waitFor(() -> methodSheet() != null && find(methodSheet(), "Shop wallet") != null);
        // Closes the sheet with its action bar close button, without picking a method.
        host.tap(methodSheet().findViewById(com.taobao.tmoversea.android.R.id.float_actionbar_close));
        assertTrue(methodSheet() == null);
        assertTrue(host.texts().toString(), host.texts().contains("Credit or debit card"));
        // The backend still holds CARD, the default, after the sheet is closed.
        assertTrue(backendCheckout(), backendCheckout().contains("\\\"selectedMethod\\\":\\\"CARD\\\""));
    }

    @Test
    public void placingAnOrderWithTheWalletPaysAndShowsTheResult() throws Exception {
        PaymentProcessor.setPaid(true);
        AsUser.call("alice", new AddressAsyncHandler(), TradeHandlersTest.ADDRESS_FORM);
        openCheckout();
        chooseMethod("Shop wallet");
        readyToPlace();
        host.tap("Place Order");
        waitFor(() -> host.top() instanceof GlobalPaymentResultActivity);
        String shown = host.texts().toString();
        assertTrue(shown, host.top() instanceof GlobalPaymentResultActivity);
        assertTrue(shown, shown.contains("Payment successful"));
    }

    @Test
    public void placingAnOrderToPayAtAStoreShowsItsPaymentCode() throws Exception {
        // No PaymentProcessor.setPaid here: a store payment ends on a result page that shows a
        // code and the amount to pay, not a success.
        AsUser.call("alice", new AddressAsyncHandler(), TradeHandlersTest.ADDRESS_FORM);
        openCheckout();
        chooseMethod("Pay at a convenience store");
        readyToPlace();
        host.tap("Place Order");
        waitFor(() -> host.top() instanceof GlobalPaymentResultActivity);
        String shown = host.texts().toString();
        assertTrue(shown, shown.contains("Payment code"));
        assertTrue(shown, shown.contains("Amount to pay"));
    }
}

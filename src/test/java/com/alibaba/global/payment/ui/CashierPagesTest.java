/*
 * Exercises the cashier and result pages end to end against the test backend. Before each test the
 * user signs in, and a payment order with a new id, an amount of 1890 and a title is registered
 * for them. Tests open the cashier by routing its link, then fill fields or pick a method by
 * tapping visible texts, and they poll with real sleeps plus host settles wherever work runs
 * outside the main looper. PaymentProcessor switches, set before the cashier opens, decide whether
 * the processor pays, asks for a texted code or asks to confirm the card. The NOTIFY_PAY_SUCCESS
 * broadcast shows whether the app was told of a payment.
 */
package com.alibaba.global.payment.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import java.util.List;

import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.login4android.login.LoginController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;
import backend.ServerState;
import backend.handlers.PaymentOrders;
import backend.handlers.PaymentProcessor;
import host.Host;

/** The cashier (/payment/pay) and the result page (/payment/result) for an order waiting in the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CashierPagesTest {

    /**
     * Used by every helper below; JUnit creates a new test instance, and with it a new host, for
     * each test.
     */
    private final Host host = new Host();
    private String orderId;

    @Before
    public void anOrderWaitsForPayment() {
        LoginController.getInstance().pwdLogin("alice", "secret", false, null);
        host.settle();
        ServerState server = Backend.get().state();
        // Taken from the server's counter, so each test's order gets its own id.
        orderId = String.valueOf(server.nextId());
        // 1890 is the amount shown as "NT$ 1,890", and the pay button's label repeats it in every
        // test.
        PaymentOrders.register(server, server.findUser("alice").userId, orderId, 1890, "Trail Running Jacket");
    }

    private void openCashier() {
        // The order id travels as the orderIds query parameter; the settle lets the page start and
        // load the order.
        ARouter.getInstance().build(Uri.parse("https://h5.shop.example/payment/pay?orderIds=" + orderId))
                .navigation(RuntimeEnvironment.getApplication());
        host.settle();
    }

    @Test
    public void theCashierShowsTheAmountAndThePaymentMethods() {
        openCashier();
        String texts = host.texts().toString();
        assertTrue(texts, host.top() instanceof GlobalPaymentActivity);
        assertTrue(texts, texts.contains("Trail Running Jacket"));
        assertTrue(texts, texts.contains("NT$ 1,890"));
        assertTrue(texts, texts.contains("Credit or debit card"));
        assertTrue(texts, texts.contains("Shop wallet"));
    }

    @Test
    public void theSpinnerOfACashierRecreatedWhileLoadingGoesWhenLoadingEnds() {
        openCashier();
        // A second cashier activity built from the same intent, so the test can drive its
        // lifecycle directly through the controller.
        org.robolectric.android.controller.ActivityController<com.taobao.taiwan.payment.TwPaymentActivity> page =
                org.robolectric.Robolectric.buildActivity(com.taobao.taiwan.payment.TwPaymentActivity.class, host.top().getIntent()).setup();
        page.get().showLoadingView();
        host.settle();
        // Recreated while the spinner shows: the fragment manager restores the loading dialog
        // fragment into the new instance, and hideLoadingView on that new instance must still
        // remove it.
        page.recreate();
        host.settle();
        page.get().hideLoadingView();
        host.settle();
        assertTrue(page.get().getSupportFragmentManager()
                .findFragmentByTag(com.taobao.taiwan.payment.TwPaymentLoadingDialogFragment.TAG) == null);
    }

    private boolean paySuccessSent() {
        // Robolectric records every broadcast sent through the application, so the scan also finds
        // one sent earlier in the same test.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (Intent intent : sent) {
            if ("NOTIFY_PAY_SUCCESS".equals(intent.getAction())) return true;
        }
        return false;
    }

    @Test
    public void aWalletPaymentTheProcessorRefusesShowsTheResultNotPaid() {
        // Unlike the next test, this one makes no setPaid(true) call, and the assertions expect
        // the result page to report the payment as not completed.
        openCashier();
        host.tap("Shop wallet");
        host.tap("Pay NT$ 1,890");
        String texts = host.texts().toString();
        assertTrue(texts, host.top() instanceof GlobalPaymentResultActivity);
        assertTrue(texts, texts.contains("Payment not completed"));
        assertTrue(texts, texts.contains("Try again"));
        assertFalse(paySuccessSent());
    }

    @Test
    public void aWalletPaymentTheProcessorTakesShowsSuccessAndTellsTheApp() {
        PaymentProcessor.setPaid(true);
        openCashier();
        host.tap("Shop wallet");
        host.tap("Pay NT$ 1,890");
        String texts = host.texts().toString();
        assertTrue(texts, host.top() instanceof GlobalPaymentResultActivity);
        assertTrue(texts, texts.contains("Payment successful"));
        assertTrue(paySuccessSent());
    }

    private void type(int widget, String text) {
        // Each card field is a compound widget, and every one has an inner et_content view, so the
        // EditText must be looked up inside the given widget.
        android.view.View w = host.top().findViewById(widget);
        ((android.widget.EditText) w.findViewById(com.taobao.tmoversea.android.R.id.et_content)).setText(text);
        host.settle();
    }

    @Test
    public void aCardPaymentGoesThroughTheCardTokenAndIsPaid() throws Exception {
        PaymentProcessor.setPaid(true);
        openCashier();
        type(com.taobao.tmoversea.android.R.id.cnl_card_number, "4111111111111111");
        type(com.taobao.tmoversea.android.R.id.chnl_card_holder, "ALICE CHEN");
        type(com.taobao.tmoversea.android.R.id.chnl_card_date, "12/30");
        type(com.taobao.tmoversea.android.R.id.ccl_cardcvv, "123");
        host.tap("Pay NT$ 1,890");
        // Polls up to 300 times at 100 ms, about 30 seconds; the real sleeps give work outside the
        // main looper time to finish between settles.
        for (int i = 0; i < 300 && !(host.top() instanceof GlobalPaymentResultActivity); i++) {
            Thread.sleep(100);
            host.settle();
        }
        String texts = host.texts().toString();
        assertTrue(texts, texts.contains("Payment successful"));
        // Only the card's last four digits are expected on the result page.
        assertTrue(texts, texts.contains("with the card ending 1111"));
    }

    @Test
    public void aCardNumberFailingTheCheckDigitIsRefusedOnTheCashier() throws Exception {
        PaymentProcessor.setPaid(true);
        openCashier();
        // Same number as the paid test with the last digit changed, so the Luhn check digit no
        // longer matches.
        type(com.taobao.tmoversea.android.R.id.cnl_card_number, "4111111111111112");
        type(com.taobao.tmoversea.android.R.id.chnl_card_holder, "ALICE CHEN");
        type(com.taobao.tmoversea.android.R.id.chnl_card_date, "12/30");
        type(com.taobao.tmoversea.android.R.id.ccl_cardcvv, "123");
        host.tap("Pay NT$ 1,890");
        // A fixed half-second wait, because a refusal leaves the cashier on top and there is no
        // page change to poll for.
        Thread.sleep(500);
        host.settle();
        assertTrue(host.top() instanceof GlobalPaymentActivity);
        assertTrue(host.texts().toString(), host.texts().contains("Enter a valid card number"));
        assertFalse(paySuccessSent());
    }

    @Test
    public void aSlashTypedAfterOneMonthDigitIsKeptOnce() {
        openCashier();
        android.widget.EditText date = host.top().findViewById(com.taobao.tmoversea.android.R.id.chnl_card_date)
                .findViewById(com.taobao.tmoversea.android.R.id.et_content);
        // Typing one month digit and then a slash must give "1/", without a doubled separator.
        date.append("1");
        date.append("/");
        host.settle();
        assertTrue(date.getText().toString(), "1/".equals(date.getText().toString()));
    }

    /**
     * Shared path of the refusal tests: it fills all four card fields, taps pay, then waits half a
     * second and settles.
     */
    private void payWithCard(String number, String date, String cvv) throws Exception {
        openCashier();
        type(com.taobao.tmoversea.android.R.id.cnl_card_number, number);
        type(com.taobao.tmoversea.android.R.id.chnl_card_holder, "ALICE CHEN");
        type(com.taobao.tmoversea.android.R.id.chnl_card_date, date);
        type(com.taobao.tmoversea.android.R.id.ccl_cardcvv, cvv);
        host.tap("Pay NT$ 1,890");
        Thread.sleep(500);
        host.settle();
    }

    @Test
    public void anExpiredCardIsRefusedOnTheCashier() throws Exception {
        PaymentProcessor.setPaid(true);
        // The expiry given here is one the cashier must refuse, showing the MM/YY hint.
        payWithCard("4111111111111111", "01/20", "123");
        assertTrue(host.top() instanceof GlobalPaymentActivity);
        assertTrue(host.texts().toString(), host.texts().contains("Enter a valid expiry date (MM/YY)"));
        assertFalse(paySuccessSent());
    }

    @Test
    public void aShortSecurityCodeIsRefusedOnTheCashier() throws Exception {
        PaymentProcessor.setPaid(true);
        // Two digits instead of three for the security code.
        payWithCard("4111111111111111", "12/30", "12");
        assertTrue(host.top() instanceof GlobalPaymentActivity);
        assertTrue(host.texts().toString(), host.texts().contains("The security code is the 3 digits on the back of the card"));
        assertFalse(paySuccessSent());
    }

    private android.app.Dialog codeSheet() throws Exception {
        // Polls up to 300 times for the latest dialog that is showing and holds the countdown
        // view, which marks the code sheet.
        for (int i = 0; i < 300; i++) {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && d.findViewById(com.taobao.tmoversea.android.R.id.tv_count_down) != null) return d;
            Thread.sleep(100);
            host.settle();
        }
        throw new AssertionError("no code sheet; shown: " + host.texts());
    }

    private void enterCode(android.app.Dialog sheet, String code) throws Exception {
        ((android.widget.EditText) sheet.findViewById(com.taobao.tmoversea.android.R.id.et_content)).setText(code);
        // tv_right is the sheet's confirm control; ten settle rounds of 100 ms follow, with no
        // condition to wait on.
        host.tap(sheet.findViewById(com.taobao.tmoversea.android.R.id.tv_right));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            host.settle();
        }
    }

    @Test
    public void aCardTheBankAsksACodeForIsPaidOnlyWithTheTextedCode() throws Exception {
        PaymentProcessor.setPaid(true);
        // The bank step will accept only this code.
        PaymentProcessor.requireOtp("482913");
        openCashier();
        type(com.taobao.tmoversea.android.R.id.cnl_card_number, "4111111111111111");
        type(com.taobao.tmoversea.android.R.id.chnl_card_holder, "ALICE CHEN");
        type(com.taobao.tmoversea.android.R.id.chnl_card_date, "12/30");
        type(com.taobao.tmoversea.android.R.id.ccl_cardcvv, "123");
        host.tap("Pay NT$ 1,890");

        android.app.Dialog sheet = codeSheet();
        android.widget.TextView title = sheet.findViewById(com.taobao.tmoversea.android.R.id.tv_title);
        assertTrue(title.getText().toString().contains("Enter the code your bank sent"));
        assertTrue(host.top() instanceof GlobalPaymentActivity);

        // A wrong code must keep a sheet up with an error title and send no success broadcast.
        enterCode(sheet, "111111");
        // The latest dialog is fetched again, since the error may be shown on a new sheet.
        sheet = codeSheet();
        title = sheet.findViewById(com.taobao.tmoversea.android.R.id.tv_title);
        assertTrue(title.getText().toString(), title.getText().toString().contains("That code is not right"));
        assertFalse(paySuccessSent());

        enterCode(sheet, "482913");
        for (int i = 0; i < 300 && !(host.top() instanceof GlobalPaymentResultActivity); i++) {
            Thread.sleep(100);
            host.settle();
        }
        String texts = host.texts().toString();
        assertTrue(texts, texts.contains("Payment successful"));
        assertTrue(paySuccessSent());
    }

    @Test
    public void payingAtAStoreShowsThePaymentCodeAndTheTimeLeftOnTheResultPage() {
        openCashier();
        host.tap("Pay at a convenience store");
        host.tap("Pay NT$ 1,890");
        String texts = host.texts().toString();
        assertTrue(texts, host.top() instanceof GlobalPaymentResultActivity);
        assertTrue(texts, texts.contains("Pay at a convenience store"));
        assertTrue(texts, texts.contains("Payment code"));
        // Accepts a payment code of three four-digit groups joined by dashes.
        assertTrue(texts, texts.matches(".*\\d{4}-\\d{4}-\\d{4}.*"));
        assertTrue(texts, texts.contains("Amount to pay"));
        // The hours field may read 71 or 72, so the check passes whether or not the countdown has
        // already ticked below 72 hours.
        assertTrue(texts, texts.matches(".*Time left to pay: 7[12]:\\d\\d:\\d\\d.*"));
        assertFalse(paySuccessSent());
    }

    private void waitFor(String text) throws Exception {
        for (int i = 0; i < 300 && !host.texts().toString().contains(text); i++) {
            Thread.sleep(100);
            host.settle();
        }
    }

    private android.app.Dialog cardSheet() throws Exception {
        for (int i = 0; i < 300; i++) {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // Matches any showing dialog that has an et_content field; the code sheet has one too,
            // so this helper is used only where no code sheet is expected.
            if (d != null && d.isShowing() && d.findViewById(com.taobao.tmoversea.android.R.id.et_content) != null) return d;
            Thread.sleep(100);
            host.settle();
        }
        throw new AssertionError("no card sheet; shown: " + host.texts());
    }

    private void confirmCard(String number) throws Exception {
        android.app.Dialog sheet = cardSheet();
        ((android.widget.EditText) sheet.findViewById(com.taobao.tmoversea.android.R.id.et_content)).setText(number);
        host.settle();
        host.tap(sheet.findViewById(com.taobao.tmoversea.android.R.id.tv_right));
    }

    @Test
    public void aCardTheBankWantsConfirmedIsPaidOnceItsNumberIsEnteredOnTheResultPage() throws Exception {
        PaymentProcessor.setPaid(true);
        // With the card check on, the payment stops on the result page until the card number is
        // confirmed there.
        PaymentProcessor.requireCardCheck(true);
        openCashier();
        type(com.taobao.tmoversea.android.R.id.cnl_card_number, "4111111111111111");
        type(com.taobao.tmoversea.android.R.id.chnl_card_holder, "ALICE CHEN");
        type(com.taobao.tmoversea.android.R.id.chnl_card_date, "12/30");
        type(com.taobao.tmoversea.android.R.id.ccl_cardcvv, "123");
        host.tap("Pay NT$ 1,890");
        waitFor("Confirm your card");
        assertTrue(host.texts().toString(), host.top() instanceof GlobalPaymentResultActivity);
        assertTrue(host.texts().toString(), host.texts().contains("Confirm your card"));

        // Another card's number is refused by the card service: nothing is paid.
        confirmCard("4242424242424242");
        // Polls for a toast for up to about two seconds, since the refusal is reported as a toast
        // and not as a page change.
        for (int i = 0; i < 20 && org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            host.settle();
        }
        assertTrue(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()),
                "Something went wrong, please try again".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertFalse(paySuccessSent());

        // The number that was actually used to pay is accepted, and the result page then reports
        // success.
        confirmCard("4111111111111111");
        waitFor("Payment successful");
        String texts = host.texts().toString();
        assertTrue(texts, texts.contains("Payment successful"));
        assertTrue(texts, texts.contains("with the card ending 1111"));
    }

    @Test
    public void theResultLinkOfAnUnpaidOrderOffersTheCashierAgain() {
        // The result link is routed without first visiting the cashier, so the order is still
        // unpaid.
        ARouter.getInstance().build(Uri.parse("https://h5.shop.example/payment/result?version=2&orderIds=" + orderId))
                .navigation(RuntimeEnvironment.getApplication());
        host.settle();
        String texts = host.texts().toString();
        assertTrue(texts, host.top() instanceof GlobalPaymentResultActivity);
        assertTrue(texts, texts.contains("This order has not been paid yet"));
        // Try again must lead back to the cashier for the same order, with its pay button still
        // showing the amount.
        host.tap("Try again");
        texts = host.texts().toString();
        assertTrue(texts, host.top() instanceof GlobalPaymentActivity);
        assertTrue(texts, texts.contains("Pay NT$ 1,890"));
    }
}

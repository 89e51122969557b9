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

    private final Host host = new Host();
    private String orderId;

    @Before
    public void anOrderWaitsForPayment() {
        LoginController.getInstance().pwdLogin("alice", "secret", false, null);
        host.settle();
        ServerState server = Backend.get().state();
        orderId = String.valueOf(server.nextId());
        PaymentOrders.register(server, server.findUser("alice").userId, orderId, 1890, "Trail Running Jacket");
    }

    private void openCashier() {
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

    private boolean paySuccessSent() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (Intent intent : sent) {
            if ("NOTIFY_PAY_SUCCESS".equals(intent.getAction())) return true;
        }
        return false;
    }

    @Test
    public void aWalletPaymentTheProcessorRefusesShowsTheResultNotPaid() {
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
}

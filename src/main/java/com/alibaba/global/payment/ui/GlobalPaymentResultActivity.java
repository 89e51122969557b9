/*
 * Hosts the payment result screen. On first creation it puts a PaymentResultFragment, built from
 * the query parameters, into the content frame under a fixed tag. It routes bindComponent to the
 * overridable handlePayResult hook.
 */
package com.alibaba.global.payment.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.global.payment.ui.fragments.PaymentResultFragment;
import com.taobao.tmoversea.android.R;

import payment.core.PaymentCore;
import payment.ui.page.PaymentBaseActivity;
import app.ui.toolbar.ToolbarHost;

public class GlobalPaymentResultActivity extends PaymentBaseActivity implements ToolbarHost {

    @Override
    public int getLayoutResId() {
        return R.layout.payment_activity_payment_result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fragmentManager is inherited from PaymentBaseActivity
        if (fragmentManager.findFragmentByTag("PaymentResultFragment") == null) {
            PaymentResultFragment fragment = PaymentResultFragment.newInstance(getQueryParams());
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.content_frame, fragment, "PaymentResultFragment");
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final void bindComponent(PaymentCore engine) {
        handlePayResult(engine);
    }

    /**
     * Called from bindComponent; empty by default, subclasses may override.
     *
     * @param engine
     */
    public void handlePayResult(PaymentCore engine) {
    }

}

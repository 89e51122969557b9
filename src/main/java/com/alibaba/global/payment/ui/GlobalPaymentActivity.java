/*
 * Hosts the payment screen. The activity supplies its layout and, on first creation, puts a
 * PaymentSecondFragment into the content frame, with the page's query parameters as its arguments.
 * It registers that fragment under the channel-list tag, which is the tag the check in onCreate
 * looks for.
 */
package com.alibaba.global.payment.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.global.payment.sdk.ui.PaymentSecondFragment;
import com.alibaba.global.payment.ui.fragments.PaymentChannelListFragment;
import com.taobao.tmoversea.android.R;

import payment.ui.page.PaymentBaseActivity;

public class GlobalPaymentActivity extends PaymentBaseActivity {

    public FragmentManager fragmentManager2;

    @Override
    public int getLayoutResId() {
        return R.layout.payment_activity_payment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager2 = getSupportFragmentManager();
        // Skipped when a fragment with this tag already exists, as when the FragmentManager
        // restores it after recreation; adding it again would stack a second copy.
        if (fragmentManager2.findFragmentByTag(PaymentChannelListFragment.FRAGMENT_TAG) == null) {
            Fragment fragment = new PaymentSecondFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(PaymentChannelListFragment.PAY_PARAMS, getQueryParams());
            fragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = fragmentManager2.beginTransaction();
            fragmentTransaction.replace(R.id.content_frame, fragment, PaymentChannelListFragment.FRAGMENT_TAG);
            fragmentTransaction.commit();
        }
    }

}

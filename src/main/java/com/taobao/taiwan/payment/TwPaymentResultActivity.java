package com.taobao.taiwan.payment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.global.payment.ui.GlobalPaymentResultActivity;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import core.platform.ui.statusbar.SystemBarDecorator;

/**
 * The payment result page of the /payment/result route: the result page with the app's toolbar,
 * opened with the link the router was given, and the payment loading spinner.
 */
@Route(path = "/payment/result")
public class TwPaymentResultActivity extends GlobalPaymentResultActivity {

    public TwPaymentLoadingDialogFragment loadingFragment;

    @Override
    public Uri getUri() {
        String raw = getIntent().getStringExtra("NTeRQWvye18AkPd6G");
        return TextUtils.isEmpty(raw) ? super.getUri() : Uri.parse(raw);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        new SystemBarDecorator(this).setEnabled(true);
        super.onCreate(savedInstanceState);
        loadingFragment = (TwPaymentLoadingDialogFragment) getSupportFragmentManager()
                .findFragmentByTag(TwPaymentLoadingDialogFragment.TAG);
        if (loadingFragment != null) {
            // The restored spinner shows again, but its showing flag starts false.
            loadingFragment.isShowing.set(true);
        }
        setToolBar(new NavToolbar.Builder().inflateDefault(this, rootLayout));
    }

    @Override
    public void showLoadingView() {
        if (loadingFragment == null) {
            loadingFragment = new TwPaymentLoadingDialogFragment();
        }
        loadingFragment.safeShow(this, TwPaymentLoadingDialogFragment.TAG);
    }

    @Override
    public void hideLoadingView() {
        if (loadingFragment != null) {
            loadingFragment.dismissAllowingStateLoss();
        }
    }
}

package com.taobao.taiwan.payment;

import com.tmall.falsework.ui.dialog.LoadingDialogFragment;

/**
 * The loading spinner of the payment pages. As a dialog fragment it is restored with its page and
 * is shown at most once at a time (safeShow).
 */
public class TwPaymentLoadingDialogFragment extends LoadingDialogFragment {
    public static final String TAG = "TwPaymentLoadingDialogFragment";
}

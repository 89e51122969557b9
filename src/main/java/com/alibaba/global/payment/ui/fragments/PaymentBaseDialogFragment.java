/*
 * Empty DialogFragment subclass that adds no behaviour of its own.
 */
package com.alibaba.global.payment.ui.fragments;

import androidx.fragment.app.DialogFragment;

public class PaymentBaseDialogFragment extends DialogFragment {
}

/*
 * Dialog fragment layer that logs its own lifecycle. onCreate, onViewCreated and onDestroy each
 * call PaymentBaseDialogFragment first and then write an info line tagged with TAG and the
 * instance's string form, so separate dialog instances can be told apart in the log. Dialog and
 * view creation pass straight through.
 */
package com.alibaba.global.payment.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.payment.util.PaymentLog;

public class PaymentDialogFragment extends PaymentBaseDialogFragment {
    public static final String TAG = "PaymentDialogFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PaymentLog.logInfo(TAG, this + " onCreate");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PaymentLog.logInfo(TAG, this + " onDestroy");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The created view is appended so the log shows which view tree this instance received.
        PaymentLog.logInfo(TAG, this + " onViewCreated " + view);
    }
}

package com.alibaba.global.payment.ui.fragments;

import android.os.Bundle;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * The second-level channel list that a "link" channel opens: the same cashier page over the
 * channel answer it was given (setData), instead of a render request of its own.
 */
public class PaymentSubChannelListFragment extends PaymentChannelListFragment {

    public byte[] mData;

    public static PaymentSubChannelListFragment newInstance(HashMap<String, String> params) {
        PaymentSubChannelListFragment fragment = new PaymentSubChannelListFragment();
        Bundle args = new Bundle();
        args.putSerializable(PAY_PARAMS, params);
        fragment.setArguments(args);
        return fragment;
    }

    public void setData(byte[] data) {
        mData = data;
    }

    @Override
    public void renderRequest() {
        if (mData == null) {
            super.renderRequest();
            return;
        }
        hideFailedView();
        MtopResponse response = new MtopResponse();
        response.setBytedata(mData);
        mDataSource.handleResponse(response);
    }
}

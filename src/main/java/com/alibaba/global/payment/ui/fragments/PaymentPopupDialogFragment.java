/*
 * Shows the engine's popover floors in a modal, transparent, full-width dialog. newInstance stores
 * the PaymentCore. onCreate reads the popover floors from the engine's floor store and dismisses
 * when there is no engine or no floor; otherwise it registers the native card, OTP and
 * ID-authentication floor types. onViewCreated captures the linear container. onActivityCreated
 * then binds a PaymentFloorAdapter over that container and the presenter's cache and loads the
 * floors into it.
 */
package com.alibaba.global.payment.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alibaba.global.payment.ui.viewholder.PaymentIdAuthFloorViewHolder;
import com.alibaba.global.payment.ui.viewholder.PaymentVerifyCardFloorViewHolder;
import com.alibaba.global.payment.ui.viewholder.PaymentVerifyOtpFloorViewHolder;
import com.alibaba.global.payment.ui.widgets.PaymentLinearContainerView;
import com.taobao.tmoversea.android.R;

import payment.core.PaymentCore;
import app.floor.model2.PaymentFloor;
import payment.ui.adapter.PaymentFloorAdapter;

import java.util.List;

public class PaymentPopupDialogFragment extends PaymentDialogFragment {


    public static final String FRAGMENT_TAG = "PaymentPopupDialogFragment";

    /**
     * Assigned in onViewCreated and handed to the adapter in onActivityCreated, so it is null
     * until the view exists.
     */
    public PaymentLinearContainerView mLinearContainerView;

    /**
     * Popover floors read in onCreate; the adapter receives this same list as its items.
     */
    public List<PaymentFloor> mDataList;

    public PaymentFloorAdapter mAdapter;

    /**
     * Set only through setEngine; while it is null, onCreate dismisses and onActivityCreated skips
     * binding.
     */
    public PaymentCore mEngine;

    /**
     * Set the view's background and those of all its descendants transparent
     */
    private void handleSetCurrentBackGroundTransparent(View view){
        if (view == null){
            return;
        }
        view.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        // Depth-first: each view is cleared before its children, so a decor view holding one
        // layout with two children ends with all four backgrounds transparent.
        if (view instanceof ViewGroup){
            ViewGroup vg = (ViewGroup)view;
            int count = vg.getChildCount();
            if (count > 0){
                for (int i = 0; i < count; i++){
                    handleSetCurrentBackGroundTransparent(vg.getChildAt(i));
                }
            }
        }
    }

    public static PaymentPopupDialogFragment newInstance(PaymentCore engine) {
        PaymentPopupDialogFragment fragment = new PaymentPopupDialogFragment();
        fragment.setEngine(engine);
        // Arguments get an empty bundle and the engine is kept only in the field, so an instance
        // the system recreates starts with no engine and dismisses itself in onCreate.
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Neither touches outside the dialog nor the back key cancel it.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        // Window setup runs before the engine check, so even an instance without an engine gets
        // the transparent full-width window.
        if (getDialog().getWindow() != null) {
            handleSetCurrentBackGroundTransparent(getDialog().getWindow().getDecorView());
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        if (mEngine == null) {
            return;
        }
        // The adapter needs both the container found in onViewCreated and the presenter's cache,
        // which is why binding waits until this callback.
        mAdapter = new PaymentFloorAdapter(getActivity(), mLinearContainerView, mEngine.getRenderManager().getPresenter().getCache());
        mLinearContainerView.setAdapter(mAdapter);
        mAdapter.setItems(mDataList);
        mAdapter.resetContainer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment styles only take effect when set before the dialog is created, hence this
        // call in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.GbPaymentSecurityDialogTheme);
        if (mEngine == null) {
            dismiss();
            return;
        }
        mDataList = mEngine.getFloorStore().getPopoverFloors();
        // A null list and an empty list both dismiss; the native floor types are registered only
        // when there is something to show.
        if (mDataList == null || mDataList.size() <= 0) {
            dismiss();
        } else {
            mEngine.addFloor("native$verifyCard", PaymentVerifyCardFloorViewHolder.creator, PaymentVerifyCardFloorViewHolder.modelCreator);
            mEngine.addFloor("native$verifyOtp", PaymentVerifyOtpFloorViewHolder.creator, PaymentVerifyOtpFloorViewHolder.modelCreator);
            mEngine.addFloor("native$idAuthentication", PaymentIdAuthFloorViewHolder.viewHolderCreator, PaymentIdAuthFloorViewHolder.modelFactory);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the activity's inflater instead of the one passed in, using container as
        // the parent.
        return getActivity().getLayoutInflater().inflate(R.layout.payment_dig_frag_security_verify, container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes ll_container in this layout is a PaymentLinearContainerView.
        mLinearContainerView = (PaymentLinearContainerView) view.findViewById(R.id.ll_container);
    }

    public void setEngine(PaymentCore engine) {
        // Must be called before onCreate runs; an engine set afterwards is too late for the floor
        // lookup and registration.
        mEngine = engine;
    }
}

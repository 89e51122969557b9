/*
 * Runs a two-step address picker in a bottom dialog. Starting from a parent address, it requests
 * that parent's sub-addresses and lists them, and after the user picks a city it requests and
 * lists that city's sub-addresses. The constructor, onSelected and onSuccess form a loop:
 * requestNextAddress sends a request with this object as listener, onSuccess refills the mDataList
 * shown by the adapter, and the adapter reports taps back to onSelected. mClickCity is the only
 * step marker: while it is empty the next pick is a city, and once it is set the next pick is the
 * final one. On the final pick the accumulated mAddressList goes to the caller's callback and the
 * dialog closes.
 */
package com.alibaba.global.address.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.global.address.model.Address;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tmoversea.android.R;

import address.dialog.AddressDialogBase;
import address.check.ViewStyleHelper;
import address.listener.AddressSelectionCallback;
import app.address.adapter.AddressSelectAdapter;
import app.address.request.SubAddressListRequest;
import app.config.online.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class GBAddressDialog extends AddressDialogBase implements AddressSelectionCallback, IRemoteBaseListener {

    public AddressSelectAdapter mAdapter;
    public LinearLayoutManager mLayoutManager;
    public AddressSelectionCallback mListener;
    public RecyclerView mRecycleView;
    public List<Address> mDataList = new ArrayList<>();
    /**
     * Holds the addresses picked so far, in order; with a parent P, city C and county D it ends as
     * [P, C, D] when passed to onSelectedDone.
     */
    public ArrayList<Address> mAddressList = new ArrayList<>();
    /**
     * Holds the display name of the picked city and stays empty until the first selection; whether
     * it is empty decides which branch onSelected takes.
     */
    public String mClickCity;

    public View mCitySelector;
    public TextView mCityTips;
    public View mCountySelector;
    public TextView mCountyTips;
    public View mCountyLine;


    public GBAddressDialog(Context context, AddressSelectionCallback listener, Address parentAddress) {
        super(context);
        this.mListener = listener;
        // With no parent address, no request is sent here and mAddressList starts empty.
        if (parentAddress != null) {
            mAddressList.add(parentAddress);
            requestNextAddress(parentAddress.id);
        }
    }

    @Override
    public View getLayout() {
        return View.inflate(mContext, R.layout.address_select, null);
    }

    @Override
    public void initDialog() {
        mDialog = new Dialog(mContext, R.style.dialog_bottom_full);
        mDialog.setOnDismissListener(this);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_animation);
        mRoot = getLayout();
        dialogWindow.setContentView(mRoot);
        double height = ViewStyleHelper.getScreenHeight(mContext);
        // full width, three quarters of the screen height
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * 0.75));
        // initView fills the view fields that setCitySelector and onSuccess use.
        initView();
        bindData();
    }

    @Override
    public void initView() {
        mRecycleView = (RecyclerView) mRoot.findViewById(R.id.recycle_view);
        mCitySelector = mRoot.findViewById(R.id.city_selector);
        mCityTips = (TextView) mRoot.findViewById(R.id.city_tips);
        mCountySelector = mRoot.findViewById(R.id.county_selector);
        mCountyTips = (TextView) mRoot.findViewById(R.id.county_tips);
        mCountyLine = mRoot.findViewById(R.id.county_line);
    }

    @Override
    public void bindData() {
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
    }

    @Override
    public void onSelectedDone(ArrayList<Address> addressList) {
    }

    @Override
    public void onSelected(Address address) {
        mAddressList.add(address);
        // An empty mClickCity means this pick is a city, so it is labelled and its children are
        // loaded. A city whose displayName is empty leaves mClickCity empty, so the following pick
        // is treated as a city again.
        if (TextUtils.isEmpty(mClickCity)) {
            setCitySelector(address.displayName);
            requestNextAddress(address.id);
        } else {
            // Any later pick ends the flow; the listener gets this same list object, which
            // includes the parent if one was given.
            if (mListener != null) {
                mListener.onSelectedDone(mAddressList);
            }
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

    }

    /**
     * mDataList is refilled in place, so it stays the same list object given to the adapter on the
     * first response. A null parse result leaves the list empty. Any exception is swallowed and
     * the list is left empty.
     */
    @Override
    public void onSuccess(int requestId, MtopResponse response, BaseOutDo mtopBaseOutDo, Object requestContext) {
        if (response != null) {
            JSONObject object = response.getDataJsonObject();
            try {
                mDataList.clear();
                List<Address> list = JsonUtils.parseArray(object.getString("result"), Address.class);
                if (list != null) {
                    mDataList.addAll(list);
                }
                // The adapter and layout manager are created only on the first response; later
                // responses just refresh the shared list.
                if (mAdapter == null) {
                    mAdapter = new AddressSelectAdapter(mDataList, mContext, this);
                    mLayoutManager = new LinearLayoutManager(mContext);
                    mRecycleView.setLayoutManager(mLayoutManager);
                    mRecycleView.setAdapter(mAdapter);

                }
                mAdapter.notifyDataSetChanged();
            } catch (Exception ex) {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onError(int requestId, MtopResponse response, Object requestContext) {

    }

    @Override
    public void onSystemError(int requestId, MtopResponse response, Object requestContext) {

    }

    public void requestNextAddress(String addressId) {
        // The country code is always "TW" and addressId chooses which parent's children are asked
        // for; this object is passed as the listener, and its error callbacks leave the list as it
        // is.
        new SubAddressListRequest().requestSubAddressList(mContext, this, "TW", addressId);

    }

    public void setCitySelector(String text) {
        // Setting mClickCity here is what switches onSelected to its final branch; the county row
        // is then made visible.
        mClickCity = text;
        mCitySelector.setBackgroundResource(R.drawable.round_background);
        mCityTips.setText(text);
        mCityTips.setTextColor(mContext.getResources().getColor(R.color.black));
        mCountyLine.setVisibility(View.VISIBLE);
        mCountyTips.setVisibility(View.VISIBLE);
        mCountySelector.setVisibility(View.VISIBLE);

    }

}

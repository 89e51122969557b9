/*
 * A base fragment that gives subclasses a liveness check, a shared progress dialog and empty hooks
 * for refresh, back-key and tab-selection events. The dialog is created on the first showProgress
 * call and is then reused. onDestroy dismisses it and clears the field, so the dialog never
 * outlives the fragment.
 */
package com.alibaba.global.message.ui.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.alibaba.global.message.ui.widget.CoProgressDialog;
import com.taobao.message.kit.util.MessageLog;

/**
 * 封装基础界面功能
 */
public class AbsBaseFragment extends Fragment {

    public Handler mHandler;
    public CoProgressDialog mProgressDialog;
    /**
     * Uses the runtime class, so each subclass logs under its own simple name.
     */
    public String TAG = getClass().getSimpleName();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * True only while the fragment is attached to a host activity that is not finishing, and the
     * fragment itself is neither being removed nor detached. Any exception is logged and treated
     * as not alive.
     */
    public boolean isAlive(){
        try {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing() && !isRemoving() && !isDetached()) {
                return true;
            }
        }catch (Exception e){
            MessageLog.e(TAG, e);
        }
        return false;
    }

    public void showProgress() {
        // getContext() is null when the fragment is not attached, so building the dialog before
        // this check could fail.
        if (!isAdded()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new CoProgressDialog(getContext());
        }
        // Stops a second show() call on a dialog that is already visible.
        if (mProgressDialog.isShowing()) {
            return;
        }
        mProgressDialog.show();

    }
    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        hideProgress();
        // Once the field is cleared, a later showProgress builds a new dialog instead of reusing
        // the dismissed one.
        mProgressDialog = null;

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public void refreshFragment(){

    }
    /**
     * The base version always returns false. Subclasses override it to react to the back key.
     */
    public boolean onKeyBack() {
        return false;
    }
    public void onFragmentSelected(){

    }

}

/*
 * Base fragment for the payment screens. It logs each lifecycle callback with the concrete class
 * name, and forwards loading show and hide calls to the host activity when the host implements
 * LoadingView. For subclasses whose needTrack returns true, it reports page appear and disappear
 * events to TrackingFacade. Subclasses supply the page name, the spm value and extra tracking
 * parameters through overridable getters, which return null here, with tracking off. A main-looper
 * Handler lets subclasses post work to the UI thread.
 */
package com.alibaba.global.payment.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.alibaba.global.payment.ui.pojo.ErrorInfo;
import com.alibaba.global.util.TrackParams;

import payment.core.PageInfo2;
import app.payment.util.PaymentLog;
import payment.loading.LoadingView;
import app.track2.TrackingFacade;

public class PaymentBaseFragment extends Fragment implements LoadingView, PageInfo2 {

    public static final String TAG = "PaymentBaseFragment";

    public LoadingView mLoadingView;
    /**
     * Bound to the main looper, so runnables passed to post and postDelayed run on the UI thread,
     * whichever thread calls them.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * get the host activity
     *
     * @return the activity which hosts this fragment
     */
    public Activity getHostActivity() {
        return getActivity();
    }

    public void hideFailedView() {

    }

    @Override
    public void hideLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.hideLoadingView();
        }
    }

    public boolean needTrack() {
        return false;
    }

    @Override
    public String getPageName() {
        return null;
    }

    public String getSpmB() {
        return null;
    }

    public TrackParams getTrackParams() {
        return null;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        PaymentLog.logInfo(TAG, getClass().getSimpleName() + " onAttach");
        // The loading view is the host itself; if the host does not implement LoadingView, the
        // field stays null and show and hide do nothing.
        if (activity instanceof LoadingView) {
            mLoadingView = (LoadingView) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PaymentLog.logInfo(TAG, getClass().getSimpleName() + " onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PaymentLog.logInfo(TAG, getClass().getSimpleName() + " onDestroy");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        PaymentLog.logInfo(TAG, getClass().getSimpleName() + " onHiddenChanged hidden:" + hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        PaymentLog.logInfo(TAG, getClass().getSimpleName() + " onPause");
        // Any exception from the tracking calls is caught here and not rethrown from onPause.
        try {
            Activity activity = getHostActivity();
            if (activity != null && needTrack()) {
                TrackingFacade.getInstance().pageDisAppear(activity);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PaymentLog.logInfo(TAG, getClass().getSimpleName() + " onResume");
        try {
            Activity activity = getHostActivity();
            if (activity != null && needTrack()) {
                TrackingFacade.getInstance().pageAppear(activity);
                TrackingFacade.getInstance().updatePageName(activity, getPageName());
                String spmB = getSpmB();
                TrackParams extMap = getTrackParams();
                // A null from getTrackParams is replaced with an empty map so spm-cnt can still be
                // set. A map returned by a subclass gets spm-cnt written into it, overwriting any
                // value already under that key.
                if (extMap == null) {
                    extMap = new TrackParams();
                }
                extMap.put("spm-cnt", spmB);
                TrackingFacade.getInstance().updatePageProperties(activity, extMap);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        PaymentLog.logInfo(TAG, getClass().getSimpleName() + " onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        PaymentLog.logInfo(TAG, getClass().getSimpleName() + " onStop");
    }

    public void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    public final boolean postDelayed(Runnable runnable, long delayMillis) {
        return mMainHandler.postDelayed(runnable, delayMillis);
    }

    @Override
    public void showLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.showLoadingView();
        }
    }

    public void showFailedView(ErrorInfo errInfo) {

    }
}

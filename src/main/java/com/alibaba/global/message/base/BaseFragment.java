/*
 * Fragment base class that creates its presenter lazily through newPresenter and ties the
 * presenter's lifecycle to the fragment's: the presenter is created and attached in onCreate, then
 * detached and destroyed in onDestroy.
 */
package com.alibaba.global.message.base;

import android.os.Bundle;
import android.util.Log;

import com.tmall.falsework.ui.fragment.LoadingFragment;

public abstract class BaseFragment<P extends BasePresenter> extends LoadingFragment implements IBaseView {

    public static final String TAG = "BaseFragment";

    public P presenter;

    public abstract P newPresenter();


    /**
     * As long as newPresenter keeps returning null, every call tries again and logs a notice.
     */
    public P getPresenter() {
        if (null == presenter) {
            presenter = newPresenter();
            if (null != presenter) {
                presenter.attachView(this);
            } else {
                Log.d(TAG, "Notice : presenter == null");
            }
        }
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getPresenter() != null) {
            getPresenter().detachView();
            getPresenter().onDestroy();
        }
        // Clearing the field means any later getPresenter call would build and attach a new
        // presenter.
        presenter = null;
    }

}

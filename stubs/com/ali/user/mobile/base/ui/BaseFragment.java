// Stand-in for the login SDK's base screen fragment (com.ali.user.mobile.base.ui): inflates getLayoutContent() and hands it to initViews; progress, toast and alert helpers; the hosting screen as mAttachedActivity.
package com.ali.user.mobile.base.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    public BaseActivity mAttachedActivity;
    private ProgressDialog progress;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mAttachedActivity = (BaseActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutContent(), container, false);
        initViews(view);
        return view;
    }

    public int getLayoutContent() {
        return 0;
    }

    public void initViews(View view) {
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    public BaseActivity getBaseActivity() {
        return mAttachedActivity;
    }

    public ActionBar getSupportActionBar() {
        return mAttachedActivity == null ? null : mAttachedActivity.getSupportActionBar();
    }

    public boolean isActive() {
        return isActivityAvaiable();
    }

    public boolean isActivityAvaiable() {
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }

    /** True when the fragment handled the back key itself. */
    public boolean onBackPressed() {
        return false;
    }

    public void showProgress(String message) {
        if (!isActivityAvaiable()) {
            return;
        }
        if (progress == null) {
            progress = new ProgressDialog(getActivity());
            progress.setCancelable(false);
        }
        progress.setMessage(message);
        progress.show();
    }

    public void dismissProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    public void toast(String text, int duration) {
        if (getActivity() != null && text != null) {
            Toast.makeText(getActivity(), text, duration > 3000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Shows the screen for the case where the registration details match an existing account, inside
 * this activity's content frame. navToSamePersionPage puts the register token, mobile and email
 * into the intent and starts this activity for a result. initViews may hide the action bar,
 * depending on the global appearance extension, and then calls openFragmentByConfig. That method
 * creates either the customized fragment or the default AliUserSamePersionFragment, passes it the
 * intent extras as arguments, and swaps it in under FRAGMENT_TAG.
 */
package com.ali.user.mobile.register.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ali.user.mobile.base.ui.BaseActivity;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.WidgetExtension;
import com.taobao.tmoversea.android.R;

public class AliUserSamePersionActivity extends BaseActivity {
    /**
     * Tag that lets openFragmentByConfig find a fragment added earlier and remove it before adding
     * the new one.
     */
    public String FRAGMENT_TAG = "aliuser_reg_same_persion";

    /**
     * The extra keys must match the ones AliUserSamePersionFragment.onCreate reads. The result
     * comes back to the caller with requestCode.
     */
    public static void navToSamePersionPage(Activity context,String registerToken,String mobile,String email,int requestCode){
        Intent intent = new Intent(context, AliUserSamePersionActivity.class);
        intent.putExtra("registerToken", registerToken);
        intent.putExtra("mobile", mobile);
        intent.putExtra("email", email);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initViews() {
        super.initViews();
        // Any failure while hiding the action bar is caught and printed, for example when
        // getSupportActionBar() returns null, so the fragment still opens.
        try {
            if (AliUserLogin.mAppreanceExtentions != null) {
                boolean needToolbar = AliUserLogin.mAppreanceExtentions.isNeedToolbar();
                if (!needToolbar) {
                    getSupportActionBar().hide();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        openFragmentByConfig(getIntent());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    public void openFragmentByConfig(Intent intent) {
        try {
            Fragment newFragment = null;
            WidgetExtension mAppreanceExtentions = AliUserLogin.mAppreanceExtentions;
            // When the extension supplies a customized fragment, it is created with newInstance()
            // and cast to Fragment. Otherwise the default fragment is used.
            if (mAppreanceExtentions != null && mAppreanceExtentions.getFullyCustomizedSamePersionFragment() != null) {
                newFragment = (Fragment) mAppreanceExtentions.getFullyCustomizedSamePersionFragment().newInstance();
            } else {
                newFragment = new AliUserSamePersionFragment();
            }
            // If the intent has no extras, the arguments are null and the fragment leaves its
            // token, mobile and email fields unset.
            newFragment.setArguments(intent.getExtras());
            FragmentTransaction transaction;
            // The old fragment is removed in its own transaction, which is committed before the
            // add. Both commits allow state loss, so they do not throw after the state has been
            // saved.
            Fragment exitFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);

            if (exitFragment != null) {// 如果fragment存在，先移除
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(exitFragment);
                transaction.commitAllowingStateLoss();
            }

            transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.aliuser_content_frame, newFragment, FRAGMENT_TAG);
            transaction.commitAllowingStateLoss();
            // The show runs in a third transaction that uses plain commit(), which can throw after
            // state is saved. Any exception is caught below and only printed.
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(newFragment);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutContent() {
        // This layout must contain aliuser_content_frame, the container the fragment is added to.
        return R.layout.aliuser_activity_frame_content;
    }
}

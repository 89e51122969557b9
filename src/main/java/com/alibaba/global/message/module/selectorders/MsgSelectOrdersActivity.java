/*
 * Hosts the order-selection list for one target id and is meant to return a result to the page
 * that started it. startWithResult puts the id into the launch intent. onCreate checks the id
 * through initData and closes the page if it is missing or empty. Otherwise it adds a
 * MsgSelectOrdersFragment built from that id.
 */
package com.alibaba.global.message.module.selectorders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import app.page.TrackedActivity;

import com.alibaba.global.message.module.selectorders.view.MsgSelectOrdersFragment;
import com.taobao.tmoversea.android.R;

/**
 * 选择订单页面
 */
public class MsgSelectOrdersActivity extends TrackedActivity {

    public static final String KEY_TARGET_ID = "target_id";

    public String targetId = null;

    /**
     * Sets targetId as a side effect and returns false when the intent is absent or the id is null
     * or empty.
     */
    private boolean initData() {
        Intent intent = getIntent();
        targetId = intent == null ? null : intent.getStringExtra(KEY_TARGET_ID);
        return !TextUtils.isEmpty(targetId);
    }

    private void initFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        MsgSelectOrdersFragment fragment = MsgSelectOrdersFragment.newInstance(targetId);
        ft.add(R.id.msg_orders_main_container, fragment);
        ft.commit();
    }

    /**
     * The context is cast to Activity, so any other kind of Context causes a ClassCastException.
     */
    public static void startWithResult(Context context, String targetId, int requestCode) {
        Intent launchIntent = new Intent(context, MsgSelectOrdersActivity.class);
        launchIntent.putExtra(KEY_TARGET_ID, targetId);
        ((Activity) context).startActivityForResult(launchIntent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_activity_select_orders);
        if (initData()) {
            // On recreation the fragment manager restores the existing fragment, so adding it
            // again would stack a second copy in the container.
            if (savedInstanceState == null) {
                initFragment();
            }
        } else {
            //invalid request
            finish();
        }
    }

    @Override
    public String getPageName() {
        return "select_orders";
    }
}

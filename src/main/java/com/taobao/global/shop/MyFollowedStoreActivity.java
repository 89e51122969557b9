/*
 * Shows the followed-stores page, reachable through the /followedStore/main route. onCreate
 * injects route arguments, enables the system bar decorator, sets up the titled toolbar and places
 * a new MyFollowedStoreFragment in the container. getPageName returns the page name that the
 * TrackedActivity base reads.
 */
package com.taobao.global.shop;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import androidx.fragment.app.FragmentTransaction;
import app.page.TrackedActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import core.platform.ui.statusbar.SystemBarDecorator;

@Route(path = "/followedStore/main")
public class MyFollowedStoreActivity extends TrackedActivity {
    public NavToolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        new SystemBarDecorator(this).setEnabled(true);
        setContentView(R.layout.activity_shop_my_followed_store);
        NavToolbar.Builder builder = new NavToolbar.Builder();
        toolbar = builder.findToolbar(this, R.id.tool_bar);
        toolbar.setTitle(R.string.shopfollow_my_followed_store);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.shop_container_layout, new MyFollowedStoreFragment());
        // The replace runs on every onCreate, so a recreated activity swaps any restored fragment
        // for a new one. State loss is allowed here, so a commit made after state is saved does
        // not throw.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public String getPageName() {
        return "following-stores";
    }
}

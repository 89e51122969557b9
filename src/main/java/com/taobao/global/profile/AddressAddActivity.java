/*
 * Registers the /address/add page, which reuses the shared address editor and adds only window
 * setup around it. onCreate enables system bar decoration and runs ARouter field injection. It
 * then calls the parent's onCreate, attaches the keyboard resizing helper, and builds the toolbar
 * last, so the toolbar is inflated into the parent's mRootView.
 */
package com.taobao.global.profile;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.global.address.ui.EditAddressActivity;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import com.alibaba.android.arouter.launcher.ARouter;
import core.platform.ui.statusbar.SystemBarDecorator;
import app.ui.helper.KeyboardResizer;
import ui.widget.menu.MenuInteractionListener;

@Route(path = "/address/add")
public class AddressAddActivity extends EditAddressActivity {


    /**
     * 初始化标题栏
     */
    private void initToolbar() {
        NavToolbar.Builder builder = new NavToolbar.Builder();

        // Pressing a toolbar item closes the page and reports the press as handled; release and
        // menu clicks return false, so they are not marked handled.
        builder.setListener(new MenuInteractionListener() {
            @Override
            public boolean onItemPressed(View item) {
                finish();
                return true;
            }

            @Override
            public boolean onItemReleased(View item) {

                return false;
            }

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return false;
            }
        });

        setToolBar(builder.inflateDefault(this, mRootView));
    }

    @Override
    public Uri getUri() {
        // The page URI comes from a string extra stored under a fixed key in the launching intent.
        return Uri.parse(getIntent().getStringExtra("NTeRQWvye18AkPd6G"));
    }

    @Override
    public void onCreate(Bundle arg0) {
        new SystemBarDecorator(this).setEnabled(true);
        // Injection happens before super.onCreate, so injected fields are set before the parent's
        // creation code runs.
        ARouter.getInstance().inject(AddressAddActivity.this);
        super.onCreate(arg0);
        KeyboardResizer.assistActivity(this);

        initToolbar();
    }


}

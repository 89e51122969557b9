/*
 * Registers the /profile/home page on the shared profile screen. onCreate enables system bar
 * decoration, runs the parent's onCreate, and then inflates a default toolbar into mRootView.
 */
package com.taobao.global.profile;

import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.global.address.ui.ProfileActivity;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import core.platform.ui.statusbar.SystemBarDecorator;

@Route(path = "/profile/home")
public class UserProfileActivity extends ProfileActivity {

    private void initToolbar() {
        // No listener is set on this builder, unlike the address pages, so pressing the toolbar
        // does not call finish here.
        setToolBar(new NavToolbar.Builder().inflateDefault(this, mRootView));
    }

    @Override
    public Uri getUri() {
        // Reads the page URI from a string extra under a fixed key.
        return Uri.parse(getIntent().getStringExtra("NTeRQWvye18AkPd6G"));
    }

    @Override
    public void onCreate(Bundle arg0) {
        new SystemBarDecorator(this).setEnabled(true);
        super.onCreate(arg0);
        initToolbar();
    }
}

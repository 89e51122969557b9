/*
 * Registers the /address/list page on top of the shared address list screen. It forwards component
 * visibility events to ComponentTracker, passing along the isEverShown flag unchanged. Unlike the
 * editor pages, onCreate runs no ARouter injection and no keyboard resizing. It enables the system
 * bar decoration, runs the parent's onCreate, and then installs a toolbar inflated into the
 * parent's rootView.
 */
package com.taobao.global.profile;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.global.address.ui.GBMyAddressListActivity;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import address.listener.ComponentCallback;
import core.platform.ui.statusbar.SystemBarDecorator;
import core.platform.service.tracking.ComponentTracker;
import ui.widget.menu.MenuInteractionListener;

@Route(path = "/address/list")
public class AddressListActivity extends GBMyAddressListActivity implements ComponentCallback {

    /**
     * Each shown event is passed straight to the tracker with the flag saying whether the
     * component was shown before.
     */
    @Override
    public void onComponentShown(IDMComponent component, boolean isEverShown) {
        ComponentTracker.trackShown(component, isEverShown);
    }

    @Override
    public Uri getUri() {
        // The page URI is parsed from a string extra under a fixed key.
        return Uri.parse(getIntent().getStringExtra("NTeRQWvye18AkPd6G"));
    }

    /**
     * Public and final, unlike the editor pages' private version, and it inflates into rootView
     * rather than mRootView.
     */
    public final void initToolbar() {
        NavToolbar.Builder builder = new NavToolbar.Builder();
        // An item press finishes the activity and is reported as handled; the other events return
        // false.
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
        setToolBar(builder.inflateDefault(this, rootView));
    }

    @Override
    public void onComponentHidden(IDMComponent component, boolean isEverShown) {
        // Hidden events go to the tracker in the same way as shown events.
        ComponentTracker.trackHidden(component, isEverShown);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        new SystemBarDecorator(this).setEnabled(true);

        // The toolbar is built only after the parent's onCreate has finished.
        super.onCreate(savedInstanceState);

        initToolbar();
    }

}

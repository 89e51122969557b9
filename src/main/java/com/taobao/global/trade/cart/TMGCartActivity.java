/*
 * Hosts the cart fragment that its layout declares, as a standalone page at route "/trade/cart".
 * After the layout is set, the fragment is looked up by id, marked as running in its own activity,
 * and given a back-arrow navigation icon.
 */
package com.taobao.global.trade.cart;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import app.page.TrackedActivity;

import app.ui.helper.KeyboardResizer;

import androidx.fragment.app.FragmentManager;
@Route(path = "/trade/cart")
public class TMGCartActivity extends TrackedActivity {

    public TMGCartFragment cartFragment;

    public FragmentManager fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_single);
        KeyboardResizer.assistActivity(this);
        fragmentManager = getSupportFragmentManager();
        // The cast assumes the layout's tmg_cart_fragment is a TMGCartFragment; the lookup only
        // works after setContentView has inflated it.
        cartFragment = (TMGCartFragment) fragmentManager.findFragmentById(R.id.tmg_cart_fragment);
        // The fragment's init reads this flag when it first resumes, so it is set here in
        // onCreate.
        cartFragment.setIsSingleActivity();
        cartFragment.getToolbar().setCustomNavigationIcon(NavToolbar.NavIcon.ARROW);
    }

    @Override
    public String getPageName() {
        return "cart";
    }
}

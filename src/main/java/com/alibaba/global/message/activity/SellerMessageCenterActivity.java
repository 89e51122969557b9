/*
 * Hosts the seller side of the message center. On creation it inflates the message-center layout,
 * titles the toolbar and flattens it, and gets the seller identifier from the login utilities. It
 * then places a seller conversation fragment for that identifier into the container. The route
 * annotation lets ARouter open the screen by path, and the page name it reports is passed on to
 * the fragment.
 */
package com.alibaba.global.message.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.global.message.category.SellerConversationFragment;
import com.alibaba.global.message.utils.LoginUtils;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentTransaction;
import app.page.TrackedActivity;

@Route(path = "/message/seller_page")
public class SellerMessageCenterActivity extends TrackedActivity {

    public NavToolbar mToolbar;
    public String mIdentifier;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);

        NavToolbar.Builder builder = new NavToolbar.Builder();
        builder.setHideCustomItems(true);
        // This runs after setContentView so the toolbar id can be found in the layout that was
        // just inflated.
        mToolbar = builder.findToolbar(this, R.id.toolbar);
        mToolbar.setTitle(R.string.message_im_seller_message);  //title
        // Zero elevation removes the toolbar's shadow.
        ViewCompat.setElevation(mToolbar, 0f);
        mIdentifier = LoginUtils.getSellerIdentifier();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        SellerConversationFragment fragment = SellerConversationFragment.newInstance(mIdentifier);
        fragment.setPageName(this.getPageName());
        // replace swaps out any fragment already in the container, such as one restored on
        // recreation, so only one list is shown.
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public String getPageName() {
        return "seller_msg_page";
    }

    @Override
    public boolean isDarkStatusBar() {
        return true;
    }
}

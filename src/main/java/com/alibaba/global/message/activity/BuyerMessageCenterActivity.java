/*
 * Hosts the buyer side of the message center. On creation it inflates the message-center layout,
 * titles the toolbar and flattens it, then gets the buyer identifier from the login utilities. It
 * then places a conversation list fragment for that identifier into the container. The route
 * annotation lets ARouter open the screen by path, and the page name it reports is passed on to
 * the fragment.
 */
package com.alibaba.global.message.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.global.message.category.TMGMessageCenterFragment;
import com.alibaba.global.message.ui.im.ConversationListWithCategoryFragment;
import com.alibaba.global.message.utils.LoginUtils;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentTransaction;
import app.page.TrackedActivity;

@Route(path = "/message/buyer_page")
public class BuyerMessageCenterActivity extends TrackedActivity {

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
        mToolbar.setTitle(R.string.message_push_all_title);  //title
        // Zero elevation removes the toolbar's shadow.
        ViewCompat.setElevation(mToolbar, 0f);
        mIdentifier = LoginUtils.getBuyerIdentifier();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        ConversationListWithCategoryFragment fragment = TMGMessageCenterFragment.newInstance(mIdentifier);
        // The page name is set before the commit, so the fragment already has it when it attaches.
        fragment.setPageName(this.getPageName());
        // replace swaps out whatever fragment already sits in the container, such as one the
        // fragment manager restored on recreation, so only one list is shown.
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public String getPageName() {
        return "buyer_msg_page";
    }

    @Override
    public boolean isDarkStatusBar() {
        return true;
    }
}

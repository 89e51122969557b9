package com.alibaba.global.message;

import com.alibaba.global.message.category.TMGMessageCenterFragment;
import com.taobao.tmoversea.android.R;

import app.maintab.tab.TabItem;

/**
 * The message tab of the main screen: the buyer's message centre.
 */
public class MessageTabItem extends TabItem {

    public MessageTabItem() {
        super(R.id.navigation_message,
                R.string.tab_message_title,
                R.drawable.ic_maintab_message,
                TMGMessageCenterFragment.class,
                "message",
                "home-page-bar-message");
    }
}

/*
 * Defines the account tab by passing TabItem an id, a string and a drawable resource,
 * MyAccountFragment as its fragment class, and two fixed strings.
 */
package app.account.tab;

import com.taobao.global.myaccount.tab.MyAccountFragment;
import com.taobao.tmoversea.android.R;

import app.maintab.tab.TabItem;

public class AccountTab extends TabItem {
    public AccountTab() {
        super(R.id.navigation_myaccount,
                R.string.tab_myaccount_title,
                R.drawable.ic_maintab_my,
                MyAccountFragment.class,
                "account",
                "home-page-bar-mine");
    }
}

/*
 * Defines the mall entry of the main tab set by passing TabItem a navigation id, a title string,
 * an icon drawable, the MallContainerFragment class and two fixed string keys.
 */
package app.mall;

import com.taobao.global.mall.page.MallContainerFragment;
import com.taobao.tmoversea.android.R;

import app.maintab.tab.TabItem;

public class MallTab extends TabItem {

    public MallTab() {
        super(R.id.navigation_mall,
                R.string.tab_mall_title,
                R.drawable.ic_maintab_mall,
                MallContainerFragment.class,
                "mall",
                "home-page-bar-store");
    }
}

/*
 * Declares the home entry of the main tab bar by handing TabItem a navigation id, a title string,
 * an icon drawable, the HomePageFragment class and two fixed string keys.
 */
package app.home;

import com.taobao.global.homepage.view.HomePageFragment;
import com.taobao.tmoversea.android.R;

import app.maintab.tab.TabItem;

public class HomeTab extends TabItem {
    public HomeTab() {
        super(
                R.id.navigation_home,
                R.string.tab_home_title,
                R.drawable.ic_maintab_home,
                HomePageFragment.class,
                "main",
                "home-page-bar-home"
        );
    }

}

// Stand-in for the maker's user-track SDK: records a button click of a page (control type, control
// id, "key=value" pairs). Nothing is sent; the app's own trackers go through the UT stand-in.
package usertrack;

import com.taobao.statistic.CT;

public class ButtonTracker {

    public static void clickOnPage(String pageName, CT type, String id, String... kvs) {
    }

    public static void click(CT type, String id, String... kvs) {
    }
}

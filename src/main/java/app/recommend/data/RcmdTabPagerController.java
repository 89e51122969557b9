/*
 * Decides whether a new tab list differs from the current one and, after each page selection,
 * posts an RcmdPlaceholder on the logger bus.
 */
package app.recommend.data;

import com.taobao.android.searchbaseframe.datasource.impl.bean.TabBean;

import app.list.padding.LoggerHolder;
import app.rcmd.viewpager.RcmdViewPagerPresenter;
import app.search.recommend.data.RcmdPlaceholder;

import java.util.List;

public class RcmdTabPagerController extends RcmdViewPagerPresenter {

    @Override
    public boolean hasTabsChanged(List<TabBean> newTabs) {
        List<TabBean> tabs = this.tabs;
        if (tabs == null || tabs.size() < 1) {
            return false;
        } else {
            if (this.tabs.size() != newTabs.size()) {
                return true;
            }
            for (int i = 0; i < this.tabs.size(); i++) {
                if (!this.tabs.get(i).equals(newTabs.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onPageSelected(int tabPosition) {
        // The placeholder is posted after the base selection handling; registered listeners such
        // as the recommendation fragment respond with an offset update.
        super.onPageSelected(tabPosition);
        LoggerHolder.getLogger().post(new RcmdPlaceholder());
    }
}

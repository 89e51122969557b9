package app.recommend.data;

import com.taobao.android.searchbaseframe.datasource.impl.bean.TabBean;

import app.list.padding.LoggerHolder;
import app.search.recommend.data.RcmdPlaceholder;

import java.util.List;

public class RcmdTabPagerController extends g.r.f.u.f.d.n.a_2 {

    @Override
    public boolean X0(List<TabBean> newTabs) {
        List<TabBean> tabs = this.d;
        if (tabs == null || tabs.size() < 1) {
            return false;
        } else {
            if (this.d.size() != newTabs.size()) {
                return true;
            }
            for (int i = 0; i < this.d.size(); i++) {
                if (!this.d.get(i).equals(newTabs.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onPageSelected(int tabPosition) {
        super.onPageSelected(tabPosition);
        // Posts a new placeholder on every page selection.
        LoggerHolder.getLogger().k(new RcmdPlaceholder());
    }
}

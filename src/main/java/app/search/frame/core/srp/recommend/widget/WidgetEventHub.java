package app.search.frame.core.srp.recommend.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.taobao.android.searchbaseframe.datasource.impl.bean.TabBean;
import com.taobao.android.searchbaseframe.widget.ViewContract;

import java.util.List;

/** The view half of a recommend page's tab header (RcmdConfig.setTabView installs its factory). */
public interface WidgetEventHub extends ViewContract<View, WidgetBuilder> {

    /** Shows the result's tabs (none when it has fewer than two). */
    void setTabs(List<TabBean> tabs);

    /** The pager of the tab pages: a tapped tab shows its page, a page turned to selects its tab. */
    void setViewPager(ViewPager pager);
}

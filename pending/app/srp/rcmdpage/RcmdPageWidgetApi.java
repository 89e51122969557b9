package app.srp.rcmdpage;

import android.view.ViewGroup;

import com.taobao.android.searchbaseframe.business.recommend.viewpager.ui.RcmdViewPager;
import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;

import app.search.frame.core.business.common.page.PageConfig;
import app.rcmd.viewpager.ViewPagerWidget;
import com.taobao.android.searchbaseframe.widget.Widget;

/**
 * Accessors return null when the matching child widget was never created.
 */
public interface RcmdPageWidgetApi extends Widget<Void, ViewGroup> {
    ViewPagerWidget getRecommendWidget();
    ViewGroup getListContainer();
    PageConfig getScrollHelper();

    void setScrollListener(PartnerRecyclerView.ScrollListener listener);

    RcmdViewPager getRcmdViewPager();

    ViewGroup getPagerContainer();
}

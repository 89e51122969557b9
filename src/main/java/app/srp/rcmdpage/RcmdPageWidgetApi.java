/*
 * Contract for the recommend page widget: access to its recommend widget, list and pager
 * containers, scroll helper, content view and view pager, plus lookup of child widgets by type and
 * pause, resume and destroy hooks.
 */
package app.srp.rcmdpage;

import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.searchbaseframe.business.recommend.viewpager.ui.RcmdViewPager;
import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;

import com.taobao.android.searchbaseframe.list.BaseListWidget2;
import app.rcmd.viewpager.ViewPagerWidget;
import com.taobao.android.searchbaseframe.widget.Widget;

public interface RcmdPageWidgetApi extends Widget<Void, ViewGroup> {
    ViewPagerWidget getRecommendWidget();
    ViewGroup getListContainer();
    BaseListWidget2 getScrollHelper();

    void setScrollListener(PartnerRecyclerView.ScrollListener listener);

    RcmdViewPager getRcmdViewPager();

    ViewGroup getPagerContainer();

    View getContentView();

    <T> T findWidget(Class<T> type);

    void onCtxPause();

    void onCtxResume();

    void onCtxDestroy();
}

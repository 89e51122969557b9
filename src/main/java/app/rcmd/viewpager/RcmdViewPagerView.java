/*
 * View contract for the recommendation pager: exposes the adapter that bindTabs creates, lets the
 * presenter select a tab, and takes the fragment host that bindTabs needs before it runs.
 */
package app.rcmd.viewpager;

import com.taobao.android.searchbaseframe.business.recommend.viewpager.ui.RcmdViewPager;
import com.taobao.android.searchbaseframe.datasource.impl.bean.TabBean;

import app.rcmd.viewpager.adapter.RcmdPagerAdapter;
import fragment.host.FragmentHost;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.widget.ViewContract;

import java.util.List;

public interface RcmdViewPagerView extends ViewContract<RcmdViewPager, ViewPagerPresenter> {

    RcmdPagerAdapter getAdapter();

    void setCurrentTab(int index);

    void setPageModel(FragmentHost pageModel);

    void bindTabs(List<TabBean> tabs, ItemData model);
}

/*
 * Operations the pager presenter calls on its view: reading the adapter, switching tabs, receiving
 * the tab model and building pages from tabs.
 */
package search.srp.viewpager;

import com.taobao.android.searchbaseframe.business.srp.viewpager.uikit.SearchViewPager;
import com.taobao.android.searchbaseframe.datasource.impl.bean.TabBean;

import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import search.srp.viewpager.adapter.SearchPagerAdapter;
import search.srp.viewpager.model.SrpTabModel;
import com.taobao.android.searchbaseframe.widget.ViewContract;

import java.util.List;

/**
 * SRP的VIEWPAGER View接口
 */
public interface ViewPagerView
        extends ViewContract<SearchViewPager, ViewPagerPresenter> {
    /**
     * 获取Adapter
     */
    SearchPagerAdapter getAdapter();

    /**
     * 选择某个tab
     */
    void selectTab(int position);

    /**
     * Takes the tab model that the pager adapter uses to record the fragments it creates.
     */
    void setModel(SrpTabModel model);

    /**
     * 展示tab
     */
    void showTabs(List<TabBean> tabs, ItemData initPageModel);
}

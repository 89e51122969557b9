/*
 * Supplies one fragment per search tab to the result pager and decides which search page model
 * each fragment runs on. setTabs fills the tab list and picks the current tab. getItem creates a
 * web or native fragment and registers it with the shared SrpTabModel, and instantiateItem then
 * initialises it with a page model from createFragmentModel. Only the selected tab that matches
 * the request reuses the initial page host, and only once; other tabs get a child page for their
 * own parameter. removeFragments, run by initWithModel, removes fragments left from an earlier
 * adapter before the new tabs are shown.
 */
package search.srp.viewpager.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.taobao.android.searchbaseframe.business.srp.viewpager.fragment.SearchBaseFragment;
import com.taobao.android.searchbaseframe.business.srp.viewpager.fragment.SearchNativeFragment;
import com.taobao.android.searchbaseframe.business.srp.viewpager.fragment.SearchWebFragment;
import com.taobao.android.searchbaseframe.datasource.impl.bean.TabBean;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import com.taobao.android.searchbaseframe.CoreContext;
import search.presenter.factory.FeatureFactories;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import search.srp.viewpager.model.SrpTabModel;
import com.taobao.android.searchbaseframe.util.SdkLog;

import java.util.ArrayList;
import java.util.List;

public final class SearchPagerAdapter extends FragmentPagerAdapter {
    /**
     * Fragment most recently made primary; setPrimaryItem compares against it so that it notifies
     * only on a real change.
     */
    public SearchBaseFragment currentFragment;
    /**
     * 当前选中的tab
     */
    public TabBean currentTab;
    public boolean hasDefaultTab;
    // 初始化原始的model
    public ItemData initModel;
    // 标签列表
    public final List<TabBean> tabs = new ArrayList<>();
    //初始化的model是否已经被使用
    public boolean modelUsed = false;

    public final FragmentManager fragmentManager;

    public CoreContext sCore;

    /**
     * Shared holder that records each fragment getItem creates, so that removeFragments can find
     * them later.
     */
    public SrpTabModel modelHolder;

    public SearchPagerAdapter(FragmentManager fm, CoreContext sCore, SrpTabModel modelHolder) {
        super(fm);
        this.fragmentManager = fm;
        this.sCore = sCore;
        this.modelHolder = modelHolder;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        TabBean tabBean = tabs.get(position);
        if (tabBean == null) {
            Log.e("SearchPagerAdapter", "getItem tab is null:"+position);
            return null;
        }
        sCore.getLog().debug("SearchPagerAdapter", "getItem:" + position + "-"+tabBean.bizName);
        SearchBaseFragment fragment;
        // An h5 tab gets a web fragment only when the feature factories provide a page factory.
        // Otherwise, and for any other type, a native fragment is used.
        if (TextUtils.equals("h5", tabBean.type)) {
            if (((FeatureFactories) sCore.factories().feature()).pageFactory != null) {
                fragment = new SearchWebFragment();
            } else {
                fragment = new SearchNativeFragment();
            }
        } else {
            fragment = new SearchNativeFragment();
        }
        fragment.setSCore(sCore);
        // 将tab的相关参数放在Argument中
        fragment.setTabArguments(tabBean.param, position);
        // Registering here is what lets a later removeFragments remove this fragment.
        modelHolder.addFragment(fragment);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        sCore.getLog().debug("SearchPagerAdapter", "getItemPosition:" + object);
        // 如果不是SearchBaseFragment，则还是显示原来的view，也就是table未刷新（POSITION_UNCHANGED）
        if (!(object instanceof SearchBaseFragment)) {
            return -1;
        }
        // 如果tab已被删除，则返回POSITION_NONE 重新创建fragment
        int tabIndex = ((SearchBaseFragment) object).getTabIndex();
        TabBean t = getTabAt(tabIndex);
        if (t == null) {
            sCore.getLog().debug("SearchPagerAdapter", "cannot find tabBean by index");
            return -2;
        }
        sCore.getLog().debug("SearchPagerAdapter", "getItemPosition:index=" + tabIndex + " tabBean:" + t);
        return tabIndex;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        TabBean tabBean = tabs.get(position);
        if (tabBean == null) {
            return "默认";
        }
        return tabBean.showText;
    }

    public List<TabBean> getTabs() {
        return tabs;
    }

    /**
     * 返回初始化时当前选中的tab的位置
     */
    public int getCurrentPosition() {
        // Returns -1 when no current tab is set or it is not in the list.
        return indexOfTab(currentTab);
    }

    public final int indexOfTab(TabBean tabBean) {
        if (tabBean == null) {
            return -1;
        }
        return tabs.indexOf(tabBean);
    }

    /**
     * 返回指定位置的tab，越界时返回null
     */
    public TabBean getTab2(int pos) {
        if (pos < 0 || pos >= tabs.size()) {
            return null;
        }
        return tabs.get(pos);
    }

    public final TabBean getTabAt(int pos) {
        if (pos >= tabs.size()) {
            return null;
        }
        return tabs.get(pos);
    }


    /**
     * 清空adapter
     */
    public void clear() {
        sCore.getLog().debug("SearchPagerAdapter", "clear the pagerAdapter");
        // Emptying the tabs and notifying makes the pager query getItemPosition for each live
        // fragment, and with no tabs left each one is reported for removal.
        setTabs(null);
        notifyDataSetChanged();
        sCore.getLog().debug("SearchPagerAdapter", "clear complete");
    }

    /**
     * 收回holderFragments
     */
    public final void removeFragments() {
        // The list is copied so that the addAll fallback below does not change the holder's own
        // list.
        List<Fragment> fragments = new ArrayList<>(modelHolder.getFragments());
        SdkLog.info("SearchPagerAdapter", "holded fragments count is " + fragments.size());
        // 无论如何都查询一下添加的Fragments
        List<Fragment> addedFgs = fragmentManager.getFragments();
        if (addedFgs != null) {
            SdkLog.info("SearchPagerAdapter", "added fragments count is " + addedFgs.size());
        }
        // The code falls back to every fragment attached to the manager only when the holder
        // records none.
        if (fragments.size() == 0 && addedFgs != null) {
            fragments.addAll(addedFgs);
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (Fragment f : fragments) {
            if (f != null) {
                SdkLog.info("SearchPagerAdapter", "remove fragment");
                fragmentTransaction.remove(f);
            } else {
                SdkLog.info("SearchPagerAdapter", "fragment is null");
            }
        }
        // All removals run in one transaction that completes before returning, even after state
        // has been saved. The holder is then emptied so it no longer refers to the removed
        // fragments.
        fragmentTransaction.commitNowAllowingStateLoss();
        modelHolder.clearFragments();
    }

    /**
     * Must run before the pager gets this adapter: it stores the page model that
     * createFragmentModel and createModel read, and it removes old fragments first.
     */
    public final void initWithModel(ItemData initModel) {
        this.initModel = initModel;
        // 初始化时将fragments销毁
        removeFragments();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        sCore.getLog().debug("SearchPagerAdapter", "instantiateItem:" + position);
        // The superclass may return a fragment it already has for this position instead of calling
        // getItem, which is why initFragment checks isInited.
        Object object = super.instantiateItem(container, position);
        if (object instanceof SearchBaseFragment) {
            initFragment((SearchBaseFragment) object, position);
        }
        return object;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        if (object instanceof SearchBaseFragment) {
            // A page belongs to a fragment only when it is that fragment's root view; other
            // objects never match.
            return ((SearchBaseFragment) object).getView() == view;
        }
        return false;
    }

    public final void initFragment(SearchBaseFragment baseFragment, int position) {
        // Fragments that are already initialised are left alone, so re-instantiation does not
        // rebuild their page.
        if (baseFragment.isInited()) {
            return;
        }
        if (baseFragment.getSCore() == null) {
            baseFragment.setSCore(sCore);
        }

        TabBean tabBean = getTab2(position);
        // A position outside the tab list logs an error and leaves the fragment uninitialised and
        // without this adapter.
        if (tabBean == null) {
            sCore.getLog().error("SearchPagerAdapter", "initNativeFragment:tab is null");
            return;
        }

        if (baseFragment instanceof SearchNativeFragment) {
            // 原生Fragment直接传初始化数据进行初始化
            baseFragment.init(createFragmentModel(tabBean));
        } else if (baseFragment instanceof SearchWebFragment) {
            ((SearchWebFragment) baseFragment).setUrl(tabBean.url);
            baseFragment.init(createFragmentModel(tabBean));
        }
        baseFragment.setPagerAdapter(this);
    }

    /**
     * 判断某个tab是否是当前选中的tab
     */
    public boolean isCurrentTab(String param) {
        if (currentTab == null) {
            return false;
        } else {
            return TextUtils.equals(currentTab.param, param);
        }
    }

    public final ItemData createFragmentModel(TabBean tabBean) {
        ItemData pageModel;
        // The tab the data source was requested for. initModel must already be set, as
        // initWithModel does.
        String param = ((PageHost) initModel.model).getDataSource().getTab();
        // 如果初始化的model没有被使用，有以下几种情况可以使用
        // 1、tabs的长度小于或等于1
        // 2、param为空，表示请求的时候没有传tab，创建的时候也没有tab
        // 3、param等于当前请求的param，表示创建的时候也正是请求的这个tab
        if (modelUsed) {
            // 创建新的model
            sCore.getLog().debug("SearchPagerAdapter", "initNativeFragment: init model has been used, create new model");
            pageModel = createModel(true, tabBean.param);
        } else if (tabBean.isSelected && (tabs.size() <= 1 || TextUtils.isEmpty(param)
                || TextUtils.equals(param, tabBean.param))) {
            sCore.getLog().debug("SearchPagerAdapter", "initNativeFragment: current tab is default tab, use init model");
            pageModel = createModel(false, tabBean.param);
            modelUsed = true;
        } else {
            // 创建新的model
            sCore.getLog().debug("SearchPagerAdapter", "initNativeFragment: init model can be used, but current tab is not default tab, create new model");
            pageModel = createModel(true, tabBean.param);
        }
        return pageModel;
    }

    public final ItemData createModel(boolean needDeleteTab, String tabParam) {
        PageHost model;
        if (needDeleteTab) {
            // A true flag makes a new child page from the initial host for the given tab param,
            // and false shares the initial host itself. Either way the activity and parent come
            // from initModel.
            model = ((PageHost) initModel.model).createChildPage(tabParam);
        } else {
            model = (PageHost) initModel.model;
        }
        return new ItemData(initModel.activity, initModel.parent, model);
    }

    public void setTabs(List<TabBean> tabs) {
        // Passing null, as clear does, empties the list.
        this.tabs.clear();
        if(tabs!=null){
            for(TabBean tabBean:tabs){
                // When several tabs are flagged selected the last one wins; for example, [A
                // selected, B selected] makes B current.
                if(tabBean.isSelected) {
                    currentTab = tabBean;
                }
                this.tabs.add(tabBean);
            }
        }
        // 没有一个选中的tab,则选择第一个
        if (currentTab == null && this.tabs.size() > 0) {
            currentTab = this.tabs.get(0);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Notifying only when the primary object changes stops repeated calls for the same page
        // from firing onTabChanged again.
        if (object != currentFragment && object instanceof SearchBaseFragment) {
            sCore.getLog().debug("SearchPagerAdapter", "setPrimaryItem:" + position);
            currentFragment = (SearchBaseFragment) object;
            // 需要通知Fragment当前Tab改变了
            currentFragment.onTabChanged();
        }
    }
}

/*
 * FragmentPagerAdapter that turns a list of TabBean into RcmdNativeFragment pages. getItem creates
 * each fragment and attaches it to the fragment host; instantiateItem then initializes it once
 * with item data from createModelFor, which hands the bound page host to at most one selected tab
 * and gives every other tab a child page. setTabs replaces the list and picks the current tab, and
 * setPrimaryItem tracks the visible fragment and calls its onTabChanged. bindModel has to run
 * before any page is created, because it stores the item data that createModel reads and clears
 * fragments left from earlier binds.
 */
package app.rcmd.viewpager.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.taobao.android.searchbaseframe.business.recommend.viewpager.fragment.RcmdBaseFragment;
import com.taobao.android.searchbaseframe.business.recommend.viewpager.fragment.RcmdNativeFragment;
import com.taobao.android.searchbaseframe.datasource.impl.bean.TabBean;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import com.taobao.android.searchbaseframe.CoreContext;
import fragment.host.FragmentHost;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.util.SdkLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐类型ViewPager适配器
 */

public final class RcmdPagerAdapter extends FragmentPagerAdapter {

    /**
     * The same manager passed to the superclass; clearFragments removes fragments through it.
     */
    public final FragmentManager fragmentManager;
    /**
     * Core context handed to each fragment and used for logging.
     */
    public CoreContext presenter;
    /**
     * 当前候选tab
     */
    public TabBean currentTab;
    public boolean pending;
    public ItemData viewModel;

    /**
     * Final list changed in place by setTabs; getTabs returns this same list, so holders of it see
     * later changes.
     */
    public final List<TabBean> tabs = new ArrayList<>();
    public FragmentHost pageModel;
    /**
     * Last fragment passed to setPrimaryItem; null until the pager first sets a primary item.
     */
    public RcmdBaseFragment currentFragment;

    public RcmdPagerAdapter(FragmentManager fm, final CoreContext presenter, FragmentHost pageModel) {
        super(fm);
        this.fragmentManager = fm;
        this.presenter = presenter;
        this.pageModel = pageModel;
    }

    /**
     * 清理内部状态
     */
    public void clear() {
        // Empties the tabs and notifies the pager; currentTab keeps its old value because
        // setTabs(null) does not reset it, so getCurrentTabIndex then gives -1.
        presenter.getLog().info("RcmdPagerAdapter", "clear the pagerAdapter");
        setTabs(null);
        notifyDataSetChanged();
        presenter.getLog().info("RcmdPagerAdapter", "clear complete");
    }

    public final void clearFragments() {
        // A copy, because the host's own list is cleared after the transaction.
        List<Fragment> savedFragments = new ArrayList<Fragment>(pageModel.getChildFragments());
        SdkLog.debug("RcmdPagerAdapter", "holded fragments count is " + savedFragments.size());
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            SdkLog.debug("RcmdPagerAdapter", "added fragments count is " + fragments.size());
        }
        // Falls back to every fragment in the manager only when the host tracks none.
        if (savedFragments.size() == 0 && fragments != null) {
            savedFragments.addAll(fragments);
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (Fragment f : savedFragments) {
            if (f != null) {
                SdkLog.debug("RcmdPagerAdapter", "remove fragment");
                ft.remove(f);
            } else {
                SdkLog.debug("RcmdPagerAdapter", "fragment is null");
            }
        }
        // Commits at once, even after state is saved, so the host list is cleared only after the
        // removals are done.
        ft.commitNowAllowingStateLoss();
        pageModel.clearFragments();
    }

    /**
     * notDefault true creates a child page keyed by the tab param; false reuses the bound page
     * host. Both keep the bound activity and parent.
     */
    public final ItemData createModel(boolean notDefault, String tabModelKey) {
        PageHost pageMode;
        if (notDefault) {
            pageMode = ((PageHost) viewModel.model).createChildPage(tabModelKey);
        } else {
            pageMode = (PageHost) viewModel.model;
        }
        return new ItemData(viewModel.activity, viewModel.parent, pageMode);
    }

    public RcmdBaseFragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * -1 when no current tab is set or it is no longer in the list.
     */
    public int getCurrentTabIndex() {
        return indexOfTab(currentTab);
    }

    public final int indexOfTab(TabBean tab) {
        if (tab == null) {
            return -1;
        }

        return tabs.indexOf(tab);
    }

    /**
     * Bounds-checked lookup: null for an index below 0 or at or past the size. Example: with 3
     * tabs, index 3 gives null.
     */
    public TabBean getTabAt(int index) {
        int count = tabs.size();
        if (index < 0 || index >= count) {
            return null;
        }
        return tabs.get(index);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws from List.get; a null entry logs an error and returns
        // null.
        TabBean tab = tabs.get(position);
        if (tab == null) {
            Log.e("RcmdPagerAdapter", "getItem tab is null:" + position);
            return null;
        }
        presenter.getLog().info("RcmdPagerAdapter", "getItem:" + position + "-" + tab.bizName);
        RcmdNativeFragment mbf = new RcmdNativeFragment();
        mbf.setSCore(presenter);
        mbf.setTabArguments(tab.param, position);
        // Attached to the host here, so the host's child list grows with each page created until
        // clearFragments empties it.
        pageModel.attachFragment(mbf);
        return mbf;
    }

    @Override
    public int getItemPosition(Object object) {
        presenter.getLog().info("RcmdPagerAdapter", "getItemPosition:" + object);
        if (!(object instanceof RcmdBaseFragment)) {
            return POSITION_UNCHANGED;
        }
        RcmdBaseFragment fragment = (RcmdBaseFragment) object;
        int index = fragment.getTabIndex();
        TabBean tabBean = getTabOrNull(index);
        if (tabBean == null) {
            presenter.getLog().info("RcmdPagerAdapter", "cannot find tabBean by index");
            return POSITION_NONE;
        }
        presenter.getLog().info("RcmdPagerAdapter", "getItemPosition:index=" + index + " tabBean:" + tabBean);
        return index;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null entry is titled with a fixed default string.
        TabBean t = tabs.get(position);
        if (t == null) {
            return "默认";
        }
        return t.showText;
    }

    public final TabBean getTabOrNull(int position) {
        int count = tabs.size();
        // Returns null when the position is at or past the end of the list.
        if (position >= count) {
            return null;
        }
        return tabs.get(position);
    }

    public List<TabBean> getTabs() {
        return tabs;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        presenter.getLog().info("RcmdPagerAdapter", "instantiateItem:" + position);
        // The superclass either reuses a fragment already in the manager or calls getItem, so
        // initFragment has to tolerate fragments that are already set up.
        Object object = super.instantiateItem(container, position);
        if (object instanceof RcmdBaseFragment) {
            RcmdBaseFragment fragment = (RcmdBaseFragment) object;
            initFragment(fragment, position);
        }
        return object;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A view belongs to an object only when the object is a recommendation fragment whose root
        // view is that view.
        return object instanceof RcmdBaseFragment && ((RcmdBaseFragment) object).getView() == view;
    }

    public final void bindModel(ItemData model) {
        viewModel = model;
        clearFragments();
    }

    public final void initFragment(RcmdBaseFragment rcmdBaseFragment, int index) {
        // Fragments already initialized, such as ones the manager reused, are left as they are.
        if (rcmdBaseFragment.isInited()) {
            return;
        }
        // The core context is set only when missing, covering fragments not built by getItem.
        if (rcmdBaseFragment.getSCore() == null) {
            rcmdBaseFragment.setSCore(presenter);
        }
        TabBean tabBean = getTabAt(index);
        // With no tab at this index the fragment is left without item data and without this
        // adapter.
        if (tabBean == null) {
            presenter.getLog().warn("RcmdPagerAdapter", "initNativeFragment:tab is null");
            return;
        }

        // Only native fragments get item data, while every recommendation fragment that reaches
        // this point gets this adapter.
        if (rcmdBaseFragment instanceof RcmdNativeFragment) {
            rcmdBaseFragment.init(createModelFor(tabBean));
        }
        rcmdBaseFragment.setPagerAdapter(this);
    }

    /**
     * Set once the bound page host has been given to a tab; every later tab then gets a child
     * page.
     */
    public boolean modelInUse = false;

    /**
     * Set once the first tab has fully loaded; until then only the current tab may load.
     */
    public boolean modelSet = false;

    public boolean isCurrentTab(String tab) {
        if (currentTab == null) {
            return false;
        }
        // Compares by param, not by object; false while no current tab is set.
        return TextUtils.equals(currentTab.param, tab);
    }

    public final ItemData createModelFor(TabBean tabBean) {
        ItemData result;
        String defaultTab = ((PageHost) viewModel.model).getDataSource().getTab();
        if (modelInUse) {
            presenter.getLog().info("RcmdPagerAdapter", "initNativeFragment: init model has been used, create new model");
            result = createModel(true, tabBean.param);
        } else if (tabBean.isSelected && (tabs.size() <= 1 || TextUtils.isEmpty(defaultTab) || TextUtils.equals(defaultTab, tabBean.param)) ) {
            presenter.getLog().info("RcmdPagerAdapter", "initNativeFragment: current tab is default tab, use init model");
            modelInUse = true;
            result = createModel(false, tabBean.param);
        } else {
            presenter.getLog().info("RcmdPagerAdapter", "initNativeFragment: init model can be used, but current tab is not default tab, create new model");
            result = createModel(true, tabBean.param);
        }
        return result;
    }


    public void setTabs(List<TabBean> sourcetabs) {
        // The list is emptied in place and refilled; null only empties it.
        tabs.clear();
        if (sourcetabs != null) {
            for (TabBean t : sourcetabs) {
                // The last selected tab becomes current; if none is selected, a currentTab from an
                // earlier call stays even when it is not in the new list.
                if (t.isSelected) {
                    currentTab = t;
                }
                tabs.add(t);
            }
        }
        if (currentTab == null && tabs.size() > 0) {
            // With no current tab at all, the first tab is used.
            currentTab = tabs.get(0);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Acts only when the primary fragment changes, so repeated calls for the same page do not
        // repeat onTabChanged.
        if (object != currentFragment && object instanceof RcmdBaseFragment) {
            presenter.getLog().info("RcmdPagerAdapter", "setPrimaryItem:" + position);
            currentFragment = (RcmdBaseFragment) object;
            currentFragment.onTabChanged();
        }
    }
}

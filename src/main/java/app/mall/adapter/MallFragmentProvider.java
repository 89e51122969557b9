/*
 * Supplies the mall pager's pages from a list of TabModel entries and puts each page's category id
 * and channel id into its arguments bundle. A fragment set in advance through setPrimaryFragment
 * is handed out once as page 0. Every other request gets a new ViewPagerFragment. pageRef weakly
 * points at the fragment that getSpm, refreshCurrentPage and updateVisibility act on. It is set on
 * that first page 0 request or through setPageRef.
 */
package app.mall.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.taobao.global.mall.model.TabModel;
import com.taobao.global.mall.page.ViewPagerFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MallFragmentProvider implements FragmentProvider {
    public List<TabModel> tabs = new ArrayList<>();
    public FragmentManager fragmentManager;
    public boolean firstEntry = true;
    public Fragment primaryFragment;
    /**
     * Weak, so holding it does not keep a removed fragment in memory; each reader checks get() for
     * null before use.
     */
    public WeakReference<Fragment> pageRef = null;

    public MallFragmentProvider(FragmentManager supportFragmentManager) {
        this.fragmentManager = supportFragmentManager;
    }

    @Override
    public Fragment createFragment(int position, Bundle bundle) {
        bundle.putInt("current_category_id", tabs.get(position).tabId);
        bundle.putString("recommend_channel_id", tabs.get(position).channelId);
        // Example: with a preset fragment, the first request for position 0 returns it with
        // is_first_entered true and records it in pageRef. A second request for position 0 finds
        // firstEntry false and gets a new ViewPagerFragment.
        if (position == 0 && primaryFragment != null && firstEntry) {
            pageRef = new WeakReference<>(primaryFragment);
            bundle.putBoolean("is_first_entered", true);
            firstEntry = false;
            primaryFragment.setArguments(bundle);
            return primaryFragment;
        }
        if (position > tabs.size()) {
            return null;
        }
        Fragment fragment = ViewPagerFragment.newInstance();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getPageTitle(int position) {
        return tabs.get(position).name;
    }

    /**
     * Clears the preset fragment whichever position was destroyed; pageRef is left unchanged.
     */
    @Override
    public void onItemDestroyed(int position) {
        primaryFragment = null;
    }

    /**
     * Returns null when there is no reference, when the fragment has been collected, or when it is
     * not a ViewPagerFragment.
     */
    public String getSpm() {
        if (pageRef != null
                && pageRef.get() != null
                && pageRef.get() instanceof ViewPagerFragment) {
            return ((ViewPagerFragment) pageRef.get()).getSpmB();
        }
        return null;
    }

    public void refreshCurrentPage() {
        if (pageRef != null
                && pageRef.get() != null
                && pageRef.get() instanceof ViewPagerFragment) {
            ((ViewPagerFragment) pageRef.get()).refreshToTop();
        }
    }

    public void setPageRef(Fragment mPrimaryFragment) {
        this.pageRef = new WeakReference<Fragment>(mPrimaryFragment);
    }

    public void setPrimaryFragment(Fragment primaryFragment) {
        this.primaryFragment = primaryFragment;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    /**
     * A null list is ignored and the previous tabs stay; otherwise the given list itself is
     * stored, not a copy.
     */
    public void setTabs(List<TabModel> tabs) {
        if (tabs != null) {
            this.tabs = tabs;
        }
    }

    public void updateVisibility(boolean isVisibleToUser) {
        Logger.e("1.0", "MALL " + "FragmentAdapter", " setUserInVisibleHint,fragment = %s", pageRef);
        // Caps the referenced fragment at RESUMED when shown and at STARTED when hidden. The
        // transaction is committed at once, even if state was already saved.
        if (pageRef != null && pageRef.get() != null) {
            if (isVisibleToUser) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setMaxLifecycle(pageRef.get(),
                        Lifecycle.State.RESUMED);
                transaction.commitNowAllowingStateLoss();
            } else {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setMaxLifecycle(pageRef.get(), Lifecycle.State.STARTED);
                transaction.commitNowAllowingStateLoss();
            }
        }
    }
}

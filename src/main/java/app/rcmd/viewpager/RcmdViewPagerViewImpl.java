/*
 * Builds the recommendation ViewPager and replaces its adapter on every bindTabs. createView
 * inflates the pager, keeps the context as an Activity and applies an offscreen limit from the
 * model factories' pageSize. bindTabs needs setPageModel to have run first: it picks a fragment
 * manager from the host's parent or from the activity, creates a new RcmdPagerAdapter, binds the
 * item data, installs the adapter, swaps in one page change listener that forwards selections to
 * the presenter, and finally fills the tabs and notifies the pager.
 */
package app.rcmd.viewpager;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import recommend.base.ModelFactories;
import app.rcmd.viewpager.adapter.RcmdPagerAdapter;
import fragment.host.FragmentHost;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.factory.Factory;
import com.taobao.android.searchbaseframe.widget.BaseView2;
import com.taobao.android.searchbaseframe.business.recommend.viewpager.ui.RcmdViewPager;
import com.taobao.android.searchbaseframe.datasource.impl.bean.TabBean;
import com.taobao.tmoversea.android.R;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import java.util.List;

public class RcmdViewPagerViewImpl extends BaseView2<RcmdViewPager, ViewPagerPresenter> implements RcmdViewPagerView {
    public RcmdViewPager viewPager;
    public Activity activity;
    public RcmdPagerAdapter adapter;
    public FragmentHost pageModel;
    /**
     * Kept so the previous listener can be removed on rebind; without that, each bindTabs would
     * add another listener and the presenter would hear each selection several times.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public static final Factory<Void, RcmdViewPagerViewImpl> FACTORY = new Factory<Void, RcmdViewPagerViewImpl>() {
        @Override
        public RcmdViewPagerViewImpl create(Void arg) {
            return new RcmdViewPagerViewImpl();
        }
    };

    @Override
    public RcmdPagerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setCurrentTab(int index) {
        // Jumps to the page without smooth scrolling.
        viewPager.setCurrentItem(index, false);
    }

    @Override
    public void setPageModel(FragmentHost pageModel) {
        this.pageModel = pageModel;
    }

    @Override
    public void bindTabs(List<TabBean> tabs, ItemData viewModel) {
        FragmentManager fm;
        // A nested host uses its parent's child manager. Otherwise the activity is cast to FragmentActivity.
        if (pageModel.getParent() != null) {
            fm = pageModel.getParent().getChildFragmentManager();
        } else {
            fm = ((FragmentActivity)activity).getSupportFragmentManager();
        }
        // A new adapter on each bind, so state from the previous adapter such as currentTab and
        // modelInUse starts over.
        adapter = new RcmdPagerAdapter(
                fm, getCore(), pageModel);
        // bindModel stores the item data and removes fragments left from earlier binds before the
        // pager sees the new adapter.
        adapter.bindModel(viewModel);
        viewPager.setAdapter(adapter);
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                getPresenter().onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The adapter is installed while still empty; setTabs fills it and notifyDataSetChanged
        // lets the pager read the new count.
        adapter.setTabs(tabs);
        adapter.notifyDataSetChanged();
    }

    @Override
    public RcmdViewPager createView(Context context, ViewGroup parent) {
        // The context must be an Activity; bindTabs later casts it to FragmentActivity when the
        // host has no parent.
        activity = (Activity)context;
        viewPager = (RcmdViewPager) LayoutInflater.from(context).inflate(R.layout.libsf_rcmd_viewpager, parent, false);
        viewPager.setTag("xsearch_rcmd_viewpager");

        ModelFactories factories = (ModelFactories) getCore().factories().model();
        int offScreenSize = factories.pageSize;
        // Only a positive pageSize replaces the ViewPager's default offscreen limit.
        if (offScreenSize > 0) {
            viewPager.setOffscreenPageLimit(offScreenSize);
        }
        return viewPager;
    }

    @Override
    public RcmdViewPager getView() {
        return viewPager;
    }
}

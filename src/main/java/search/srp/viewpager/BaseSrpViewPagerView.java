/*
 * Builds and holds the search-result ViewPager and the SearchPagerAdapter that fills it.
 * createView inflates the pager and keeps the context as the activity. showTabs later replaces the
 * adapter, using that activity's support fragment manager and the tab model set through setModel.
 * The presenter reaches the adapter through getAdapter and moves the pager through selectTab.
 */
package search.srp.viewpager;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.taobao.android.searchbaseframe.business.srp.SFSrpConfig;
import com.taobao.android.searchbaseframe.business.srp.viewpager.uikit.SearchViewPager;
import com.taobao.android.searchbaseframe.datasource.impl.bean.TabBean;
import com.taobao.tmoversea.android.R;

import com.taobao.android.searchbaseframe.factory.Factory;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import search.srp.viewpager.adapter.SearchPagerAdapter;
import search.srp.viewpager.model.SrpTabModel;
import com.taobao.android.searchbaseframe.widget.BaseView2;

import java.util.List;

public class BaseSrpViewPagerView extends BaseView2<SearchViewPager, ViewPagerPresenter> implements
        ViewPagerView {
    public static final Factory<Void, BaseSrpViewPagerView> FACTORY = new Factory<Void, BaseSrpViewPagerView>() {
        @Override
        public BaseSrpViewPagerView create(Void d) {
            return new BaseSrpViewPagerView();
        }
    };

    public Activity activity;
    public SearchViewPager viewPager;
    public SearchPagerAdapter adapter;
    public SrpTabModel model;

    @Override
    public SearchPagerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void selectTab(int position) {
        // Switches pages without the scroll animation.
        viewPager.setCurrentItem(position, false);
    }

    @Override
    public void setModel(SrpTabModel model) {
        this.model = model;
    }

    @Override
    public void showTabs(List<TabBean> tabs, ItemData initModel) {
        // A fresh adapter is made on each call. The activity must be a FragmentActivity, and
        // setModel must already have run, because initWithModel at once reads the model's held
        // fragments to remove old pages before the new adapter is attached and filled.
        adapter = new SearchPagerAdapter(((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager(), getCore(), model);
        adapter.initWithModel(initModel);
        viewPager.setAdapter(adapter);
        adapter.setTabs(tabs);
        adapter.notifyDataSetChanged();
    }

    @Override
    public SearchViewPager createView(Context context, ViewGroup groupView) {
        activity = (Activity) context;
        viewPager = (SearchViewPager) LayoutInflater.from(context).inflate(R.layout.libsf_srp_viewpager, groupView, false);
        // The page-style config's paddingTop value is used as the offscreen page limit; zero or a
        // negative value leaves the pager's own default.
        int offscreenpageLimit = ((SFSrpConfig.PageStyleConfig) getCore().configs().getPageStyleConfig()).paddingTop;
        if (offscreenpageLimit > 0) {
            viewPager.setOffscreenPageLimit(offscreenpageLimit);
        }

        return viewPager;
    }

    @Override
    public SearchViewPager getView() {
        return viewPager;
    }
}

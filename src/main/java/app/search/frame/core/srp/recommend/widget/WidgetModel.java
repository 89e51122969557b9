package app.search.frame.core.srp.recommend.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.taobao.android.searchbaseframe.datasource.impl.bean.TabBean;
import com.taobao.android.searchbaseframe.widget.BaseView2;

import java.util.ArrayList;
import java.util.List;

import app.image.loader.ImageHandle;
import app.search.ui.SearchTabLayout;

/**
 * The tab header view of a recommend page: a tab strip with one tab per tab bean of the result.
 * An app's tab view (RcmdTabView) draws each tab its own way in bindTabs and on selection.
 */
public class WidgetModel extends BaseView2<View, WidgetBuilder> implements WidgetEventHub, TabLayout.OnTabSelectedListener {

    /** The tab beans shown, one per tab, in tab order. */
    public static class TabModel {
        public final List<TabBean> tabs = new ArrayList<>();

        /** The bean of tab, or null for a tab this model does not hold. */
        public TabBean getTabBean(TabLayout.Tab tab) {
            int position = tab == null ? -1 : tab.getPosition();
            return position >= 0 && position < tabs.size() ? tabs.get(position) : null;
        }
    }

    /** The views of one tab: its root, its text, and the image load under way (if any). */
    public static class ItemHolder {
        public View rootView;
        public TextView text;
        public ImageHandle imageHandle;

        public ItemHolder(LayoutInflater inflater) {
        }
    }

    public SearchTabLayout tabLayout;
    /** The pager of the tab pages, once the page has made it. */
    public ViewPager pager;
    public final TabModel model = new TabModel();

    @Override
    public View createView(Context context, ViewGroup container) {
        tabLayout = createTabView(context, container);
        tabLayout.addOnTabSelectedListener(this);
        return tabLayout;
    }

    @Override
    public View getView() {
        return tabLayout;
    }

    /** The tab strip; a plain one unless the app's tab view inflates its own. */
    public SearchTabLayout createTabView(Context context, ViewGroup parent) {
        return new SearchTabLayout(context);
    }

    public TabModel getModel() {
        return model;
    }

    @Override
    public void setTabs(List<TabBean> tabs) {
        model.tabs.clear();
        tabLayout.removeAllTabs();
        if (tabs == null || tabs.size() < 2) {
            // One tab or none: the page is a single list and shows no strip.
            tabLayout.setVisibility(View.GONE);
            return;
        }
        model.tabs.addAll(tabs);
        for (TabBean bean : tabs) {
            tabLayout.addTab(tabLayout.newTab(), bean.isSelected);
        }
        tabLayout.setVisibility(View.VISIBLE);
        bindTabs();
    }

    /** Draws the tabs from their beans; by default each shows its text. */
    public void bindTabs() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            TabBean bean = model.getTabBean(tab);
            if (tab != null && bean != null) {
                tab.setText(bean.showText);
            }
        }
    }

    @Override
    public void setViewPager(final ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                if (tab != null && !tab.isSelected()) {
                    tab.select();
                }
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (pager != null && pager.getAdapter() != null && tab.getPosition() < pager.getAdapter().getCount()
                && pager.getCurrentItem() != tab.getPosition()) {
            pager.setCurrentItem(tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}

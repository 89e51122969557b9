/*
 * Renders the size filter group as a title bar with an arrow above a tab strip and a pager, one
 * page per size category. Tag clicks go to the presenter, then onPageSelected clears selections in
 * the other categories so only one category holds a choice. Folding switches the MaxFrameLayout's
 * max height between one tag row and -1 in refreshHeight. refreshHeight reruns on every pager
 * layout change, on setExpanded and on setUnfoldRow.
 */
package search.srp.filter.sizegroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.tabs.TabLayout;
import com.zalnotra.android.search.srp.filter.bean.FilterItemKVBean;
import com.zalnotra.android.search.srp.filter.bean.SizeFilterBean;
import com.zalnotra.android.search.uikit.MaxFrameLayout;
import com.zalnotra.android.search.uikit.WrapViewPager;
import com.taobao.tmoversea.android.R;

import com.taobao.android.searchbaseframe.util.DensityUtil;
import com.taobao.android.searchbaseframe.widget.BaseView2;

import search.srp.filter.sizegroup.pager.SizePagerAdapter;
import search.srp.filter.sizegroup.pager.SizeTransformer;
import search.srp.filter.sizegroup.tags.SizePageView;

import java.util.ArrayList;
import java.util.List;

public class SizeFilterViewImpl extends BaseView2<ViewGroup, SizeFilterPresenter> implements SizeFilterView {
    /**
     * ITEM_HEIGHT plus GAP is one tag row, the cap refreshHeight uses: 32dp plus 12dp gives 44dp.
     * This matches SizePageView's tag height and bottom margin.
     */
    public static final int GAP = DensityUtil.dp2px(12.0F);
    public static final int ITEM_HEIGHT = DensityUtil.dp2px(32.0F);

    public SizePagerAdapter pagerAdapter;
    public TextView titleView;
    public RelativeLayout titleBlock;
    public ViewGroup rootView;
    public MaxFrameLayout maxLayout;
    public WrapViewPager valueViewPager;
    public TabLayout tabLayout;
    public AppCompatTextView arrowIcon;
    /**
     * This is the same list instance handed to the adapter; onPageSelected indexes into it by
     * pager position.
     */
    public List<SizeFilterBean> sizes = new ArrayList<>();
    /**
     * Pager position of the page whose tags were last clicked; onPageSelected clears that page's
     * tag views before recording the current page.
     */
    public int selectedIndex = 0;
    public boolean expanded = true;
    /**
     * -1 removes the height cap and the toggle entirely; refreshHeight treats every other value
     * alike.
     */
    public int unfoldRow = 0;

    @Override
    public ViewGroup createView(Context context, ViewGroup parent) {
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.las_filter_size_group, parent, false);
        maxLayout = rootView.findViewById(R.id.max_layout);
        tabLayout = rootView.findViewById(R.id.size_category_tabs);

        valueViewPager = rootView.findViewById(R.id.size_value_viewpager);
        // Rerun after each pager layout, because the toggle decision compares the pager's measured
        // height against one row.
        valueViewPager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                refreshHeight();
            }
        });
        titleBlock = rootView.findViewById(R.id.title_block);
        titleView = rootView.findViewById(R.id.title);
        arrowIcon = rootView.findViewById(R.id.arrow_image);
        arrowIcon.setText(R.string.las_icon_arrow_down);

        titleBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag; setExpanded then rotates the arrow and reapplies the
                // height cap.
                boolean isExpanded = !isExpanded();
                setExpanded(isExpanded);
            }
        });

        // By the time this runs, SizePageView has already flipped the option flag; the presenter
        // starts the search, and onPageSelected then clears the other categories.
        pagerAdapter = new SizePagerAdapter(context, new SizePageView.OnTagClickListener() {
            @Override
            public void onTagClick(FilterItemKVBean filterItemKVBean) {
                getPresenter().onItemSelected(filterItemKVBean);
                onPageSelected();
            }
        });
        valueViewPager.setPageTransformer(false, new SizeTransformer());
        valueViewPager.setAdapter(pagerAdapter);
        // The tabs take their labels from the adapter's getPageTitle, one per category title.
        tabLayout.setupWithViewPager(valueViewPager);

        return rootView;
    }

    @Override
    public ViewGroup getView() {
        return rootView;
    }

    /**
     * Disabling also hides the arrow, so the title block neither responds nor shows a toggle hint.
     */
    public void setToggleEnabled(boolean isEnabled) {
        titleBlock.setClickable(isEnabled);
        arrowIcon.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
    }

    // Limits the pager to one row while folded; the toggle is only offered when content overflows
    public final void refreshHeight() {
        if (unfoldRow == -1) {
            maxLayout.setMaxHeight(-1);
            setToggleEnabled(false);
        } else {
            int height = ITEM_HEIGHT + GAP;
            if (expanded) {
                maxLayout.setMaxHeight(height);
            } else {
                maxLayout.setMaxHeight(-1);
            }
            // The toggle appears only when the pager is taller than one row: a 44dp cap against
            // two rows of 88dp enables it, while a single 44dp row does not.
            if (valueViewPager.getHeight() <= height) {
                setToggleEnabled(false);
            } else {
                setToggleEnabled(true);
            }
        }
        maxLayout.requestLayout();
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setData(List<SizeFilterBean> data) {
        this.sizes = data;
        pagerAdapter.setData(data);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // The arrow sits at 0 degrees when expanded and 180 otherwise; refreshHeight then applies
        // the matching max height.
        if (expanded) {
            arrowIcon.setRotation(0f);
        } else {
            arrowIcon.setRotation(180f);
        }
        refreshHeight();
    }

    @Override
    public void resetSelection() {
        pagerAdapter.clearAllSelections();

    }

    @Override
    public void setUnfoldRow(int unfoldRow) {
        this.unfoldRow = unfoldRow;
        refreshHeight();
    }

    public final void onPageSelected() {
        // The bounds check keeps an old index from overrunning a shorter list after setData.
        // findViewWithTag finds the page because the adapter tags each page with its
        // SizeFilterBean.
        if (selectedIndex < sizes.size() && valueViewPager.findViewWithTag(sizes.get(selectedIndex)) != null) {
            ((SizePageView) valueViewPager.findViewWithTag(sizes.get(selectedIndex))).deselectAll();
        }
        // Other categories are cleared in the data, matched by title. The pages are then rebuilt
        // from the data.
        pagerAdapter.clearOtherSelections(sizes.get(valueViewPager.getCurrentItem()));
        // Recorded so the next click on a different page can clear this page's tag views.
        selectedIndex = valueViewPager.getCurrentItem();
    }
}

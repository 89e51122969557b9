/*
 * Builds the screen as a root frame that holds a header image beneath a sticky page layout. The
 * layout's top and tab wrappers each get a vertical container, and its pager shows one frame per
 * page. An inner adapter fills each frame on demand with the presenter's item view and registers
 * that page's list with the layout. Selection and binding events go back to the presenter. The
 * layout reports scroll offsets to this view, which turns them into header scroll progress and
 * passes them on. Methods that use pageView, headerView, rootLayout or pageAdapter without a null
 * check need createView to have run first.
 */
package search.result.page;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taobao.android.searchbaseframe.widget.BaseView2;
import app.ui.sticky.HeaderImageTarget;
import app.ui.sticky.HeaderImageView;
import app.ui.sticky.XslPageLayout;
import app.rtl.RtlUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchPageView extends BaseView2<FrameLayout, SearchPageCallback>
        implements SearchPageContainer, XslPageLayout.OffsetListener {
    public XslPageLayout pageView;
    /**
     * The adapter hands out these same frames rather than new ones, so a position keeps its frame
     * across destroyItem and instantiateItem.
     */
    public List<FrameLayout> pages = new ArrayList<>();
    public PagerAdapter pageAdapter;
    public HeaderImageTarget headerView;
    public LinearLayout topContainer;
    public LinearLayout tabContainer;
    public FrameLayout rootLayout;
    /**
     * Kept so that a lock set before createView still reaches the pager when it is made.
     */
    public boolean dragLocked = false;

    @Override
    public FrameLayout createView(Context context, ViewGroup parent) {
        pageView = new XslPageLayout(context);

        topContainer = new LinearLayout(context);
        topContainer.setOrientation(LinearLayout.VERTICAL);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and the height of the content.
        pageView.getTopWrapper().addView(topContainer, -1, -2);

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.VERTICAL);
        pageView.getTabWrapper().addView(tabContainer, -1, -2);

        headerView = createHeaderView(context);
        rootLayout = new FrameLayout(context);
        // Added before pageView, so in the FrameLayout the header image draws beneath the page
        // layout; the cast requires createHeaderView to return a View as well as a
        // HeaderImageTarget.
        rootLayout.addView((View) headerView, -1, -1);
        rootLayout.addView(pageView, -1, -1);

        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        pageAdapter = new PageAdapter();
        pageView.getViewPager().setAdapter(pageAdapter);
        // Applies a lock set through setDragLocked before the view existed.
        pageView.getViewPager().setDragEnabled(!dragLocked);
        // Registers this view as the layout's OffsetListener, which is what drives
        // onOffsetsChanged.
        pageView.setCallback(this);

        // Only onPageSelected is passed on, to the presenter; the other two callbacks do nothing.
        pageView.setVPCallback(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int pos) {
            }

            @Override
            public void onPageScrolled(int pos, float delta, int offset) {
            }

            @Override
            public void onPageSelected(int pos) {
                getPresenter().onPageSelected(pos);
            }
        });

        return rootLayout;
    }

    @Override
    public FrameLayout getView() {
        return rootLayout;
    }

    @Override
    public ViewGroup getPageLayout(int position) {
        return pages.get(position);
    }

    @Override
    public void setCurrentPage(int position, boolean smoothScroll) {
        pageView.selectPage(position, smoothScroll);
    }

    @Override
    public boolean isTabDragLocked() {
        return pageView.isAtBottom();
    }

    @Override
    public void addHeaderView(View headerView) {
        rootLayout.addView(headerView);
    }

    @Override
    public ViewGroup getTopContainer() {
        return topContainer;
    }

    @Override
    public void setDragLocked(boolean dragLocked) {
        // Stored even when pageView is still null, so that createView can apply it later.
        this.dragLocked = dragLocked;
        if (pageView != null) {
            pageView.getViewPager().setDragEnabled(!dragLocked);
        }
    }

    @Override
    public int getPagerHeight() {
        // Example: pager height 1000, bottom offset 300, trans height 50 and tab height 100 give
        // 1000 - (300 - 50 - 100) = 850.
        return pageView.getViewPagerHeight() - (pageView.getBottomOffset()
                - pageView.getTransHeight()
                - pageView.getTabHeight());
    }

    @Override
    public ViewGroup getTabContainer() {
        return tabContainer;
    }

    @Override
    public void setDefaultBackground() {
        // Fixed ARGB colors for the top and tab backgrounds.
        pageView.setTopBackground(0x88CA5700);
        pageView.setTabBackground(0x88FDF400);
    }

    @Override
    public void setTransHeight(int height) {
        pageView.setTransHeight(height);
    }

    @Override
    public void setTabOffsets(int headerHeight, int galleryHeight) {
        // Both heights go straight through as the layout's top padding.
        pageView.setTopPadding(headerHeight, galleryHeight);
    }

    @Override
    public void showTop() {
        if (pageView != null) {
            pageView.collapse();
        }
    }

    @Override
    public void setHeaderImageUrl(String imageUrl) {
        headerView.setImageUrl(imageUrl);
    }

    @Override
    public void hideTop() {
        if (pageView != null) {
            pageView.expand();
        }
    }

    @Override
    public void setHeaderBgAnimation(boolean enabled) {
        headerView.setBgAnimation(enabled);
    }

    // Forwards offset changes to the header image and to the presenter.
    @Override
    public void onOffsetsChanged(int topHeight, int floatY, int statusMin, int statusMax, int bottomHeight,
                                 int totalHeight, int dockedNum, int totalNum, int galleryMin, int galleryMax) {
        // Example: statusMin 300 and bottomHeight 120 give progress arguments 180 and 180; with
        // bottomHeight 400 the first clamps to 0 and the second is -100.
        headerView.setScrollProgress(topHeight, Math.max(statusMin, bottomHeight) - bottomHeight, statusMin - bottomHeight);
        getPresenter().onLayoutChanged(topHeight, floatY, statusMin, statusMax, bottomHeight, totalHeight, dockedNum, totalNum, galleryMin, galleryMax);
    }

    @Override
    public void setHeaderResource(String resPath) {
        headerView.setResource(resPath);
    }

    @Override
    public boolean isTopVisible() {
        boolean isAtTop = pageView.isAtTop();
        return isAtTop;
    }

    // Adds empty page containers and moves to the start page when needed.
    @Override
    public void setPageCount(int pages, int index) {
        // New frames are appended after any already present, and the adapter learns the new count
        // before the layout pass.
        for (int i = 0; i < pages; i++) {
            FrameLayout page = new FrameLayout(context);
            this.pages.add(page);
        }
        pageAdapter.notifyDataSetChanged();
        pageView.getViewPager().requestLayout();
        // With zero pages nothing is selected. In left-to-right mode, index 0 is left alone and
        // only a later index is selected; under RTL even index 0 is selected explicitly, without
        // animation.
        if (pages > 0 && (RtlUtils.isRtl() || index > 0)) {
            pageView.selectPage(index, false);
        }
    }

    /**
     * Override point for a different header; createView casts the result to View, so it must also
     * be a View.
     */
    public HeaderImageTarget createHeaderView(Context context) {
        return new HeaderImageView(context);
    }

    public class PageAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Empties the frame and detaches it; the frame itself stays in pages so that
            // instantiateItem can refill it.
            FrameLayout layout = (FrameLayout) object;
            layout.removeAllViews();
            container.removeView(layout);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reuses the frame made in setPageCount, so position must be below pages.size().
            FrameLayout page = pages.get(position);

            View item = getPresenter().getItemView(position);
            RecyclerView recycler = getPresenter().getPageRecycler(position);

            // The presenter supplies both the content view and the page's list; the list is handed
            // to the layout keyed by position.
            pageView.addRecycler(position, recycler);
            page.addView(item, -1, -1);

            container.addView(page);
            // The frame itself is the key object, which is why isViewFromObject compares by
            // identity.
            return page;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // With a null object, neither the layout nor the presenter is told anything.
            if (object == null) {
                return;
            }
            // Marks the page as current in the layout first, then lets the presenter react to the
            // bound page.
            pageView.setCurrent(position);
            getPresenter().onPageBound(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return object == view;
        }
    }
}

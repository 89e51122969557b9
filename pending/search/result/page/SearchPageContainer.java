/*
 * View contract for the paged screen: a header image area, plus top and tab containers above a
 * pager whose page frames are looked up by position.
 */
package search.result.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.widget.ViewContract;

public interface SearchPageContainer extends ViewContract<FrameLayout, SearchPageCallback> {
    void setTransHeight(int px);

    /**
     * Page frames must be added here before getPageLayout is asked for their position.
     */
    void setPageCount(int childNum, int position);

    ViewGroup getPageLayout(int position);

    void setCurrentPage(int position, boolean smoothScroll);

    boolean isTabDragLocked();

    boolean isTopVisible();

    void setDragLocked(boolean locked);

    void showTop();

    void setHeaderImageUrl(String imageUrl);

    void setHeaderResource(String resourceUrl);

    void hideTop();

    void setTabOffsets(int barOffset, int tabOffset);

    /**
     * Height left for page content after the layout's fixed parts are taken off.
     */
    int getPagerHeight();

    ViewGroup getTabContainer();

    void setHeaderBgAnimation(boolean enabled);

    void addHeaderView(View header);

    void setDefaultBackground();

    ViewGroup getTopContainer();
}

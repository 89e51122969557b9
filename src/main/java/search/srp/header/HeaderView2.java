/*
 * Declares the header view's operations on a SearchAppBarLayout. It offers containers where header
 * parts are mounted, slots for the loading, partner and blank views, and app bar controls for
 * expanding, collapsing, stickiness and hiding the search bar.
 */
package search.srp.header;

import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.searchbaseframe.business.srp.header.uikit.SearchAppBarLayout;

import com.taobao.android.searchbaseframe.widget.ViewContract;

public interface HeaderView2 extends ViewContract<SearchAppBarLayout, HeaderPresenter2> {
    ViewGroup getContentContainer();

    void setStickyEnabled(boolean enabled);

    void addOffsetChangedListener(SearchAppBarLayout.OnOffsetChangedListener listener);

    void addPartnerView(View view, int index);

    void setPartnerBar(View partnerBar);

    ViewGroup getPartnerContainer();

    void insertView(View header, int index);

    View getLoadingView();

    void setLoadingView(View loadingView);

    SearchAppBarLayout getAppBar();

    void hideSearchBar();

    void collapseAppBar();

    ViewGroup getHeaderContainer();

    /**
     * HeaderWidget passes the search bar's view here when it is added, and null when it is
     * removed.
     */
    void setBlankView(View blankView);

    void addLayoutChangeListener(View.OnLayoutChangeListener listener);

    void restoreHeader();

    void addFixedView(View view, int index);

    void expandAppBar();

    void setStandaloneSearchBar2(boolean standalone);
}

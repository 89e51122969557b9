package search.srp.viewpager;

import search.widget.BasePresenterContract;

/**
 * Presenter contract for the search result pager widget.
 */
public interface ViewPagerPresenter
        extends BasePresenterContract<ViewPagerView, BaseSrpViewPagerWidget> {
}

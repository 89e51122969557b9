/*
 * Presenter contract for the search-result pager, tying it to ViewPagerView and
 * BaseSrpViewPagerWidget.
 */
package search.srp.viewpager;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

public interface ViewPagerPresenter
        extends BasePresenterContract<ViewPagerView, BaseSrpViewPagerWidget> {
}

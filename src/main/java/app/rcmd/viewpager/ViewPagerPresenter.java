/*
 * Presenter contract for the pager, receiving page selections forwarded by the view.
 */
package app.rcmd.viewpager;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

public interface ViewPagerPresenter extends BasePresenterContract<RcmdViewPagerView, SrpViewPagerWidget> {

    void onPageSelected(int position);

}

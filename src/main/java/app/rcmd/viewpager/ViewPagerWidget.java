/*
 * Widget contract for the recommendation pager, exposing the fragment host its view and presenter
 * use for fragments.
 */
package app.rcmd.viewpager;

import com.taobao.android.searchbaseframe.business.recommend.viewpager.ui.RcmdViewPager;

import fragment.host.FragmentHost;
import com.taobao.android.searchbaseframe.widget.Widget;

public interface ViewPagerWidget extends Widget<Void, RcmdViewPager> {

    FragmentHost getPageModel();

    void setPageModel(FragmentHost mPageModel);

}

/*
 * Chooses which child layouts the recommend page widget builds when refreshPage runs; init does
 * nothing.
 */
package app.srp.rcmdpage;

import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;

import com.taobao.android.searchbaseframe.widget.BasePresenter2;

public class RcmdPagePresenter extends BasePresenter2<RcmdPageViewApi, RcmdPageWidget> implements RcmdPagePresenterApi {

    @Override
    public void init() {

    }

    @Override
    public void refreshPage() {
        getWidget().ensureView();
        PartnerRecyclerView oldList = getWidget().getPartnerList();

        // The page layout is built when no partner list was passed in or when the page config sets
        // needReset.
        if (oldList == null || getWidget().getPageHost().getPageConfig().getBoolean("needReset", false)) {
            getWidget().showPageLayout();
        }

        // When recommendEnabled is true the list layout is built; otherwise the view-pager
        // recommend widget is created.
        if (getWidget().getPageHost().getPageConfig().getBoolean("recommendEnabled", false)) {
            getWidget().showRecommendLayout();
        }else {
            getWidget().createRecommendWidget();
        }
    }
}

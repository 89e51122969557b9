package app.srp.rcmdpage;

import app.search.frame.core.mvp.BasePresenterContract;

public interface RcmdPagePresenterApi extends BasePresenterContract<RcmdPageViewApi, RcmdPageWidget> {
    /**
     * Called by both RcmdPageWidget constructors to build the page content.
     */
    void refreshPage();
}

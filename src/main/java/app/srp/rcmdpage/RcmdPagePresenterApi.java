/*
 * Presenter contract for the recommend page, exposing refreshPage to rebuild its child layouts.
 */
package app.srp.rcmdpage;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

public interface RcmdPagePresenterApi extends BasePresenterContract<RcmdPageViewApi, RcmdPageWidget> {
    void refreshPage();
}

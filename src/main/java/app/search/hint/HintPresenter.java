/*
 * Presenter contract for the hint widget: showHint receives the parsed bean to display.
 */
package app.search.hint;

import com.zalnotra.android.search.srp.hint.HintBean;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

public interface HintPresenter extends BasePresenterContract<HintView, HintWidget> {

    void showHint(HintBean bean);

}

package app.search.hint;

import com.zalnotra.android.search.srp.hint.HintBean;

import app.lib.searchframe.widget.BasePresenterContract;

/**
 * HintWidget calls showHint with each bound HintBean.
 */
public interface HintPresenter extends BasePresenterContract<HintView, HintWidget> {

    void showHint(HintBean bean);

}

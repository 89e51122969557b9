/*
 * Ties the hint presenter and view into the search result page. createPresenter and createView
 * supply HintPresenterImpl and HintViewImpl, and each bound HintBean goes straight to the
 * presenter's showHint. getWidgetName returns a fixed label.
 */
package app.search.hint;

import android.app.Activity;
import android.view.ViewGroup;

import com.zalnotra.android.search.srp.hint.HintBean;

import com.taobao.android.searchbaseframe.widget.BaseWidgetPresenter;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import app.search.result.parse.SrpComponent;

public class HintWidget extends BaseWidgetPresenter<ViewGroup, HintView, HintPresenter, SrpComponent, HintBean> {

    public HintWidget(Activity activity, WidgetContext context, SrpComponent data, ViewGroup parent, PageViewListener pageViewListener) {
        super(activity, context, data, parent, pageViewListener);
    }

    @Override
    public void onBindData(HintBean hintBean) {
        // Bound beans are not checked here; a null bean is passed on to showHint.
        getPresenter().showHint(hintBean);
    }

    @Override
    public HintPresenter createPresenter() {
        return new HintPresenterImpl();
    }

    @Override
    public HintView createView() {
        return new HintViewImpl();
    }

    @Override
    public String getWidgetName() {
        return "LasSrpSearchBarWidget";
    }

}

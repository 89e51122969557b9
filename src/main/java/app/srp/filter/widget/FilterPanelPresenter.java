/*
 * Presenter contract for the filter side panel, taking scroll, Done, cancel and reset actions from
 * its view.
 */
package app.srp.filter.widget;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

public interface FilterPanelPresenter extends BasePresenterContract<FilterPanelView, SrpFilterWidget> {
    void onScrolled();
    void onDoneClicked();

    /** 点击黑色区域时调用 */
    void onCancel();

    void onReset();

}

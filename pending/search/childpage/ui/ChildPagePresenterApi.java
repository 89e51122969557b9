/*
 * Presenter contract the widget calls: onShow when the page becomes visible and markStale after a
 * tab switch.
 */
package search.childpage.ui;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

public interface ChildPagePresenterApi extends BasePresenterContract<ChildPageViewApi, ChildPageWidget> {
    void onShow();

    void markStale();
}

/*
 * Presenter contract for the page, adding the pause and resume callbacks the widget forwards.
 */
package app.search.page;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

public interface SapPageView extends BasePresenterContract<SapPageLayout, SapPageWidget> {
    void onPause();
    void onResume();
}

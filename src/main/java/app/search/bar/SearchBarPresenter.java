/*
 * Presenter contract for the popup, taking dismissal, retry and close-button callbacks from its
 * view.
 */
package app.search.bar;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

public interface SearchBarPresenter
        extends BasePresenterContract<SearchBarView, SearchBarWidget> {

    void onDismissed();

    void onRetryClicked();

    void onCloseClicked();
}

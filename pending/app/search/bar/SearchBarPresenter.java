package app.search.bar;

import sdk.frame.core.widget.BasePresenterContract;

public interface SearchBarPresenter
        extends BasePresenterContract<SearchBarView, SearchBarWidget> {

    void onDismissed();

    void onRetryClicked();

    void onCloseClicked();
}

package search.error.ui;

import search.widget.BasePresenterContract;

/**
 * Marker contract; ErrorPresenter gets its events through onEventMainThread methods.
 */
public interface ErrorPresenterApi extends BasePresenterContract<ErrorViewApi, ErrorWidget> {
}

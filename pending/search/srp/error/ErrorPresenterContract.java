package search.srp.error;

import search.sdk.frame.core.mvp.BasePresenterContract;

/**
 * Presenter side of the error area, bound to ErrorView and ErrorWidget.
 */
public interface ErrorPresenterContract extends BasePresenterContract<ErrorView, ErrorWidget> {
}

package app.search.header;

import app.search.frame.core.mvp.BasePresenterContract;

/**
 * Binds the header presenter to HeaderViewContract and HeaderWidget.
 */
public interface HeaderPresenterContract extends BasePresenterContract<HeaderViewContract, HeaderWidget> {
}

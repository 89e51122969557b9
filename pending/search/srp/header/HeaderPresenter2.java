package search.srp.header;

import app.search.frame.core.mvp.BasePresenterContract;

/**
 * Presenter contract pairing HeaderView2 with HeaderWidget. It declares nothing of its own.
 */
public interface HeaderPresenter2 extends BasePresenterContract<HeaderView2, HeaderWidget> {

}

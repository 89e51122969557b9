package search.srp.page;

import search.mvp.BasePresenterContract;

/**
 * Presenter contract for the results page; it adds nothing to the base.
 */
public interface PagePresenterContract extends BasePresenterContract<PageViewContract, PageWidget> {


}

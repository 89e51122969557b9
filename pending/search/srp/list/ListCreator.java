package search.srp.list;

import app.search.frame.core.business.common.list.BaseListPresenterContract;

/**
 * Presenter contract pairing ListView2 with ListWidget. It adds nothing.
 */
public interface ListCreator extends BaseListPresenterContract<ListView2, ListWidget> {

}

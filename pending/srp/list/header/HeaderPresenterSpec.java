package srp.list.header;

import app.search.frame.core.widget.BasePresenterContract;

/**
 * Presenter contract binding HeaderContainer to HeaderWidget; it adds no methods.
 */
public interface HeaderPresenterSpec extends BasePresenterContract<HeaderContainer, HeaderWidget> {

}

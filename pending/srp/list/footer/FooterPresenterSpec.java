package srp.list.footer;

import app.search.frame.core.widget.BasePresenterContract;

/**
 * Presenter contract binding FooterContainer to FooterWidget; it adds no methods.
 */
public interface FooterPresenterSpec extends BasePresenterContract<FooterContainer, FooterWidget> {

}

package search.xsl.header;

import app.search.frame.core.widget.BasePresenterContract;

/**
 * Presenter contract that binds ListHeaderView to XslListHeaderWidget.
 */
public interface ListHeaderPresenter extends BasePresenterContract<ListHeaderView, XslListHeaderWidget> {

}

/*
 * Marker presenter contract binding the list header view to XslListHeaderWidget.
 */
package search.xsl.header;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

public interface ListHeaderPresenter extends BasePresenterContract<ListHeaderView, XslListHeaderWidget> {

}

/*
 * Presenter contract binding the header view contract to HeaderWidget.
 */
package app.search.header;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

public interface HeaderPresenterContract extends BasePresenterContract<HeaderViewContract, HeaderWidget> {
}

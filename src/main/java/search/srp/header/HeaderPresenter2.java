/*
 * Presenter contract pairing the header view HeaderView2 with HeaderWidget.
 */
package search.srp.header;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

public interface HeaderPresenter2 extends BasePresenterContract<HeaderView2, HeaderWidget> {

}

/*
 * Presenter contract for the error panel; it declares no methods of its own.
 */
package search.error.ui;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

public interface ErrorPresenterApi extends BasePresenterContract<ErrorViewApi, ErrorWidget> {
}

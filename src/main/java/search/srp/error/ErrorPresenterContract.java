/*
 * Presenter contract that binds the error view to the error widget.
 */
package search.srp.error;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

public interface ErrorPresenterContract extends BasePresenterContract<ErrorView, ErrorWidget> {
}

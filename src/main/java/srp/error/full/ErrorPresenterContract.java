/*
 * Binds the full error presenter to its ErrorView and ErrorWidget types; adds no methods.
 */
package srp.error.full;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

public interface ErrorPresenterContract extends BasePresenterContract<ErrorView, ErrorWidget> {

}

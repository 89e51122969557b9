/*
 * Binds the lite error presenter to its ErrorView and ErrorWidget types; adds no methods.
 */
package srp.error.lite;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

public interface ErrorPresenterContract extends BasePresenterContract<ErrorView, ErrorWidget> {

}

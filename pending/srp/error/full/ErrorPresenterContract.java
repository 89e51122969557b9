package srp.error.full;

import search.frame.widget.BasePresenterContract;

/**
 * binds the full error view to its widget and adds no methods.
 */
public interface ErrorPresenterContract extends BasePresenterContract<ErrorView, ErrorWidget> {

}

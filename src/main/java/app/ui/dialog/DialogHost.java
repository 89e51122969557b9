/*
 * Contract for a component that exposes the current search request and result presenter.
 */
package app.ui.dialog;

import com.cyrarex.feimagesearch.result.IrpPresenter;

import lib.imagesearch.core.params.SearchRequest;

public interface DialogHost {
    public SearchRequest getSearchModel();
    public IrpPresenter getPresenter();
}

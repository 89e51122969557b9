/*
 * Callbacks from the web page view and client into its presenter: load progress, URL overrides,
 * store selection, navigation, toolbar and presentation type changes.
 */
package app.web.view;

import com.zalnotra.catalog.entities.CatalogPresentationType;

public interface WebPageListener {
    void onPageLoaded(String title);

    boolean shouldOverrideUrlLoading(String url);

    void onStoreSelected(String store);

    void onBack();

    void onPageStarted();

    void onFirstPageShown();

    void onToolbarShown();

    void onToolbarHide();

    void onPresentationTypeChanged(CatalogPresentationType presentationType);
}

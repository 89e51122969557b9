/*
 * Operations a presenter drives on a web page: setup, toolbar, reveal, URL loading and store
 * exchange with the page script.
 */
package app.web.view;

import com.zalnotra.catalog.entities.CatalogPresentationType;

public interface WebPageView {
    void setListener(WebPageListener listener);

    void hideToolbar();

    void showToolbar();

    void showWebView();

    void loadStore(String storeId, CatalogPresentationType presentationType);

    void requestStore();

    void loadUrl(String url);

    void setTitle(String title);
}

/*
 * State read and written for the search result web page: URL, title, saved web view state and
 * catalog presentation type.
 */
package app.search.srp.web.state;

import android.os.Bundle;

import com.zalnotra.catalog.entities.CatalogPresentationType;

public interface SrpWebState {

  String getUrl();

  CatalogPresentationType getPresentationType();

  void setWebState(String webState);

  void setPresentationType(CatalogPresentationType type);

  String getWebState();

  String getTitle();

  void restoreState(Bundle savedInstanceState);

  Bundle saveState();
}

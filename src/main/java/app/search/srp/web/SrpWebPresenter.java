/*
 * Presenter contract for the search result web page: web page callbacks, state save and restore,
 * search and close.
 */
package app.search.srp.web;

import android.os.Bundle;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;
import app.web.view.WebPageListener;

public interface SrpWebPresenter extends BasePresenterContract<SrpWebContainer, SrpWebWidget>, WebPageListener {

  void restoreState(Bundle savedInstanceState);

  Bundle saveState();

  void onSearch();

  void close();
}

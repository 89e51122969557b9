/*
 * View contract for the search result web page, exposing its web view and teardown.
 */
package app.search.srp.web;

import android.view.ViewGroup;

import com.taobao.android.searchbaseframe.widget.ViewContract;
import app.web.view.WebPageView;

public interface SrpWebContainer extends ViewContract<ViewGroup, SrpWebPresenter> {

  void destroy();

  WebPageView getWebView();
}

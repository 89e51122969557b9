/*
 * Widget that ties the history view and presenter together under the base framework, which uses
 * these factory methods. It is built from an activity, a widget context, SearchParams2 as its
 * model, a parent container and a page listener. History items reach the panel only through
 * setHistoryItems, which hands them to the presenter.
 */
package search.history;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalnotra.android.search.sap.history.SearchHistoryPresenter;

import com.taobao.android.searchbaseframe.widget.BaseWidgetPresenter;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.Widget;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

import sap.core.SearchParams2;

import search.history.storage.SearchHistoryItem;

import java.util.List;

public class SearchHistoryWidget extends BaseWidgetPresenter<FrameLayout, SearchHistoryView, SearchHistoryPresenter, SearchParams2, Void> {

  public SearchHistoryWidget(Activity activity, WidgetContext context, SearchParams2 model, ViewGroup container, PageViewListener pageViewListener) {
    super(activity, context, model, container, pageViewListener);
  }

  @Override
  public SearchHistoryPresenter createPresenter() {
    // A new presenter on each call; the base class decides when this is called.
    return new SearchHistoryPresenter();
  }

  @Override
  public SearchHistoryView createView() {
    // Returns the concrete view, whose createView depends on the presenter created above.
    return new SearchHistoryViewImpl();
  }

  @Override
  public String getWidgetName() {
    // Fixed name under which the framework identifies this widget.
    return "SearchHistoryWidget";
  }

  public void setHistoryItems(List<SearchHistoryItem> searchHistoryItems) {
    getPresenter().setHistoryItems(searchHistoryItems);
  }
}

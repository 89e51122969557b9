/*
 * Ties the search result web page together: it creates the presenter and view for the framework
 * and passes saved state to and from the presenter.
 */
package app.search.srp.web;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.zalnotra.android.search.srp.hint.HintBean;

import com.taobao.android.searchbaseframe.widget.BaseWidgetPresenter;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import app.search.result.parse.SrpComponent;

public class SrpWebWidget extends BaseWidgetPresenter<ViewGroup, SrpWebContainer, SrpWebPresenter, SrpComponent, HintBean> {
  public SrpWebWidget(Activity context, WidgetContext widgetContext, SrpComponent component, ViewGroup parentContainer, PageViewListener pageViewListener) {
    super(context, widgetContext, component, parentContainer, pageViewListener);
  }

  @Override
  public SrpWebPresenter createPresenter() {
    return new SrpWebPresenterImpl();
  }

  @Override
  public SrpWebContainer createView() {
    return new SrpWebViewImpl();
  }

  @Override
  public String getWidgetName() {
    return "LasSrpWebWidget";
  }

  /**
   * Replaces the bundle set in presenter init, so it must run after init, when the state object
   * exists.
   */
  public void restoreWidgetState(Bundle savedInstanceState) {
    this.getPresenter().restoreState(savedInstanceState);
  }

  /**
   * Returns the presenter's live bundle rather than a copy.
   */
  public Bundle saveWidgetState() {
    return this.getPresenter().saveState();
  }
}

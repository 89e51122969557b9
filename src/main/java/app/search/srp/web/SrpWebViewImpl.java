/*
 * Builds the search result web page view. It inflates a layout holding a toolbar and wraps the
 * root in a WebPageViewImpl whose listener is the presenter, so web events reach the presenter.
 * Toolbar presses turn into presenter calls for closing or searching.
 */
package app.search.srp.web;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import com.taobao.android.searchbaseframe.widget.BaseView2;
import app.web.view.WebPageViewImpl;
import app.web.view.WebPageView;
import ui.widget.menu.MenuInteractionListener;

public class SrpWebViewImpl extends BaseView2<ViewGroup, SrpWebPresenter> implements SrpWebContainer {
    public ViewGroup rootView;
    public NavToolbar toolbar;
    public WebPageViewImpl webController;

    @Override
    public void destroy() {
        // Only the toolbar is torn down here; the web controller is left as is.
        toolbar.onDestroy();
    }

    @Override
    public ViewGroup createView(Context context, ViewGroup container) {
        initView(context, container);

        // The root must be inflated first, since the controller is built around it.
        this.webController = new WebPageViewImpl(this.getView());

        this.webController.setListener(getPresenter());
        return this.getView();
    }

    @Override
    public WebPageView getWebView() {
        return this.webController;
    }

    public final ViewGroup initView(Context context, ViewGroup container) {
        this.rootView = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.las_srp_web, container, false);
        toolbar = new NavToolbar.Builder().findToolbarInView(rootView, R.id.toolbar);

        toolbar.setListener(new MenuInteractionListener() {
            @Override
            public boolean onItemPressed(View view) {
                // The navigation press closes the page; returning false leaves the event
                // unconsumed.
                getPresenter().close();
                return false;
            }

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the search item is handled and consumed; any other item returns false.
                if (item.getItemId() == R.id.menu_item_search) {
                    getPresenter().onSearch();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onItemReleased(View view) {
                return false;
            }
        });
        toolbar.setTitleTextColor(Color.WHITE);
        return rootView;
    }

    @Override
    public ViewGroup getView() {
        // Null until createView has run.
        return rootView;
    }
}

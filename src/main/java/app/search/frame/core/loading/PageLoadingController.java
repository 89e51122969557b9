/*
 * A centred progress bar that the presenter switches from the page's data-source events. The
 * constructor settles the model, init builds the view and only then subscribes to the host's data
 * source, after which a SearchEvent shows the bar and a SearchResultEvent hides it. The view
 * starts hidden, so with no host or no data source nothing is subscribed and the bar never
 * appears.
 */
package app.search.frame.core.loading;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.event.SearchEvent;
import com.taobao.android.searchbaseframe.event.SearchResultEvent;
import com.taobao.android.searchbaseframe.widget.BasePresenter2;
import com.taobao.android.searchbaseframe.widget.BaseView2;
import com.taobao.android.searchbaseframe.widget.BaseWidgetPresenter;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

/**
 * The loading indicator of a result page: shown while the page's data source searches, hidden when
 * the result arrives. Without a model of its own it follows the page host of its parent widget.
 */
public class PageLoadingController extends BaseWidgetPresenter<FrameLayout, PageLoadingController.LoadingView,
        PageLoadingController.LoadingPresenter, PageHost, Void> {

    public PageLoadingController(Activity activity, WidgetContext parent, PageHost model, PageViewListener listener) {
        // A given model wins; otherwise the parent's model is taken only when the parent is a
        // BaseWidgetPresenter holding a PageHost, else null. No container is passed, so the widget
        // is not attached to one here.
        super(activity, parent, model != null ? model
                : parent instanceof BaseWidgetPresenter && ((BaseWidgetPresenter) parent).getModel() instanceof PageHost
                ? (PageHost) ((BaseWidgetPresenter) parent).getModel() : null, null, listener);
    }

    @Override
    public LoadingPresenter createPresenter() {
        return new LoadingPresenter();
    }

    @Override
    public LoadingView createView() {
        return new LoadingView();
    }

    @Override
    public String getWidgetName() {
        return "PageLoadingController";
    }

    public static class LoadingView extends BaseView2<FrameLayout, LoadingPresenter> {
        public FrameLayout root;

        @Override
        public FrameLayout createView(Context context, ViewGroup container) {
            root = new FrameLayout(context);
            ProgressBar bar = new ProgressBar(context);
            root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // Hidden from the start, so nothing spins before the first search event.
            root.setVisibility(View.GONE);
            return root;
        }

        @Override
        public FrameLayout getView() {
            return root;
        }

        public void setLoading(boolean loading) {
            // Before createView has run, root is null and the call does nothing instead of
            // throwing.
            if (root != null) {
                root.setVisibility(loading ? View.VISIBLE : View.GONE);
            }
        }
    }

    public static class LoadingPresenter extends BasePresenter2<LoadingView, PageLoadingController> {
        @Override
        public void init() {
            // The view is built before subscribing, so an early event already finds root in place.
            getWidget().ensureView();
            PageHost host = getWidget().getModel();
            // Either null leaves the presenter unsubscribed, and the bar then stays hidden.
            if (host != null && host.getDataSource() != null) {
                host.getDataSource().subscribe(this);
            }
        }

        public void onEventMainThread(SearchEvent event) {
            getIView().setLoading(true);
        }

        public void onEventMainThread(SearchResultEvent event) {
            getIView().setLoading(false);
        }
    }
}

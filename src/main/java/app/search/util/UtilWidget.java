/*
 * Shows the web page of a result's onesearch bean: onBindData hands each bound bean to the view's
 * show, which either hides the area or sizes the web view, loads the bean's url and makes the area
 * visible. The presenter adds no behaviour of its own; all the work is in the view, which is
 * hidden until a bean with a url arrives.
 */
package app.search.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.widget.BasePresenter2;
import com.taobao.android.searchbaseframe.widget.BaseView2;
import com.taobao.android.searchbaseframe.widget.BaseWidgetPresenter;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import com.zalnotra.android.search.srp.datasource.SFOnesearchBean;

import app.search.result.parse.SrpComponent;

/**
 * The onesearch area of a result page ("nt_onesearch", parsed by OnesearchParser): the page at the
 * bean's url in a web view, full height when isFull, else as tall as width:height allows across
 * the container. Hidden while the result has no onesearch url.
 */
public class UtilWidget extends BaseWidgetPresenter<FrameLayout, UtilWidget.OnesearchView, UtilWidget.OnesearchPresenter, SrpComponent, SFOnesearchBean> {

    public UtilWidget(Activity activity, WidgetContext context, SrpComponent model, ViewGroup container, PageViewListener listener) {
        super(activity, context, model, container, listener);
    }

    @Override
    public void onBindData(SFOnesearchBean bean) {
        getIView().show(bean);
    }

    @Override
    public OnesearchPresenter createPresenter() {
        return new OnesearchPresenter();
    }

    @Override
    public OnesearchView createView() {
        return new OnesearchView();
    }

    @Override
    public String getWidgetName() {
        return "LasSrpOnesearchWidget";
    }

    public static class OnesearchPresenter extends BasePresenter2<OnesearchView, UtilWidget> {
    }

    public static class OnesearchView extends BaseView2<FrameLayout, OnesearchPresenter> {
        private FrameLayout root;
        private WebView webView;

        @Override
        public FrameLayout createView(Context context, ViewGroup container) {
            root = new FrameLayout(context);
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            webView = new WebView(context);
            root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Starts hidden, so an area with no bound bean takes no space.
            root.setVisibility(View.GONE);
            return root;
        }

        @Override
        public FrameLayout getView() {
            return root;
        }

        public void show(SFOnesearchBean bean) {
            // A missing bean or an empty url hides the area and leaves the web view's height and
            // page as they were.
            if (bean == null || TextUtils.isEmpty(bean.url)) {
                root.setVisibility(View.GONE);
                return;
            }
            // The web view's own params are changed in place and set back below, since setting
            // them again is what requests a new layout.
            ViewGroup.LayoutParams lp = webView.getLayoutParams();
            if (bean.isFull) {
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (bean.width > 0 && bean.height > 0) {
                // The width used is the screen's, not the container's. For a 1080-pixel screen and
                // a 750 x 300 bean the height is 1080 * 300 / 750 = 432, and integer division
                // drops any fraction.
                int width = root.getResources().getDisplayMetrics().widthPixels;
                lp.height = width * bean.height / bean.width;
            } else {
                // Without a positive width and height there is no ratio, so the page's own content
                // sets the height.
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            webView.setLayoutParams(lp);
            webView.loadUrl(bean.url);
            root.setVisibility(View.VISIBLE);
        }
    }
}

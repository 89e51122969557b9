/*
 * Drives a popup that renders a remote Weex page for an incoming SearchBarEvent. An accepted event
 * is kept, the widget's view is ensured, a fresh WXSDKInstance renders the event URL, and the
 * popup opens in a loading state. Render callbacks then swap loading for the created view or for
 * an error panel whose retry renders the same event again. At most one instance is held, and it is
 * released on retry, on popup dismissal and on destroy.
 */
package app.search.bar;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.common.WXRenderStrategy;

import com.taobao.android.searchbaseframe.widget.BasePresenter2;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;

public class SearchBarPresenterImpl
        extends BasePresenter2<SearchBarView, SearchBarWidget>
        implements SearchBarPresenter, IWXRenderListener {

    private WXSDKInstance weexInstance;

    /**
     * Last accepted event, kept after rendering so onRetryClicked can render it again.
     */
    private SearchBarEvent pendingEvent;

    @Override
    public void destroy() {

        // Hiding only starts an animation, so the instance is released here at once and not left
        // to onDismissed.
        getIView().hideWithAnimation();
        releaseInstance();
        getWidget().unsubscribeEvent(this);
    }

    @Override
    public void init() {

        getWidget().subscribeEvent(this);
    }

    @Override
    public void onCloseClicked() {
        getIView().hideWithAnimation();
    }

    @Override
    public void onDismissed() {
        releaseInstance();
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        getIView().showError();
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onRetryClicked() {

        if (pendingEvent == null) {
            return;
        }

        releaseInstance();
        renderEvent();
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {

        getIView().hideLoading();
        getIView().addContent(view);
    }

    public void onEventMainThread(SearchBarEvent event) {

        // Ignores events while the popup is already open or when the URL is empty or null.
        if (!getIView().isShowing() && !TextUtils.isEmpty(event.url)) {

            pendingEvent = event;

            getWidget().consumeEvent();

            renderEvent();
        }
    }

    private void renderEvent() {

        SearchBarEvent event = pendingEvent;

        renderUrl(event.url, event.params);

        getIView().show(getWidget().getActivity());
        getIView().setTitle(pendingEvent.title);

        getIView().hideError();
        getIView().showLoading();
    }

    private void renderUrl(String url, JSONObject params) {

        releaseInstance();

        weexInstance = new WXSDKInstance(getWidget().getActivity());
        weexInstance.registerRenderListener(this);
        // The URL serves as both page name and bundle URL, and params go as JSON init data, or
        // null when absent.
        weexInstance.renderByUrl(url, url, null,
                params != null ? params.toJSONString() : null, WXRenderStrategy.APPEND_ASYNC);
    }

    private void releaseInstance() {
        if (weexInstance != null) {
            if (!weexInstance.isDestroy()) {
                weexInstance.destroy();
            }
            weexInstance = null;
        }
    }
}

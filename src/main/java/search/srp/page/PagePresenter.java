/*
 * Presenter of the search result page: init builds the page's child widgets in a fixed order, and
 * onBindPage records page timings.
 */
package search.srp.page;

import com.taobao.android.searchbaseframe.CoreContext;
import search.SearchTimeCache;
import com.taobao.android.searchbaseframe.widget.BasePresenter2;

public class PagePresenter extends BasePresenter2<PageViewContract, PageWidget> implements PagePresenterContract {


    public class PageEvent {

    }

    /**
     * Restores a missing start time from SearchTimeCache, keyed by the page's activity, then
     * stamps the bind time with the current clock.
     */
    public void onBindPage(PageViewContract view, PageWidget page, CoreContext context) {
        try {
            // 未记录开始时间时,从缓存中恢复
            if (page.getModel().getPageState().getTimings().getStartTime() == 0) {
                Long totalTime = SearchTimeCache.getStartTimes().get(page.getActivity());
                if (totalTime != null) {
                    page.getModel().getPageState().getTimings().setStartTime(totalTime);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The bind time is set every time the page is bound.
        page.getModel().getPageState().getTimings().setBindTime(System.currentTimeMillis());
    }

    @Override
    public void init() {
        getWidget().ensureView();
        if (getWidget().getModel().hasHeader()) {
            getWidget().createHeaderWidget();
        }
        // Only one of the plain list widget or the view-pager list widget is created per page.
        if (getWidget().getModel().useListWidget()) {
            getWidget().createListWidget();
        } else {
            getWidget().createPageListWidget();
        }
        getWidget().createExtraWidget();
        getWidget().createBottomWidget();
        // Subscription happens after every child widget has been created.
        getWidget().subscribeEvent(this); //订阅事件
    }

    public void onEventMainThread(PageEvent event) {
    }
}

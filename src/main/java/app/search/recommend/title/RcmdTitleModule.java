/*
 * Presenter for the recommendation title: attaches its widget on init, detaches it on destroy, and
 * passes a bean's title text to the view.
 */
package app.search.recommend.title;

import com.zalnotra.android.search.recommend.title.RcmdTitleBean;

import com.taobao.android.searchbaseframe.widget.BasePresenter2;

public class RcmdTitleModule extends BasePresenter2<RcmdTitleView, RcmdTitleWidget> {

    public void bindTitle(RcmdTitleBean titleBean) {
        getIView().setTitle(titleBean.title);
    }

    @Override
    public void init() {
        getWidget().attachToContainer();
    }

    @Override
    public void destroy() {
        getWidget().removeFromContainer();
    }
}

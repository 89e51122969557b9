/*
 * Holds creation factories for PagePresenter, PageView, HeaderWidget, AltFooterWidget,
 * AltFooterPresenter, ErrorWidget and ErrorPresenter. Each static final constant returns a new
 * object on every create call. Each public instance field starts out pointing at one of these
 * constants, so code holding an instance can swap one factory without touching the shared
 * constants. Void factories ignore their argument; ItemData factories copy the item's activity,
 * parent, model, container and listener into the widget constructor.
 */
package search.presenter.factory;

import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.factory.Factory;
import com.taobao.android.searchbaseframe.widget.ItemAdapter;
import search.srp.header.HeaderContract;
import search.srp.header.HeaderWidget;
import search.srp.footer.alt.AltFooterPresenter;
import search.srp.footer.alt.AltFooterPresenterContract;
import search.srp.footer.alt.AltFooterView;
import search.srp.footer.alt.AltFooterWidget;
import search.srp.page.PagePresenter;
import search.srp.page.PagePresenterContract;
import search.srp.page.PageView;
import search.srp.page.PageViewContract;
import srp.error.lite.ErrorPresenter;
import srp.error.lite.ErrorPresenterContract;
import srp.error.lite.ErrorView;
import srp.error.lite.ErrorWidget;

public class ControllerFactories {
    /**
     * Instance initialisers may read statics declared further down: the static constants are set
     * when the class loads, before any instance exists, so these defaults are never null.
     */
    public Factory<Void, ? extends PagePresenterContract> controllerFactory = menuFactory;
    public Factory<Void, ? extends PageViewContract> controllerStateFactory = menuItemFactory;


    /**
     * Ignores its Void argument, so create(null) works; each call builds a separate PagePresenter.
     */
    public static final Factory<Void, PagePresenter> menuFactory = new Factory<Void, PagePresenter>() {
        @Override
        public PagePresenter create(final Void data) {
            return new PagePresenter();
        }
    };



    public static final Factory<Void, PageView> menuItemFactory = new Factory<Void, PageView>() {
        @Override
        public PageView create(final Void data) {
            return new PageView();
        }
    };





    public Factory<ItemData, ? extends HeaderContract> controllerParamFactory = filterFactory;
    public Factory<ItemData, ? extends ItemAdapter> controllerViewFactory = filterItemFactory;


    /**
     * Each field of data is read directly, so a null data throws NullPointerException; the raw
     * PageHost cast throws ClassCastException if data.model is some other type.
     */
    public static final Factory<ItemData, HeaderWidget> filterFactory = new Factory<ItemData, HeaderWidget>() {
        @Override
        public HeaderWidget create(final ItemData data) {
            return new HeaderWidget(data.activity, data.parent, (PageHost) data.model, data.container, data.listener);
        }
    };



    public static final Factory<ItemData, AltFooterWidget> filterItemFactory = new Factory<ItemData, AltFooterWidget>() {
        @Override
        public AltFooterWidget create(final ItemData data) {
            return new AltFooterWidget(data.activity, data.parent, (PageHost) data.model, data.container, data.listener);
        }
    };





    /**
     * Going by the constants below, controllerEventFactory yields an AltFooterPresenter and
     * controllerSourceFactory yields an ErrorWidget.
     */
    public Factory<Void, ? extends AltFooterPresenterContract> controllerEventFactory = sortFactory;
    public Factory<ItemData, ? extends ItemAdapter> controllerSourceFactory = sortItemFactory;


    public static final Factory<Void, AltFooterPresenter> sortFactory = new Factory<Void, AltFooterPresenter>() {
        @Override
        public AltFooterPresenter create(final Void data) {
            return new AltFooterPresenter();
        }
    };



    public static final Factory<ItemData, ErrorWidget> sortItemFactory = new Factory<ItemData, ErrorWidget>() {
        @Override
        public ErrorWidget create(final ItemData data) {
            return new ErrorWidget(data.activity, data.parent, (PageHost) data.model, data.container, data.listener);
        }
    };





    /**
     * Only this field of the group has a default; pagerStateFactory and pagerEventFactory start
     * null, so calling create through them before assignment throws NullPointerException.
     */
    public Factory<Void, ? extends ErrorPresenterContract> controllerRenderFactory = pagerFactory;
    public Factory<Void, ? extends AltFooterView> pagerStateFactory;
    public Factory<Void, ? extends ErrorView> pagerEventFactory;


    public static final Factory<Void, ErrorPresenter> pagerFactory = new Factory<Void, ErrorPresenter>() {
        @Override
        public ErrorPresenter create(final Void data) {
            return new ErrorPresenter();
        }
    };
}

/*
 * Holds default factories for a WidgetModel event hub, an SrpTabWidget, a WidgetPlaceholder
 * builder, a HeaderPresenter and a HeaderView. Each public instance field starts at a shared
 * static constant and can be replaced per instance. Several fields point at constants with
 * differently worded names, so follow the constant to see what a field produces.
 */
package search.presenter.factory;

import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import app.search.frame.core.srp.recommend.widget.WidgetEventHub;
import app.search.frame.core.srp.recommend.widget.WidgetModel;
import app.search.frame.core.srp.recommend.widget.WidgetBuilder;
import app.search.frame.core.srp.recommend.widget.WidgetPlaceholder;
import search.srp.tab.SrpTabWidget;
import com.taobao.android.searchbaseframe.business.srp.widget.DataKey;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.factory.Factory;
import com.taobao.android.searchbaseframe.widget.Widget;
import search.srp.header.HeaderPresenter;
import search.srp.header.HeaderPresenter2;
import search.srp.header.HeaderView;
import search.srp.header.HeaderView2;

public class PresenterFactories {

    /**
     * headerFactory returns a fresh WidgetModel per call; its declared wildcard type lets callers
     * treat the result only as a WidgetEventHub.
     */
    public Factory<Void, ? extends WidgetEventHub> defaultHeaderFactory = headerFactory;

    public static final Factory<Void, ? extends WidgetEventHub> headerFactory = new Factory<Void, WidgetEventHub>() {
        @Override
        public WidgetEventHub create(final Void data) {
            // The tab bar's view (SrpTabWidget); the app installs its own.
            return new WidgetModel();
        }
    };





    public Factory<ItemData, ? extends Widget> defaultItemFactory = itemFactory;

    public static final Factory<ItemData, SrpTabWidget> itemFactory = new Factory<ItemData, SrpTabWidget>() {
        @Override
        public SrpTabWidget create(final ItemData data) {
            // The header's partner bar: the tab bar. A null data throws NullPointerException.
            return new SrpTabWidget(data.activity, data.parent, (PageHost) data.model, data.container, data.listener);
        }
    };





    /**
     * Points at errorFactory, so the default builder is a new WidgetPlaceholder.
     */
    public Factory<Void, ? extends WidgetBuilder> defaultFooterFactory = errorFactory;

    public static final Factory<Void, HeaderPresenter> footerFactory = new Factory<Void, HeaderPresenter>() {
        @Override
        public HeaderPresenter create(final Void data) {
            return new HeaderPresenter();
        }
    };





    /**
     * Points at footerFactory, so the default is a new HeaderPresenter; the assignment compiles
     * only because HeaderPresenter is a HeaderPresenter2.
     */
    public Factory<Void, ? extends HeaderPresenter2> defaultLoadingFactory = footerFactory;

    public static final Factory<Void, HeaderView> loadingFactory = new Factory<Void, HeaderView>() {
        @Override
        public HeaderView create(final Void data) {
            return new HeaderView();
        }
    };





    /**
     * Points at loadingFactory, so the default is a new HeaderView.
     */
    public Factory<Void, ? extends HeaderView2> defaultErrorFactory = loadingFactory;

    public static final Factory<Void, WidgetPlaceholder> errorFactory = new Factory<Void, WidgetPlaceholder>() {
        @Override
        public WidgetPlaceholder create(final Void data) {
            // The tab bar's presenter.
            return new WidgetPlaceholder();
        }
    };





    /**
     * These four have no default and stay null until assigned; three are keyed by a DataKey rather
     * than an ItemData.
     */
    public Factory<DataKey, ? extends Widget> stateFactory;
    public Factory<DataKey, ? extends Widget> viewStateFactory;
    public Factory<DataKey, ? extends Object> eventFactory;
    public Factory<ItemData, ? extends Widget> sourceFactory;
}

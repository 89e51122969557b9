/*
 * Holds a configurable set of factories that build the widgets, presenters and views of a
 * recommendation page, with one public field per slot. Static constant factories supply the
 * defaults. Those taking ItemData pass its activity, parent, model, container and listener
 * straight to a widget constructor, while those taking Void call a no-argument constructor.
 * Instance fields start out pointing at these constants and are public, so a caller can swap any
 * single slot for its own factory before the fields are read. A few fields have no default and
 * stay null until assigned, and pageSize starts at 5.
 */
package recommend.base;

import com.taobao.android.searchbaseframe.widget.ItemAdapter;
import com.taobao.android.searchbaseframe.widget.Widget;
import com.taobao.android.searchbaseframe.list.EventDispatcher;
import com.taobao.android.searchbaseframe.factory.Factory;
import srp.list.adapter.SrpListAdapterContext;
import com.taobao.android.searchbaseframe.business.srp.widget.DataKey;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import search.srp.error.ErrorPresenter;
import search.srp.error.ErrorPresenterContract;
import search.srp.error.ErrorView;
import search.srp.error.ErrorWidget;
import app.srp.footer.FooterPresenter;
import app.srp.footer.FooterPresenterApi;
import app.srp.footer.FooterViewApi;
import app.srp.footer.FooterWidget;
import app.search.header.HeaderPresenter;
import app.search.header.HeaderPresenterContract;
import app.search.header.HeaderView;
import app.search.header.HeaderViewContract;
import app.search.header.HeaderWidget;
import search.srp.rcmd.list.RcmdListPresenter;
import search.srp.rcmd.list.RcmdListPresenterContract;
import search.srp.rcmd.list.RcmdListView;
import search.srp.rcmd.list.RcmdListViewContract;
import search.srp.rcmd.list.RcmdListWidget;
import search.srp.rcmd.list.RcmdTabListPresenter;
import search.srp.rcmd.list.RcmdTabListPresenterContract;
import search.srp.rcmd.list.RcmdTabListView;
import search.srp.rcmd.list.RcmdTabListViewContract;
import search.srp.rcmd.list.RcmdTabListWidget;
import search.srp.rcmd.header.RcmdHeaderWidget;
import app.srp.rcmdpage.RcmdPagePresenter;
import app.srp.rcmdpage.RcmdPagePresenterApi;
import app.srp.rcmdpage.RcmdPageView;
import app.srp.rcmdpage.RcmdPageViewApi;
import app.search.frame.core.srp.recommend.widget.RcmdHeaderBinder;
import app.search.frame.core.srp.recommend.widget.WidgetBuilder;
import app.search.frame.core.srp.recommend.widget.WidgetEventHub;
import app.search.frame.core.srp.recommend.widget.WidgetModel;
import app.search.frame.core.srp.recommend.widget.WidgetPlaceholder;

/**
 * All instances share the static default factories, so reassigning a field on one instance changes
 * neither the constants nor any other instance.
 */
public class ModelFactories {

    /**
     * Builds a new ErrorWidget on every call from the five ItemData fields. input.model must be a
     * PageHost, or the cast throws ClassCastException before the constructor runs. A null input
     * fails with NullPointerException on the first field access.
     */
    public static final Factory<ItemData, ErrorWidget> itemModelFactory = new Factory<ItemData, ErrorWidget>() {
        @Override
        public ErrorWidget create(ItemData input) {
            return new ErrorWidget(
                    input.activity,
                    input.parent,
                    (PageHost) input.model,
                    input.container,
                    input.listener
            );
        }
    };

    /**
     * The Void input is never read, so callers can pass null, and each call returns a new
     * ErrorPresenter rather than a shared one.
     */
    public static final Factory<Void, ErrorPresenter> blankModelFactory = new Factory<Void, ErrorPresenter>() {
        @Override
        public ErrorPresenter create(Void input) {
            return new ErrorPresenter();
        }
    };

    /**
     * Follows the same five-field pattern and PageHost cast as itemModelFactory, but produces the
     * FooterWidget imported from app.srp.footer.
     */
    public static final Factory<ItemData, FooterWidget> cardModelFactory = new Factory<ItemData, FooterWidget>() {
        @Override
        public FooterWidget create(ItemData input) {
            return new FooterWidget(
                    input.activity,
                    input.parent,
                    (PageHost) input.model,
                    input.container,
                    input.listener
            );
        }
    };

    /**
     * Supplies the presenter that pairs with cardModelFactory's widget; it takes no input and
     * builds a fresh instance per call.
     */
    public static final Factory<Void, FooterPresenter> cardPlaceholderFactory = new Factory<Void, FooterPresenter>() {
        @Override
        public FooterPresenter create(Void input) {
            return new FooterPresenter();
        }
    };

    /**
     * Together with sectionHolderFactory, supplies the presenter and view halves of the RcmdList
     * pairing; neither factory reads its input.
     */
    public static final Factory<Void, RcmdListPresenter> sectionModelFactory = new Factory<Void, RcmdListPresenter>() {
        @Override
        public RcmdListPresenter create(Void input) {
            return new RcmdListPresenter();
        }
    };

    public static final Factory<Void, RcmdListView> sectionHolderFactory = new Factory<Void, RcmdListView>() {
        @Override
        public RcmdListView create(Void input) {
            return new RcmdListView();
        }
    };

    /**
     * Forms a trio with bannerPlaceholderFactory and bannerFooterFactory, which cover the widget,
     * presenter and view of the header.
     */
    public static final Factory<ItemData, HeaderWidget> bannerModelFactory = new Factory<ItemData, HeaderWidget>() {
        @Override
        public HeaderWidget create(ItemData input) {
            return new HeaderWidget(
                    input.activity,
                    input.parent,
                    (PageHost) input.model,
                    input.container,
                    input.listener
            );
        }
    };

    public static final Factory<Void, HeaderPresenter> bannerPlaceholderFactory = new Factory<Void, HeaderPresenter>() {
        @Override
        public HeaderPresenter create(Void input) {
            return new HeaderPresenter();
        }
    };

    public static final Factory<Void, HeaderView> bannerFooterFactory = new Factory<Void, HeaderView>() {
        @Override
        public HeaderView create(Void input) {
            return new HeaderView();
        }
    };

    /**
     * Uses fully qualified app.search.footer2 names because the imported FooterWidget and
     * FooterPresenter already refer to the app.srp.footer classes; the two sets are distinct
     * types.
     */
    public static final Factory<ItemData, app.search.footer2.FooterWidget> tagModelFactory = new Factory<ItemData, app.search.footer2.FooterWidget>() {
        @Override
        public app.search.footer2.FooterWidget create(ItemData input) {
            return new app.search.footer2.FooterWidget(
                    input.activity,
                    input.parent,
                    (PageHost) input.model,
                    input.container,
                    input.listener
            );
        }
    };

    /**
     * The footer2 presenter default, picked up by tagViewFactory as a FooterPresenterContract.
     */
    public static final Factory<Void, app.search.footer2.FooterPresenter> tagPlaceholderFactory = new Factory<Void, app.search.footer2.FooterPresenter>() {
        @Override
        public app.search.footer2.FooterPresenter create(Void input) {
            return new app.search.footer2.FooterPresenter();
        }
    };

    public static final Factory<Void, app.search.footer2.FooterView> tagFooterFactory = new Factory<Void, app.search.footer2.FooterView>() {
        @Override
        public app.search.footer2.FooterView create(Void input) {
            return new app.search.footer2.FooterView();
        }
    };

    /**
     * Declared to return RcmdListWidget; filterAdapterFactory accepts it as any Widget, not as an
     * ItemAdapter.
     */
    public static final Factory<ItemData, RcmdListWidget> filterModelFactory = new Factory<ItemData, RcmdListWidget>() {
        @Override
        public RcmdListWidget create(ItemData input) {
            return new RcmdListWidget(
                    input.activity,
                    input.parent,
                    (PageHost) input.model,
                    input.container,
                    input.listener
            );
        }
    };

    /**
     * The RcmdPage presenter and view defaults below back gridListFactory and gridHolderFactory
     * respectively.
     */
    public static final Factory<Void, RcmdPagePresenter> gridPlaceholderFactory = new Factory<Void, RcmdPagePresenter>() {
        @Override
        public RcmdPagePresenter create(Void input) {
            return new RcmdPagePresenter();
        }
    };

    public static final Factory<Void, RcmdPageView> gridModelFactory = new Factory<Void, RcmdPageView>() {
        @Override
        public RcmdPageView create(Void input) {
            return new RcmdPageView();
        }
    };

    /**
     * Builds an RcmdHeaderWidget with the same five ItemData fields and PageHost cast as the other
     * widget factories.
     */
    public static final Factory<ItemData, RcmdHeaderWidget> headerModelFactory = new Factory<ItemData, RcmdHeaderWidget>() {
        @Override
        public RcmdHeaderWidget create(ItemData input) {
            return new RcmdHeaderWidget(
                    input.activity,
                    input.parent,
                    (PageHost) input.model,
                    input.container,
                    input.listener
            );
        }
    };

    /**
     * The field is declared with a wildcard, but the factory is implemented as Factory<Void,
     * WidgetEventHub>. Because create returns a new WidgetModel, WidgetModel must be a
     * WidgetEventHub subtype for this to compile.
     */
    public static final Factory<Void, ? extends WidgetEventHub> widgetEventHubFactory = new Factory<Void, WidgetEventHub>() {
        @Override
        public WidgetEventHub create(Void input) {
            return new WidgetModel();
        }
    };

    /**
     * Its result is assigned to widgetAdapterFactory, whose bound is Widget, so RcmdHeaderBinder
     * must be a Widget.
     */
    public static final Factory<ItemData, RcmdHeaderBinder> widgetModelFactory = new Factory<ItemData, RcmdHeaderBinder>() {
        @Override
        public RcmdHeaderBinder create(ItemData input) {
            return new RcmdHeaderBinder(
                    input.activity,
                    input.parent,
                    (PageHost) input.model,
                    input.container,
                    input.listener
            );
        }
    };

    /**
     * The WidgetPlaceholder it returns serves as the default for widgetHolderViewFactory, which
     * requires a WidgetBuilder.
     */
    public static final Factory<Void, WidgetPlaceholder> widgetHolderFactory = new Factory<Void, WidgetPlaceholder>() {
        @Override
        public WidgetPlaceholder create(Void input) {
            return new WidgetPlaceholder();
        }
    };

    /**
     * Starts the RcmdTabList trio: this widget, then footerModelFactory for the presenter and
     * emptyStateModelFactory for the view.
     */
    public static final Factory<ItemData, RcmdTabListWidget> toolbarModelFactory = new Factory<ItemData, RcmdTabListWidget>() {
        @Override
        public RcmdTabListWidget create(ItemData input) {
            return new RcmdTabListWidget(
                    input.activity,
                    input.parent,
                    (PageHost) input.model,
                    input.container,
                    input.listener
            );
        }
    };

    public static final Factory<Void, RcmdTabListPresenter> footerModelFactory = new Factory<Void, RcmdTabListPresenter>() {
        @Override
        public RcmdTabListPresenter create(Void input) {
            return new RcmdTabListPresenter();
        }
    };

    public static final Factory<Void, RcmdTabListView> emptyStateModelFactory = new Factory<Void, RcmdTabListView>() {
        @Override
        public RcmdTabListView create(Void input) {
            return new RcmdTabListView();
        }
    };

    /**
     * Has no default and stays null until assigned, so it must be set before anything calls create
     * on it. Both data-source fields map a DataKey to a Widget.
     */
    public Factory<DataKey, ? extends Widget> primaryDataSource;
    public Factory<DataKey, ? extends Widget> secondaryDataSource;

    /**
     * Also null by default; when set, it builds an EventDispatcher from an SrpListAdapterContext.
     */
    public Factory<SrpListAdapterContext, ? extends EventDispatcher> eventDispatcher;

    /**
     * From here on, each field defaults to one of the static constants. The wildcard upper bounds
     * let a replacement factory return any subtype of the contract type.
     */
    public Factory<Void, ? extends RcmdPagePresenterApi> gridListFactory = gridPlaceholderFactory;
    public Factory<Void, ? extends RcmdPageViewApi> gridHolderFactory = gridModelFactory;
    /**
     * itemAdapterFactory, cardAdapterFactory, bannerAdapterFactory and tagAdapterFactory must
     * produce an ItemAdapter, while the filter, widget and toolbar adapter slots only require a
     * Widget.
     */
    public Factory<ItemData, ? extends ItemAdapter> itemAdapterFactory = itemModelFactory;
    /**
     * Defaults to the ErrorPresenter factory, so a replacement only needs to return some
     * ErrorPresenterContract.
     */
    public Factory<Void, ? extends ErrorPresenterContract> headerViewFactory = blankModelFactory;
    public Factory<ItemData, ? extends ItemAdapter> cardAdapterFactory = cardModelFactory;
    public Factory<Void, ? extends FooterPresenterApi> cardViewFactory = cardPlaceholderFactory;

    /**
     * The list slot's widget, presenter and view defaults come from filterModelFactory,
     * sectionModelFactory and sectionHolderFactory.
     */
    public Factory<ItemData, ? extends Widget> filterAdapterFactory = filterModelFactory;
    public Factory<Void, ? extends RcmdListPresenterContract> sectionViewFactory = sectionModelFactory;
    public Factory<Void, ? extends RcmdListViewContract> sectionHolderViewFactory = sectionHolderFactory;

    public Factory<ItemData, ? extends ItemAdapter> bannerAdapterFactory = bannerModelFactory;
    public Factory<Void, ? extends HeaderPresenterContract> bannerViewFactory = bannerPlaceholderFactory;
    public Factory<Void, ? extends HeaderViewContract> bannerHolderFactory = bannerFooterFactory;

    public Factory<ItemData, ? extends ItemAdapter> tagAdapterFactory = tagModelFactory;
    public Factory<Void, ? extends app.search.footer2.FooterPresenterContract> tagViewFactory = tagPlaceholderFactory;
    public Factory<Void, ? extends app.search.footer2.FooterViewContract> tagHolderFactory = tagFooterFactory;

    /**
     * These three slots default to the WidgetModel, RcmdHeaderBinder and WidgetPlaceholder
     * factories.
     */
    public Factory<Void, ? extends WidgetEventHub> widgetViewFactory = widgetEventHubFactory;
    public Factory<ItemData, ? extends Widget> widgetAdapterFactory = widgetModelFactory;
    public Factory<Void, ? extends WidgetBuilder> widgetHolderViewFactory = widgetHolderFactory;

    public Factory<ItemData, ? extends Widget> toolbarAdapterFactory = toolbarModelFactory;
    public Factory<Void, ? extends RcmdTabListPresenterContract> footerViewFactory = footerModelFactory;
    public Factory<Void, ? extends RcmdTabListViewContract> emptyStateViewFactory = emptyStateModelFactory;

    /**
     * listHeaderFactory and cardBuilder have no default and remain null until set.
     */
    public Factory<Void, ? extends ErrorView> listHeaderFactory;
    public Factory<Void, ? extends FooterViewApi> cardBuilder;
    /**
     * A plain int defaulting to 5. Nothing in this class reads or checks it, so any value,
     * including zero or a negative number, is stored as given.
     */
    public int pageSize = 5;
}

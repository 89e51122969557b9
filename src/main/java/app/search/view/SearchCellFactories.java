/*
 * Holds one shared factory constant per list cell, page widget, presenter or tracking-parameter
 * object in the search pages. Each constant is a stateless anonymous class whose create call
 * builds a new instance from an input bundle. Cell creators read CellFactory.CellParams and pick
 * the layout resource themselves. Widget factories read ItemData, DataKey, SrpListAdapterContext
 * or SapPageBuilder, and the Void factories need no input. Several of them cast the bundle's model
 * to SrpComponent or RcmdPresenter, so the caller has to supply a model of the matching type.
 */
package app.search.view;

import com.taobao.tmoversea.android.R;

import app.recommend.data.RcmdPresenter;
import app.recommend.data.RcmdTabPagerController;
import app.recommend.layout.RecommendStaggeredFragment;
import app.recommend.tab.RcmdTabView;
import app.rcmd.viewpager.RcmdViewPagerPresenter;
import app.search.footer.LoadingFooter;
import app.search.footer.status.StatusFooter;
import app.search.hint.HintWidget;
import app.search.promotionregion.PromotionRegionWidget;
import app.search.recommend.title.RcmdTitleWidget;
import app.search.recommend.view.RcmdCellWidget;
import app.search.recommend.view.RcmdFooterWidget;
import app.search.recommend.view.RcmdTipWidget;
import app.search.recommend.view.RcmdWeexCellWidget;
import app.search.result.ListItemComponent;
import app.search.result.SearchTrackingParams;
import app.search.result.parse.SrpComponent;
import app.search.searchbar.SearchBarWidget;
import app.search.shop.cell.ShopCellViewHolder;
import app.search.sortbar.SortBarWidget;
import app.search.suggestion.cell.adapter.SuggestionQueryViewHolder;
import app.search.suggestion.cell.auction.AuctionCellViewHolder;
import app.search.suggestion.cell.category.CategoryCellHolder;
import app.search.suggestion.cell.shop.ShopCellHolder;
import app.search.util.UtilWidget;
import app.srp.filter.widget.SrpFilterWidget;
import app.srp.footer.FooterWidget;
import app.srp.header.SrpHeaderWidget;
import app.srp.tab.SrpTabBarWidget;
import las.cell.ProductCellWidget;
import com.taobao.android.searchbaseframe.list.CellFactory;
import com.taobao.android.searchbaseframe.list.EventDispatcher;
import app.search.frame.core.srp.recommend.widget.WidgetEventHub;
import com.taobao.android.searchbaseframe.nx3.bean.TemplateBean;
import com.taobao.android.searchbaseframe.factory.Factory;
import com.taobao.android.searchbaseframe.business.srp.widget.DataKey;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import search.srp.rcmd.list.RcmdTabListView;
import search.tips.RetryPresenter;
import search.tips.TipsView;
import search.tips.image.ImageTipsPresenter;
import search.tips.image.ImageTipsViewImpl;
import srp.list.adapter.SrpListAdapterContext;
import suggestion.cell.list.ListCellHolder;
import sap.core.SapPageBuilder;

public class SearchCellFactories {
  /**
   * Suggestion creators pass their own layout and hand the cell params on unchanged. The five
   * differ only in holder class and layout, and none of them reads params.model.
   */
  public static final CellFactory.Creator AUCTION_SUGGESTION_CELL = new CellFactory.Creator() {
    @Override
    public EventDispatcher create(CellFactory.CellParams params) {
      // The layout resource comes first, followed by activity, parent, container, listStyle and
      // boundWidth in that order. The other suggestion creators below use the same argument order.
      return new AuctionCellViewHolder(R.layout.las_item_suggestion_auction, params.activity, params.parent, params.container, params.listStyle, params.boundWidth);
    }
  };

  /**
   * ListCellHolder is imported from the suggestion.cell.list package, while the other four
   * suggestion holders come from app.search.suggestion.cell.
   */
  public static final CellFactory.Creator LIST_SUGGESTION_CELL = new CellFactory.Creator() {
    @Override
    public EventDispatcher create(CellFactory.CellParams params) {
      return new ListCellHolder(R.layout.las_item_suggestion_list, params.activity, params.parent, params.container, params.listStyle, params.boundWidth);
    }
  };
  public static final CellFactory.Creator QUERY_SUGGESTION_CELL = new CellFactory.Creator() {
    @Override
    public EventDispatcher create(CellFactory.CellParams params) {
      return new SuggestionQueryViewHolder(R.layout.las_item_suggestion_common, params.activity, params.parent, params.container, params.listStyle, params.boundWidth);
    }
  };
  public static final CellFactory.Creator CATEGORY_SUGGESTION_CELL = new CellFactory.Creator() {
    @Override
    public EventDispatcher create(CellFactory.CellParams params) {
      return new CategoryCellHolder(R.layout.las_item_suggestion_category, params.activity, params.parent, params.container, params.listStyle, params.boundWidth);
    }
  };
  public static final CellFactory.Creator SHOP_SUGGESTION_CELL = new CellFactory.Creator() {
    @Override
    public EventDispatcher create(CellFactory.CellParams params) {
      return new ShopCellHolder(R.layout.las_item_suggestion_shop, params.activity, params.parent, params.container, params.listStyle, params.boundWidth);
    }
  };
  /**
   * The ItemData widget factories share one shape: activity, parent, the model cast to
   * SrpComponent, container and listener. A model of any other type throws ClassCastException
   * before the widget constructor runs.
   */
  public static final Factory<ItemData, SrpFilterWidget> FILTER_WIDGET = new Factory<ItemData, SrpFilterWidget>() {
    @Override
    public SrpFilterWidget create(ItemData itemData) {
      return new SrpFilterWidget(itemData.activity, itemData.parent, (SrpComponent)itemData.model, itemData.container, itemData.listener);
    }
  };
  /**
   * Fully qualified because SearchBarWidget is already imported from app.search.searchbar, and
   * SEARCH_BAR_WIDGET uses that one.
   */
  public static final Factory<ItemData, g.n.a.a.j.searchbar.SearchBarWidget> SRP_SEARCH_BAR_WIDGET = new Factory<ItemData, g.n.a.a.j.searchbar.SearchBarWidget>() {
    @Override
    public g.n.a.a.j.searchbar.SearchBarWidget create(ItemData itemData) {
      // Uses the same ItemData arguments as the other widgets here. SEARCH_BAR_WIDGET instead
      // builds the imported class from a SapPageBuilder.
      return new g.n.a.a.j.searchbar.SearchBarWidget(itemData.activity, itemData.parent, (SrpComponent)itemData.model, itemData.container, itemData.listener);
    }
  };
  public static final Factory<ItemData, SortBarWidget> SORT_BAR_WIDGET = new Factory<ItemData, SortBarWidget>() {
    @Override
    public SortBarWidget create(ItemData itemData) {
      return new SortBarWidget(itemData.activity, itemData.parent, (SrpComponent)itemData.model, itemData.container, itemData.listener);
    }
  };
  public static final Factory<ItemData, HintWidget> HINT_WIDGET = new Factory<ItemData, HintWidget>() {
    @Override
    public HintWidget create(ItemData itemData) {
      return new HintWidget(itemData.activity, itemData.parent, (SrpComponent)itemData.model, itemData.container, itemData.listener);
    }
  };
  public static final Factory<ItemData, PromotionRegionWidget> PROMOTION_REGION_WIDGET = new Factory<ItemData, PromotionRegionWidget>() {
    @Override
    public PromotionRegionWidget create(ItemData itemData) {
      return new PromotionRegionWidget(itemData.activity, itemData.parent, (SrpComponent)itemData.model, itemData.container, itemData.listener);
    }
  };
  public static final Factory<ItemData, SrpHeaderWidget> HEADER_WIDGET = new Factory<ItemData, SrpHeaderWidget>() {
    @Override
    public SrpHeaderWidget create(ItemData itemData) {
      return new SrpHeaderWidget(itemData.activity, itemData.parent, (SrpComponent)itemData.model, itemData.container, itemData.listener);
    }
  };
  public static final Factory<ItemData, FooterWidget> FOOTER_WIDGET = new Factory<ItemData, FooterWidget>() {
    @Override
    public FooterWidget create(ItemData itemData) {
      return new FooterWidget(itemData.activity, itemData.parent, (SrpComponent)itemData.model, itemData.container, itemData.listener);
    }
  };
  /**
   * Unlike the ItemData factories, this one takes a DataKey and casts two of its fields: key to
   * TemplateBean and model to SrpComponent. A mismatch in either field throws ClassCastException.
   */
  public static final Factory<DataKey, SearchTrackingParams> TRACKING_PARAMS = new Factory<DataKey, SearchTrackingParams>() {
    @Override
    public SearchTrackingParams create(DataKey dataKey) {
      return new SearchTrackingParams(dataKey.activity, dataKey.parent, (TemplateBean) dataKey.key, (SrpComponent)dataKey.model, dataKey.container, dataKey.listener);
    }
  };
  public static final Factory<ItemData, UtilWidget> UTIL_WIDGET = new Factory<ItemData, UtilWidget>() {
    @Override
    public UtilWidget create(ItemData itemData) {
      return new UtilWidget(itemData.activity, itemData.parent, (SrpComponent)itemData.model, itemData.container, itemData.listener);
    }
  };
  /**
   * The Void factories ignore their argument, so a caller can pass null. Each call still returns a
   * new instance, not a shared one.
   */
  public static final Factory<Void, TipsView> TIPS_VIEW = new Factory<Void, TipsView>() {
    @Override
    public TipsView create(Void ignored) {
      return new TipsView();
    }
  };
  public static final Factory<Void, RetryPresenter> RETRY_PRESENTER = new Factory<Void, RetryPresenter>() {
    @Override
    public RetryPresenter create(Void ignored) {
      return new RetryPresenter();
    }
  };
  public static final Factory<Void, ImageTipsViewImpl> IMAGE_TIPS_VIEW = new Factory<Void, ImageTipsViewImpl>() {
    @Override
    public ImageTipsViewImpl create(Void ignored) {
      return new ImageTipsViewImpl();
    }
  };
  public static final Factory<Void, ImageTipsPresenter> IMAGE_TIPS_PRESENTER = new Factory<Void, ImageTipsPresenter>() {
    @Override
    public ImageTipsPresenter create(Void ignored) {
      return new ImageTipsPresenter();
    }
  };
  /**
   * The loading and status footers are separate factories, so a caller can create either footer on
   * its own.
   */
  public static final Factory<Void, LoadingFooter> LOADING_FOOTER = new Factory<Void, LoadingFooter>() {
    @Override
    public LoadingFooter create(Void ignored) {
      return new LoadingFooter();
    }
  };
  public static final Factory<Void, StatusFooter> STATUS_FOOTER = new Factory<Void, StatusFooter>() {
    @Override
    public StatusFooter create(Void ignored) {
      return new StatusFooter();
    }
  };
  /**
   * Reads an SrpListAdapterContext and passes the model second, before parent, then style and
   * spanCount where the ItemData widgets pass a listener. Copying arguments between the two kinds
   * of factory means rearranging them.
   */
  public static final Factory<SrpListAdapterContext, ListItemComponent> LIST_ITEM_COMPONENT = new Factory<SrpListAdapterContext, ListItemComponent>() {
    @Override
    public ListItemComponent create(SrpListAdapterContext context) {
      return new ListItemComponent(context.activity, (SrpComponent)context.model, context.parent, context.style, context.container, context.spanCount);
    }
  };

  /**
   * PRODUCT_GRID_CELL and PRODUCT_LIST_CELL build the same product widget and differ only in the
   * grid or list layout. Both cast params.model to SrpComponent.
   */
  public static final CellFactory.Creator PRODUCT_GRID_CELL = new CellFactory.Creator() {
    @Override
    public EventDispatcher create(CellFactory.CellParams params) {
      // The only difference from PRODUCT_LIST_CELL is the layout argument; everything else is
      // passed in the same order.
      return new ProductCellWidget(R.layout.las_item_nt_product_grid, params.activity, params.parent, params.container, params.listStyle, params.boundWidth, (SrpComponent) params.model);
    }
  };
  public static final CellFactory.Creator PRODUCT_LIST_CELL = new CellFactory.Creator() {
    @Override
    public EventDispatcher create(CellFactory.CellParams params) {
      return new ProductCellWidget(R.layout.las_item_nt_product_list, params.activity, params.parent, params.container, params.listStyle, params.boundWidth, (SrpComponent) params.model);
    }
  };
  /**
   * Same argument order as the product cells, including the SrpComponent cast. Only the holder
   * class and the shop product list layout differ.
   */
  public static final CellFactory.Creator SHOP_CELL = new CellFactory.Creator() {
    @Override
    public EventDispatcher create(CellFactory.CellParams params) {
      return new ShopCellViewHolder(R.layout.las_item_nt_shop_product_list, params.activity, params.parent, params.container, params.listStyle, params.boundWidth, (SrpComponent) params.model);
    }
  };
  /**
   * Casts params.model to RcmdPresenter, not SrpComponent, so this creator only fits lists whose
   * model is the recommendation presenter.
   */
  public static final CellFactory.Creator RCMD_CELL = new CellFactory.Creator() {
    @Override
    public EventDispatcher create(CellFactory.CellParams params) {
      return new RcmdCellWidget(R.layout.las_item_nt_rcmd_product_grid, params.activity, params.parent, params.container, params.listStyle, params.boundWidth, (RcmdPresenter) params.model);
    }
  };
  /**
   * Follows LIST_ITEM_COMPONENT's argument order but casts the model to RcmdPresenter, and takes
   * no layout resource.
   */
  public static final Factory<SrpListAdapterContext, RcmdWeexCellWidget> RCMD_WEEX_CELL = new Factory<SrpListAdapterContext, RcmdWeexCellWidget>() {
    @Override
    public RcmdWeexCellWidget create(SrpListAdapterContext context) {
      return new RcmdWeexCellWidget(context.activity, (RcmdPresenter) context.model, context.parent, context.style, context.container, context.spanCount);
    }
  };
  public static final Factory<Void, RcmdFooterWidget> RCMD_FOOTER_WIDGET = new Factory<Void, RcmdFooterWidget>() {
    @Override
    public RcmdFooterWidget create(Void ignored) {
      return new RcmdFooterWidget();
    }
  };
  public static final Factory<Void, RcmdTipWidget> RCMD_TIP_WIDGET = new Factory<Void, RcmdTipWidget>() {
    @Override
    public RcmdTipWidget create(Void ignored) {
      return new RcmdTipWidget();
    }
  };
  /**
   * The field is typed as a WidgetEventHub factory, while create returns RcmdTabView through a
   * covariant return. Code that holds the field sees only WidgetEventHub and must cast to reach
   * RcmdTabView members.
   */
  public static final Factory<Void, WidgetEventHub> RCMD_TAB_VIEW = new Factory<Void, WidgetEventHub>() {
    @Override
    public RcmdTabView create(Void ignored) {
      return new RcmdTabView();
    }
  };
  /**
   * The only ItemData factory that casts the model to RcmdPresenter instead of SrpComponent.
   */
  public static final Factory<ItemData, RcmdTitleWidget> RCMD_TITLE_WIDGET = new Factory<ItemData, RcmdTitleWidget>() {
    @Override
    public RcmdTitleWidget create(ItemData itemData) {
      return new RcmdTitleWidget(itemData.activity, itemData.parent, (RcmdPresenter) itemData.model, itemData.container, itemData.listener);
    }
  };
  /**
   * Built from a SapPageBuilder, whose activity, dataProvider, params, container and listener are
   * passed straight through with no cast. The result is the app.search.searchbar widget, not the
   * class built by SRP_SEARCH_BAR_WIDGET.
   */
  public static final Factory<SapPageBuilder, SearchBarWidget> SEARCH_BAR_WIDGET = new Factory<SapPageBuilder, SearchBarWidget>() {
    @Override
    public SearchBarWidget create(SapPageBuilder pageBuilder) {
      return new SearchBarWidget(pageBuilder.activity, pageBuilder.dataProvider, pageBuilder.params, pageBuilder.container, pageBuilder.listener);
    }
  };
  /**
   * Returns a RecommendStaggeredFragment typed as RcmdTabListView. Callers depend only on the
   * interface type, so this line alone picks the concrete list.
   */
  public static final Factory<Void, RcmdTabListView> RCMD_TAB_LIST_VIEW = new Factory<Void, RcmdTabListView>() {
    @Override
    public RcmdTabListView create(Void ignored) {
      return new RecommendStaggeredFragment();
    }
  };
  /**
   * Callers get a WidgetEventHub that is actually an SrpTabBarWidget.
   */
  public static final Factory<Void, WidgetEventHub> SRP_TAB_BAR_WIDGET = new Factory<Void, WidgetEventHub>() {
    @Override
    public SrpTabBarWidget create(Void ignored) {
      return new SrpTabBarWidget();
    }
  };
  /**
   * Callers receive an RcmdViewPagerPresenter whose concrete class is RcmdTabPagerController.
   */
  public static final Factory<Void, RcmdViewPagerPresenter> RCMD_TAB_PAGER_CONTROLLER = new Factory<Void, RcmdViewPagerPresenter>() {
    @Override
    public RcmdViewPagerPresenter create(Void ignored) {
      return new RcmdTabPagerController();
    }
  };


}

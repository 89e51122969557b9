/*
 * Builds and tracks the widgets in a search list's header area as three groups, each in its own
 * list. Header widgets go into the view's parent container, child widgets into its child
 * container, and parent widgets into the enclosing list widget's sticky container. Each add method
 * either takes a ready widget or creates one from a typed bean, choosing a factory by the bean's
 * kind, then ensures its view and binds the bean. The remove methods destroy or detach every
 * widget in a group and then empty its list. The presenter and view come from factories in the
 * component config.
 */
package search.xsl.header;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;
import com.taobao.android.searchbaseframe.nx3.bean.TemplateBean;

import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.datasource.WidgetTypeChecker;
import com.taobao.android.searchbaseframe.factory.Factory;
import com.taobao.android.searchbaseframe.business.srp.widget.BaseSrpWidget;
import com.taobao.android.searchbaseframe.business.srp.widget.DataKey;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.Widget;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import com.taobao.android.searchbaseframe.widget.WidgetViewHolder;
import com.taobao.android.searchbaseframe.xsl.XslComponent;
import app.search.xsl.list.XslListWidgetContract;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 @des List页面的Header和child Widget
 */

public class XslListHeaderWidget extends BaseSrpWidget<FrameLayout, ListHeaderView, ListHeaderPresenter, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>, Void> implements ListHeaderHost {
    /**
     * Header widgets in add order; removeHeaderWidgets empties it.
     */
    public final List<Widget> headerWidgets = new ArrayList<>();
    /**
     * Widgets whose views sit in the parent list widget's sticky container, as added by
     * addParentWidget.
     */
    public final List<Widget> parentWidgets = new ArrayList<>();
    /**
     * Child widgets in add order; getChildOffsets reports one offset per entry, in this same
     * order.
     */
    public final List<Widget> childWidgets = new ArrayList<>();

    public XslListHeaderWidget(Activity activity, WidgetContext widgetContext, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> pageHost, ViewGroup container, PageViewListener viewListener) {
        super(activity, widgetContext, pageHost, container, viewListener);

    }

    @Override
    public View getHeaderView() {
        return this.getWidgetView().getHeaderView();
    }

    public void addHeaderWidget(BaseTypedBean baseTypedBean, Widget widget) {
        this.createAndAddWidget(baseTypedBean, this.headerWidgets, this.getWidgetView().getParentContainer(), widget);
    }

    public void addChildWidget(BaseTypedBean baseTypedBean, Widget widget) {
        // The listener sends each view addition it is told about to this header view at index -1,
        // and each removal to removeView.
        this.createAndAddChildWidget(baseTypedBean, new PageViewListener() {
            @Override
            public void onViewRemoved(View view) {
                XslListHeaderWidget.this.getWidgetView().removeView(view);
            }

            @Override
            public void onViewAdded(View view) {
                XslListHeaderWidget.this.getWidgetView().addViewAt(view, -1);
            }
        }, this.getWidgetView().getChildContainer(), this.childWidgets, widget);
    }

    public void addParentWidget(BaseTypedBean baseTypedBean, Widget widget) {
        // Requires the parent widget to implement XslListWidgetContract; any other parent makes
        // this cast throw ClassCastException.
        XslListWidgetContract p = (XslListWidgetContract) this.getParent();
        this.createAndAddWidget(baseTypedBean, this.parentWidgets, p.getStickyViewContainer(), widget);
    }

    /**
     * A passed widget is used as is, and the container is then unused. Otherwise a widget is built
     * from the bean. Nx3 and template beans look up a TemplateBean by the bean's type and return
     * without adding anything if the template or the matching factory is missing. Any other bean
     * is created by the core widget registry, keyed by the bean's class. A null result is also
     * dropped, so callers can tell whether a widget was added only by checking the list.
     */
    public final void createAndAddWidget(BaseTypedBean baseTypedBean, List<Widget> widgets, ViewGroup container, Widget widget) {
        if (widget != null) {
            widgets.add(widget);
            widget.ensureView();
            widget.bindWithData(baseTypedBean);
        } else {
            WidgetViewHolder viewHolder = new WidgetViewHolder(container);
            ItemData itemData = this.createItemData();
            itemData.setViewHolder(viewHolder);
            itemData.setContainer(container);
            // Nx3 is checked first, so a bean that passes both checks takes the Nx3 path.
            if (WidgetTypeChecker.isNx3Bean(baseTypedBean)) {
                TemplateBean template = ((PageHost) this.getPageHost()).getDataSource().getTemplate(baseTypedBean.type);
                if (template == null) {
                    return;
                }

                // Nx3 widgets here come from the component's templateFactory, while header child
                // widgets use the config's headerChildFactory.
                Factory templateFactory = ((XslComponent) this.getWidgetContext().getEnvironment().getComponent()).getFactories().templateFactory;
                if (templateFactory == null) {
                    return;
                }
                widget = (Widget) templateFactory.create(new DataKey(itemData, template));
            } else if (WidgetTypeChecker.isTemplateBean(baseTypedBean)) {
                TemplateBean template = ((PageHost) this.getPageHost()).getDataSource().getTemplate(baseTypedBean.type);
                if (template == null) {
                    return;
                }

                Factory factory = this.getWidgetContext().getEnvironment().widgetFactories.factory;
                if (factory == null) {
                    return;
                }
                widget = (Widget) factory.create(new DataKey(itemData, template));
            } else {
                // Fallback for all other beans: the widget registry creates a widget for the
                // bean's concrete class.
                widget = getCore().widgets().create(baseTypedBean.getClass(), itemData);
            }

            if (widget == null) {
                return;
            }

            // Same order as the passed-widget branch: record the widget, ensure its view, then
            // bind the bean.
            widgets.add(widget);
            widget.ensureView();
            widget.bindWithData(baseTypedBean);
        }
    }

    /**
     * Selects the factory the same way as createAndAddWidget, with three differences. The ItemData
     * carries the given listener and no view holder. Nx3 beans use the config's
     * headerChildFactory. ItemData is created only after the template and factory checks have
     * passed.
     */
    public final void createAndAddChildWidget(BaseTypedBean baseTypedBean, PageViewListener listener, ViewGroup container, List<Widget> widgets, Widget widget) {
        if (widget != null) {
            widgets.add(widget);
            widget.ensureView();
            widget.bindWithData(baseTypedBean);
        } else {
            if (WidgetTypeChecker.isNx3Bean(baseTypedBean)) {
                TemplateBean template = ((PageHost) this.getPageHost()).getDataSource().getTemplate(baseTypedBean.type);

                if (template == null) {
                    return;
                }

                Factory factory = ((XslComponent) this.getWidgetContext().getEnvironment().getComponent()).getConfig().headerChildFactory;
                if (factory == null) {
                    return;
                }

                ItemData itemData = this.createItemData();
                itemData.setContainer(container);
                itemData.setListener(listener);
                widget = (Widget) factory.create(new DataKey(itemData, template));
            } else if (WidgetTypeChecker.isTemplateBean(baseTypedBean)) {
                TemplateBean template = ((PageHost) this.getPageHost()).getDataSource().getTemplate(baseTypedBean.type);
                if (template == null) {
                    return;
                }

                Factory factory = this.getWidgetContext().getEnvironment().widgetFactories.factory;
                if (factory == null) {
                    return;
                }

                ItemData itemData = this.createItemData();
                itemData.setContainer(container);
                itemData.setListener(listener);
                widget = (Widget) factory.create(new DataKey(itemData, template));
            } else {
                ItemData itemData = this.createItemData();
                itemData.setContainer(container);
                itemData.setListener(listener);
                widget = getCore().widgets().create(baseTypedBean.getClass(), itemData);
            }

            if (widget == null) {
                return;
            }

            widgets.add(widget);
            widget.ensureView();
            widget.bindWithData(baseTypedBean);
        }
    }

    @Override
    public ListHeaderPresenter createPresenter() {
        // The presenter and the view are both built by factories from the component config, each
        // called with null.
        return ((XslComponent) this.getWidgetContext().getEnvironment().getComponent()).getConfig().headerPresenterFactory.create(null);
    }

    @Override
    public ListHeaderView createView() {
        return ((XslComponent) this.getWidgetContext().getEnvironment().getComponent()).getConfig().headerViewFactory.create(null);
    }

    /**
     * With isDestroy true, each header widget is destroyed and null is returned. Otherwise each is
     * only removed from its container, and a new LinkedList copy of them, in add order, is
     * returned. Either way headerWidgets is empty afterwards.
     */
    public List<Widget> removeHeaderWidgets(boolean isDestroy) {
        for (Widget widget : this.headerWidgets) {
            if (isDestroy) {
                widget.destroy();
            } else {
                widget.removeFromContainer();
            }
        }

        LinkedList removeWidgets;
        if (isDestroy) {
            removeWidgets = null;
            this.headerWidgets.clear();
        } else {
            // The copy is taken before clear, because clear empties the very list being copied.
            removeWidgets = new LinkedList<>(this.headerWidgets);
            this.headerWidgets.clear();
        }

        return removeWidgets;
    }

    /**
     * Same contract as removeHeaderWidgets, applied to childWidgets; afterwards getChildOffsets
     * returns an empty list.
     */
    public List<Widget> removeChildWidgets(boolean isDestroy) {
        for (Widget widget : this.childWidgets) {
            if (isDestroy) {
                widget.destroy();
            } else {
                widget.removeFromContainer();
            }
        }

        List<Widget> removeWidgets;
        if (isDestroy) {
            removeWidgets = null;
            this.childWidgets.clear();
        } else {
            removeWidgets = new LinkedList<>(this.childWidgets);
            this.childWidgets.clear();
        }

        return removeWidgets;
    }

    @Override
    public List<Integer> getChildOffsets() {
        int initHeight = this.getWidgetView().getChildContainer().getTop();
        List<Integer> offsets = new ArrayList<>();
        for (Widget widget : this.childWidgets) {
            View view = widget.getView();
            if (view == null) {
                offsets.add(initHeight);
            } else {
                offsets.add(initHeight + view.getTop());
            }
        }

        return offsets;
    }

    /**
     * Same contract as removeHeaderWidgets, applied to parentWidgets.
     */
    public List<Widget> removeParentWidgets(boolean isDestroy) {
        for (Widget widget : this.parentWidgets) {
            if (isDestroy) {
                widget.destroy();
            } else {
                widget.removeFromContainer();
            }
        }

        List<Widget> removeWidgets;
        if (isDestroy) {
            removeWidgets = null;
            this.parentWidgets.clear();
        } else {
            removeWidgets = new LinkedList<>(this.parentWidgets);
            this.parentWidgets.clear();
        }

        return removeWidgets;
    }

    @Override
    public String getWidgetName() {
        return "BaseXslListHeaderWidget";
    }
}

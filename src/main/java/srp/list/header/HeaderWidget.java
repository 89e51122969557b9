/*
 * Owns the list header area, creating its presenter and container through registered view
 * factories and turning each header module into a child widget inside that container. The children
 * are kept in order in a list, which also supplies each new header's insertion index, and
 * clearHeaders destroys them all before the next rebuild. The module type decides the builder:
 * business and shared templates need a template from the data source plus a registered factory,
 * and other modules go through the core's widget registry, keyed by the module's class.
 */
package srp.list.header;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;
import com.taobao.android.searchbaseframe.nx3.bean.TemplateBean;

import com.taobao.android.searchbaseframe.business.srp.widget.BaseSrpWidget;
import com.taobao.android.searchbaseframe.business.srp.widget.DataKey;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.factory.Factory;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.datasource.WidgetTypeChecker;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.Widget;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import search.presenter.factory.ViewFactories;

import java.util.ArrayList;
import java.util.List;

public class HeaderWidget
        extends BaseSrpWidget<FrameLayout,
        HeaderContainer,
        HeaderPresenterSpec,
        PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>,
        Void> {

    /**
     * Holds the live header widgets in insertion order; only widgets that were actually created
     * get added, so its size is the next view index.
     */
    public final List<Widget> children = new ArrayList<>();

    public HeaderWidget(Activity activity,
                        WidgetContext context,
                        PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> pageHost,
                        ViewGroup group,
                        PageViewListener listener) {
        super(activity, context, pageHost, group, listener);
    }

    @Override
    public String getWidgetName() {
        return "BaseSrpListHeaderWidget";
    }

    @Override
    public HeaderPresenterSpec createPresenter() {
        // The presenter is built with a null argument, and the factory must be present on the
        // ViewFactories instance or this call throws.
        return ((ViewFactories) getCore().factories().view()).gridPresenterFactory
                .create(null);

    }

    @Override
    public HeaderContainer createView() {
        return ((ViewFactories) getCore().factories().view()).chipContainerFactory
                .create(null);
    }

    public void addHeader(BaseTypedBean mod) {
        // The index is captured before the child is created: with one header already present, the
        // new view is given index 1. If creation fails, the size is unchanged and the next header
        // reuses that slot.
        final int index = children.size();
        createAndAddWidget(mod, new PageViewListener() {
            @Override
            public void onRemoveView(View view) {
                getIView().removeView(view);
            }

            @Override
            public void onAddView(View view) {
                getIView().addView(view, index);
            }
        }, getIView().getContainer(), children);
    }

    public void clearHeaders() {
        for (Widget widget : children) {
            widget.destroy();
        }
        // Each child is destroyed before its reference is dropped, since this list is the only
        // place the widget keeps them.
        children.clear();
    }

    /**
     * Builds one child widget for mod, wired to the given container and listener, and appends it
     * to output only if every step succeeds; a missing template, factory or widget skips the
     * module without logging.
     */
    public final void createAndAddWidget(BaseTypedBean mod,
                                         PageViewListener listener,
                                         ViewGroup container,
                                         List<Widget> output) {
        Widget widget;
        if (WidgetTypeChecker.isBusinessTemplate(mod)) {
            TemplateBean template = getPageHost().getDataSource().getTemplate(mod.type);
            if (template == null) {
                return;
            }

            Factory cardSourceFactory =
                    ((ViewFactories) getCore().factories().view()).cardSourceFactory;

            if (cardSourceFactory == null) {
                return;
            }

            ItemData itemData = createItemData();
            itemData.setContainer(container);
            itemData.setListener(listener);
            widget = (Widget) cardSourceFactory.create(new DataKey(itemData, template));

        } else if (WidgetTypeChecker.isSharedTemplate(mod)) {
            TemplateBean template = getPageHost().getDataSource().getTemplate(mod.type);
            if (template == null) {
                return;
            }

            Factory cardFactory =
                    getCore().factories().listFactories.sharedFactory;

            if (cardFactory == null) {
                return;
            }

            ItemData itemData = createItemData();
            itemData.setContainer(container);
            itemData.setListener(listener);
            widget = (Widget) cardFactory.create(new DataKey(itemData, template));
        } else {
            ItemData itemData = createItemData();
            itemData.setContainer(container);
            itemData.setListener(listener);
            widget = getCore().widgets().create(mod.getClass(), itemData);
        }

        if (widget == null) {
            return;
        }
        // The widget is recorded before its view is made, and it is bound to the module data only
        // after ensureView.
        output.add(widget);
        widget.ensureView();
        widget.bindWithData(mod);
    }


}

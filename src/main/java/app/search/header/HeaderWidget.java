/*
 * Turns header mods into child widgets, keeps them in children in insertion order, and places
 * their views in this view's container. addMod chooses how to create a child from the bean's
 * template kind and hands it a listener that inserts its view at the index it will take.
 * clearChildren detaches every child and empties the list. Presenter and view come from the core's
 * model factories cast to ModelFactories.
 */
package app.search.header;

import com.taobao.android.searchbaseframe.widget.ItemAdapter;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;
import com.taobao.android.searchbaseframe.nx3.bean.TemplateBean;

import recommend.base.ModelFactories;
import com.taobao.android.searchbaseframe.business.srp.widget.BaseSrpWidget;
import com.taobao.android.searchbaseframe.business.srp.widget.DataKey;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.datasource.WidgetTypeChecker;
import com.taobao.android.searchbaseframe.factory.Factory;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.Widget;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表头部容器控件。
 *
 */
public class HeaderWidget extends BaseSrpWidget<
        FrameLayout,
        HeaderViewContract,
        HeaderPresenterContract,
        PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>, Void> implements ItemAdapter<Void, FrameLayout> {
    /**
     * 保存模块对应的控件。
     */
    public final List<Widget> children = new ArrayList<>();

    public HeaderWidget(Activity activity, WidgetContext widgetContext,
                        PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> data,
                        ViewGroup container,
                        PageViewListener child) {
        super(activity, widgetContext, data, container, child);
    }

    /**
     * 添加子Widget
     */
    public void addMod(BaseTypedBean bean) {
        // Read before the child is created, this equals the list position the new widget will
        // take, e.g. 0 for the first mod and 1 for the second; if a mod yields no widget, the next
        // mod reuses the same index.
        final int index = this.children.size();
        this.attachChild(bean, new PageViewListener() {
            @Override
            public void onRemoveView(View childView) {

                getIView().removeView(childView);
            }

            @Override
            public void onAddView(View childView) {

                getIView().addView(childView, index);
            }
        }, this.getIView().getContainer(), this.children);
    }

    /**
     * 添加Widget的方法。
     */
    public final void attachChild(BaseTypedBean bean, PageViewListener pageViewListener,
                                  ViewGroup parentView, List<Widget> childList) {
        Widget childWidget;
        // Business templates use the primaryDataSource factory, shared templates the list shared
        // factory, and other beans the widget registry keyed by the bean's class; a missing
        // template, factory or widget returns without changing childList.
        if (WidgetTypeChecker.isBusinessTemplate(bean)) {
            TemplateBean tpl = getModel().getDataSource().getTemplate(bean.type);
            if (tpl == null) {
                return;
            }
            // The cast requires business() to return ModelFactories; anything else throws
            // ClassCastException.
            Factory factory =
                    ((ModelFactories) getCore().factories().model()).primaryDataSource;
            if (factory == null) {
                return;
            }

            // Every route gives the child this container and the listener, so its view is inserted
            // into the header at the captured index.
            ItemData data = this.createItemData();
            data.setContainer(parentView);
            data.setListener(pageViewListener);
            childWidget = (Widget) factory.create(new DataKey(data, tpl));
        } else if (WidgetTypeChecker.isSharedTemplate(bean)) {
            TemplateBean tpl = getModel().getDataSource().getTemplate(bean.type);
            if (tpl == null) {
                return;
            }
            Factory factory =
                    getCore().factories().listFactories.sharedFactory;
            if (factory == null) {
                return;
            }

            ItemData data = this.createItemData();
            data.setContainer(parentView);
            data.setListener(pageViewListener);
            childWidget = (Widget) factory.create(new DataKey(data, tpl));
        } else {
            ItemData data = this.createItemData();
            data.setContainer(parentView);
            data.setListener(pageViewListener);
            childWidget = getCore().widgets().create(bean.getClass(), data);
        }
        if (childWidget == null) {
            return;
        }
        // The widget is listed before its view is built and bound to the bean, so clearChildren
        // reaches it from this point on.
        childList.add(childWidget);
        childWidget.ensureView();
        childWidget.bindWithData(bean);
    }

    @Override
    public HeaderPresenterContract createPresenter() {
        // The cast throws ClassCastException unless the model factories are a ModelFactories; the
        // presenter comes from its bannerViewFactory and the view from its bannerHolderFactory.
        return ((ModelFactories) getCore().factories().model()).bannerViewFactory.create(null);
    }

    @Override
    public HeaderViewContract createView() {

        return ((ModelFactories) getCore().factories().model()).bannerHolderFactory.create(null);
    }

    /**
     * 将容器内子Widget从容器移除。
     */
    public void clearChildren() {
        // Each child detaches its own view; emptying the list afterwards makes the next addMod
        // start again at index 0.
        for (Widget child : this.children) {
            child.removeFromContainer();
        }
        this.children.clear();
    }

    @Override
    public String getWidgetName() {
        return "BaseRcmdListHeaderWidget";
    }
}

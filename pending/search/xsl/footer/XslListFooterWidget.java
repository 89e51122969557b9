/*
 * Creates and holds the footer's module widgets. For each module bean it picks a factory by the
 * bean's kind and builds the widget against the view's child container. It then records the widget
 * in foldWidgets, creates its view and binds the data. A listener given to each child forwards its
 * view being added or removed into the footer view, at the slot matching the widget's order.
 * clearModWidgets destroys every recorded child and empties the list.
 */
package search.xsl.footer;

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
import com.taobao.android.searchbaseframe.xsl.XslComponent;

import java.util.ArrayList;
import java.util.List;

public class XslListFooterWidget extends BaseSrpWidget<FrameLayout, XslListFooterViewContract, XslListFooterPresenterContract, PageHost<? extends SearchDataSource<? extends BaseSearchResult,?>>, Void> {

    /**
     * Children in creation order; a widget's position here is the slot its view is inserted at.
     */
    public final List<Widget> foldWidgets = new ArrayList<>();

    public XslListFooterWidget(Activity activity, WidgetContext context, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> dataSource, ViewGroup parent, PageViewListener pageViewListener) {
        super(activity, context, dataSource, parent, pageViewListener);
    }

    @Override
    public String getWidgetName() {
        return "BaseXslListFooterWidget";
    }

    /**
     * Presenter and view both come from creators registered in the xsl factory group, so swapping
     * those creators changes them without touching this class.
     */
    @Override
    public XslListFooterPresenterContract createPresenter() {
        return ((XslComponent) getCore().factories().xsl()).creators().footerPresenterCreator.create(null);
    }

    @Override
    public XslListFooterViewContract createView() {
        return ((XslComponent) getCore().factories().xsl()).creators().footerViewCreator.create(null);
    }


    public void addModWidget(final BaseTypedBean modData) {
        // Captured before the child is created: with two widgets already present, the third gets
        // index 2 and its view goes after theirs. If creation fails the list does not grow, so the
        // next module reuses the same index.
        final int index = foldWidgets.size();

        createAndAddWidget(modData, new PageViewListener() {

            @Override
            public void onViewRemoved(View itemView) {
                getIView().removeChildView(itemView);
            }

            @Override
            public void onViewAdded(View itemView) {
                getIView().addChildView(itemView, index);
            }
        }, getIView().getChildContainer(), foldWidgets);
    }


    public void clearModWidgets() {
        // Each child is destroyed before the list is cleared; afterwards slot indexes start again
        // at 0 for the next modules.
        for (final Widget widget : foldWidgets) {
            widget.destroyAndRemove();
        }
        foldWidgets.clear();
    }

    /**
     * Chooses a factory in three cases. An xsl template module uses the xsl template creator, a
     * plain template module uses the common template creator, and any other bean uses the module
     * factory keyed by the bean's class. Both template cases look the template up by the bean's
     * type and return without a widget if it or the factory is missing. A null widget is also
     * dropped without logging.
     */
    public final void createAndAddWidget(final BaseTypedBean modData, final PageViewListener pageViewListener, final ViewGroup parentView, final List<Widget> consumerList) {
        Widget modWidget = null;
        if (WidgetTypeChecker.isXslTemplateMod(modData)) {
            TemplateBean templateBean = ((PageHost) getModel()).getDataSource().getTemplate(modData.type);
            if (templateBean == null) {
                return;
            }
            final Factory factory = ((XslComponent) getCore().factories().xsl()).creators().xslTemplateModCreator;
            if (factory == null) {
                return;
            }
            // The item data carries the parent container and the view listener, so the created
            // widget can report its view back to this footer.
            final ItemData dataKey = createItemData();
            dataKey.setContainer(parentView);
            dataKey.setListener(pageViewListener);
            modWidget = (Widget) factory.create(new DataKey(dataKey, templateBean));
        } else if (WidgetTypeChecker.isTemplateMod(modData)) {
            TemplateBean templateBean = ((PageHost) getModel()).getDataSource().getTemplate(modData.type);
            if (templateBean == null) {
                return;
            }
            final Factory factory = getCore().factories().common.templateModCreator;
            if (factory == null) {
                return;
            }
            final ItemData dataKey = createItemData();
            dataKey.setContainer(parentView);
            dataKey.setListener(pageViewListener);
            modWidget = (Widget) factory.create(new DataKey(dataKey, templateBean));
        } else {
            final ItemData dataKey = createItemData();
            dataKey.setContainer(parentView);
            dataKey.setListener(pageViewListener);
            modWidget = getCore().modFactory().create(modData.getClass(), dataKey);
        }

        if (modWidget == null) {
            return;
        }

        // The widget is recorded before its view is created and its data bound.
        consumerList.add(modWidget);
        modWidget.ensureView();
        modWidget.bindWithData(modData);
    }


}

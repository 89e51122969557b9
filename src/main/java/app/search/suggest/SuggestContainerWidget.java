/*
 * Hosts the suggestion panel and the inner widget that draws the suggestion list. The presenter's
 * init creates a SapSuggestWidget whose views are added to this panel's FrameLayout.
 * showSuggestions passes parsed suggestion cells to that inner widget for rendering. The presenter
 * calls it from text-change events.
 */
package app.search.suggest;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.parse.TypedBean;

import sap.core.SearchParams2;
import app.search.suggest.sap.SapSuggestWidget;
import app.search.suggest.sap.SuggestResultView;
import com.taobao.android.searchbaseframe.widget.BaseWidgetPresenter;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.Widget;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

import java.util.Collections;
import java.util.List;

public class SuggestContainerWidget extends BaseWidgetPresenter<FrameLayout, SuggestPanelView, SuggestPresenter, SearchParams2, Void> {

    public SapSuggestWidget sapWidget;

    public SuggestContainerWidget(Activity activity, WidgetContext context, SearchParams2 searchParams, ViewGroup parent, PageViewListener pageViewListener) {
        super(activity, context, searchParams, parent, pageViewListener);
        Collections.emptyList();
        // sapWidget is expected to be set by initSapWidget() from the presenter's init()
        sapWidget.ensureView();
    }

    @Override
    public SuggestPresenter createPresenter() {
        return new SuggestPresenter();
    }

    @Override
    public SuggestPanelView createView() {
        return new SuggestPanelView();
    }

    @Override
    public String getWidgetName() {
        return "SearchSugContainerWidget";
    }

    public SuggestResultView initSapWidget() {
        // The inner widget gets no root view. Its view is placed through this listener's
        // onAddView, which appends it to the panel container via addSuggestView.
        sapWidget = new SapSuggestWidget(getActivity(), this, null, new PageViewListener() {
            @Override
            public void onAddView(View view) {
                getIView().addSuggestView(view);
            }

            @Override
            public void onRemoveView(View view) {
                // Removing the suggestion view is not supported: every onRemoveView call throws
                // IllegalStateException.
                throw new IllegalStateException("what are you doing?");
            }
        });
        return sapWidget;
    }

    /**
     * Replaces the cells on display. An empty list clears the list, which the presenter does when
     * the query becomes empty.
     */
    public void showSuggestions(List<TypedBean> suggestionCells) {
        sapWidget.renderItems(suggestionCells);
    }

}

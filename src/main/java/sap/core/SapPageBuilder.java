/*
 * Collects the activity, widget context and search params given at construction, plus an optional
 * container and page view listener set afterwards; both setters return the same builder, so calls
 * can be chained.
 */
package sap.core;

import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import android.app.Activity;
import android.view.ViewGroup;


public class SapPageBuilder {

    /**
     * Stays null unless setListener is called.
     */
    public PageViewListener listener;
    public Activity activity;
    public ViewGroup container;
    public WidgetContext dataProvider;
    public SearchParams2 params;

    public SapPageBuilder(Activity activity, WidgetContext dataProvider, SearchParams2 params) {
        this.activity = activity;
        this.dataProvider = dataProvider;
        this.params = params;
    }

    public SapPageBuilder setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    public SapPageBuilder setListener(PageViewListener listener) {
        this.listener = listener;
        return this;
    }
}

/*
 * Common base for cells; it passes the view, activity, context, list style, position and model
 * unchanged to EventDispatcher and adds no behaviour.
 */
package las.cell;

import android.app.Activity;
import android.view.View;

import com.taobao.android.searchbaseframe.util.ListStyle;

import com.taobao.android.searchbaseframe.list.EventDispatcher;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

/**
 * Cell base class for LAS
 */
public abstract class AbstractLasCell<BEAN, MODEL>
        extends EventDispatcher<BEAN, MODEL> {


    public AbstractLasCell(View view, Activity activity, WidgetContext engineContext, ListStyle listStyle, int position, MODEL model) {
        super(view, activity, engineContext, listStyle, position, model);
    }
}

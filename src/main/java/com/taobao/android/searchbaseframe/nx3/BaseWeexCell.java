/*
 * Base for list cells drawn by a template, whose item view is a new FrameLayout. onBindData sizes
 * the frame from the subclass's width and height and clears the rendered flag. It then asks the
 * data source, if one is set, to render the bean's WeexBean with the data the subclass builds, and
 * finally calls onWeexBound. onEvent records each render outcome in rendered. The data source is
 * set from outside or by subclasses, and release() frees it.
 */
package com.taobao.android.searchbaseframe.nx3;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.list.EventDispatcher;
import com.taobao.android.searchbaseframe.nx3.bean.WeexBean;
import com.taobao.android.searchbaseframe.util.DensityUtil;
import com.taobao.android.searchbaseframe.util.ListStyle;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

import java.util.Map;

/**
 * A list cell drawn by a template: its frame is sized by the subclass, and binding a bean renders
 * the bean's template with the data the subclass builds, through the cell's WeexDataSource.
 */
public abstract class BaseWeexCell<BEAN, MODEL> extends EventDispatcher<BEAN, MODEL> {

    /** The gap between two cells of a row, in pixels. */
    public int itemSpacing = DensityUtil.dp2px(6);
    protected final int index;
    protected WeexDataSource dataSource;
    protected boolean rendered;

    public BaseWeexCell(Activity activity, WidgetContext widgetContext, ListStyle listStyle, ViewGroup parent, int index, MODEL model) {
        // The bound width is the parent's width, or 0 without a parent or before the parent is
        // laid out.
        super(new FrameLayout(activity), activity, widgetContext, listStyle, parent == null ? 0 : parent.getWidth(), model);
        // Stored for subclasses; this class does not read it.
        this.index = index;
    }

    public abstract WeexBean getWeexBean(BEAN bean);

    public abstract int getWeexWidth(WeexBean weexBean);

    public abstract int getWeexHeight(WeexBean weexBean);

    public abstract Map<String, Object> buildRenderData(BEAN bean, int position, boolean fullSpan, ListStyle listStyle);

    public Activity getHostActivity() {
        return getActivity();
    }

    public void setDataSource(WeexDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public WeexDataSource getDataSource() {
        return dataSource;
    }

    public boolean isRendered() {
        return rendered;
    }

    @Override
    public void onBindData(int position, BEAN bean) {
        WeexBean weexBean = getWeexBean(bean);
        FrameLayout frame = (FrameLayout) itemView;
        // Existing layout params are changed in place; new ones are set only when the frame has
        // none.
        ViewGroup.LayoutParams lp = frame.getLayoutParams();
        int width = getWeexWidth(weexBean);
        int height = getWeexHeight(weexBean);
        if (lp == null) {
            frame.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            lp.width = width;
            lp.height = height;
        }
        // Reset before rendering so isRendered stays false until onEvent reports a success.
        rendered = false;
        if (dataSource != null) {
            // fullSpan is true only in LIST style. Without a data source nothing renders, but
            // onWeexBound still runs.
            dataSource.render(weexBean, buildRenderData(bean, position, getListStyle() == ListStyle.LIST, getListStyle()), frame);
        }
        onWeexBound(bean);
    }

    /** Called after bean's render has been started. */
    public void onWeexBound(BEAN bean) {
    }

    /** The render's outcome. */
    public void onEvent(WeexCellEvent event) {
        // Each event overwrites the flag, so a later failure clears an earlier success.
        rendered = event.isSuccess();
    }

    public void release() {
        // Frees the data source's resources but keeps the reference, so getDataSource still
        // returns it.
        if (dataSource != null) {
            dataSource.release();
        }
    }

    @Override
    public void onUnbindData() {
        super.onUnbindData();
    }
}

package com.taobao.android.searchbaseframe.widget;

/**
 * A child widget seen through its common operations, as lists and containers hold them.
 */
public interface ItemAdapter<BEAN, ROOT> extends Widget<BEAN, ROOT> {

    /** Visits the widgets of a container; returning true stops the walk. */
    interface ItemVisitor {
        boolean visit(ItemAdapter item);
    }
}

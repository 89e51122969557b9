package com.taobao.android.searchbaseframe.widget;

/**
 * The presenter half of a widget, attached to its VIEW and WIDGET before init() runs.
 */
public interface BasePresenterContract<VIEW extends ViewContract, WIDGET extends Widget> {

    void attach(VIEW view, WIDGET widget);

    void init();

    void destroy();
}

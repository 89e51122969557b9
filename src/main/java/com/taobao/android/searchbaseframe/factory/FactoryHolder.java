package com.taobao.android.searchbaseframe.factory;

/**
 * The factory sets of a CoreContext. Each business config installs its own set (SFSrpConfig the
 * view, presenter, controller and feature sets, RcmdConfig the model set); widgets read them back
 * and cast them to the set they expect.
 */
public class FactoryHolder {

    /** Default factories of list parts that the framework itself offers; null when it has none. */
    public static class ListFactories {
        public Factory cellViewHolderFactory;
        public Factory headerWeexWidgetFactory;
        public Factory sharedFactory;
        public Factory errorProvider;
        public Factory defaultProvider;
        public Factory footerProvider;
    }

    public final ListFactories listFactories = new ListFactories();

    private Object model;
    private Object view;
    private Object presenter;
    private Object controller;
    private Object feature;

    public Object model() {
        return model;
    }

    public void setModel(Object model) {
        this.model = model;
    }

    public Object view() {
        return view;
    }

    public void setView(Object view) {
        this.view = view;
    }

    public Object presenter() {
        return presenter;
    }

    public void setPresenter(Object presenter) {
        this.presenter = presenter;
    }

    public Object controller() {
        return controller;
    }

    public void setController(Object controller) {
        this.controller = controller;
    }

    public Object feature() {
        return feature;
    }

    public void setFeature(Object feature) {
        this.feature = feature;
    }
}

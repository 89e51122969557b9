package sap.core;

import android.app.Activity;
import android.view.ViewGroup;

import g.r.f.u.v.i_2;
import g.r.f.u.v.n_2;

/**
 * Holds what a page needs. Container and listener stay null until set through the chained setters,
 * which each return this.
 */
public class SapPageBuilder {

    public n_2 listener;
    public Activity activity;
    public ViewGroup container;
    public i_2 dataProvider;
    public SearchParams2 params;

    public SapPageBuilder(Activity activity, i_2 dataProvider, SearchParams2 params) {
        this.activity = activity;
        this.dataProvider = dataProvider;
        this.params = params;
    }

    public SapPageBuilder setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    public SapPageBuilder setListener(n_2 listener) {
        this.listener = listener;
        return this;
    }
}

package app.search.frame.base.callback;

/** Registered with the search core by a page or module, so that a page binder can bind it. */
public interface PageCallback {

    void onBind(PageBinder binder);
}

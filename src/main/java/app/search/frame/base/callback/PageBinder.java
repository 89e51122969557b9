package app.search.frame.base.callback;

/** What a registered page callback binds itself to. */
public interface PageBinder {

    /** Binds a recommend module (a recommend.base.BaseRecommendModule). */
    void bindModule(Object module);

    /** Binds a result page (a search.srp.page.PageWidget). */
    void bindPage(Object page);
}

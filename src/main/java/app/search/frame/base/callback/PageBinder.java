package app.search.frame.base.callback;

/** What a registered page callback binds itself to. */
public interface PageBinder {

    /** Binds a recommend module (a recommend.base.BaseRecommendModule). */
    void bindModule(Object module);
}

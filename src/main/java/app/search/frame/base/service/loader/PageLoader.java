package app.search.frame.base.service.loader;

/** Loads a recommend module's page when it is neither in a pager nor attached to a list. */
public interface PageLoader {

    void prepare();

    void load(boolean silent);

    void release();

    void close();
}

package app.search.page;

import app.frame.search.base.widget.BasePresenterContract;

/**
 * Presenter contract for the search page; the widget forwards pause and resume to it.
 */
public interface SapPageView extends BasePresenterContract<SapPageLayout, SapPageWidget> {
    void onPause();
    void onResume();
}

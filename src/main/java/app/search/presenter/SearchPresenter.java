/*
 * Contract for attaching a view, searching a session's messages and updating session time.
 */
package app.search.presenter;

public interface SearchPresenter {

    void attachView(SearchView view);
    void searchMessage(String sessionId, String keyWords, int pageSize, int currentPage, boolean byRefresh);
    void updateSessionTime(String sessionId);
}

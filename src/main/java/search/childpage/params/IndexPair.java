/*
 * Event payload holding a tab index and a page number. ChildPagePresenter posts it with page 1 to
 * request a tab's first page.
 */
package search.childpage.params;

public class IndexPair {
    public int tabIndex;
    public int pageNo;

    public IndexPair(int tabIndex, int pageNo) {
        this.tabIndex = tabIndex;
        this.pageNo = pageNo;
    }

    public static IndexPair of(int tabIndex1, int pageNo) {
        return new IndexPair(tabIndex1, pageNo);
    }
}

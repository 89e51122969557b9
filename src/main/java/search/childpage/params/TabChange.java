/*
 * Event type that ChildPageWidget posts on a tab switch, built from the old and new tab ids and
 * indexes.
 */
package search.childpage.params;

public class TabChange {
    public TabChange(String tab, int index, String tab2, int index2) {
    }

    public static TabChange of(String tab, int index, String tab2, int index2) {
        return new TabChange(tab, index, tab2, index2);
    }
}

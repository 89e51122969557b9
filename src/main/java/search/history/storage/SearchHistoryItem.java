/*
 * One stored history entry, serialized to JSON by the storage class. Identity is the keyword
 * alone, compared without regard to case, so entries differing only in text, label or query are
 * equal.
 */
package search.history.storage;

public class SearchHistoryItem {
  public String text;
  public String label;
  public String query;
  public String keyword;
  /**
   * Serialized default, the same value as the history event source.
   */
  public String searchType = "searchq";

  public SearchHistoryItem() {

  }

  public SearchHistoryItem(String keyword) {
    // The one-argument constructor copies the keyword into text and query; label stays null.
    this.keyword = keyword;
    this.text = keyword;
    this.query = keyword;
  }

  public String getKeyword() {
    return keyword;
  }

  public String getLabel() {
    return label;
  }

  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || SearchHistoryItem.class != o.getClass()) return false;

    SearchHistoryItem item = (SearchHistoryItem) o;

    // Two null keywords are equal; a null keyword never equals a non-null one.
    return this.keyword != null ? this.keyword.equalsIgnoreCase(item.keyword) : item.keyword == null;
  }

  @Override
  public int hashCode() {
    int h = 0;
    if (keyword != null) {
      for (int i = 0; i < keyword.length(); ) {
        int cp = keyword.codePointAt(i);
        // Each code point is folded through upper then lower case, so keywords equal under
        // equalsIgnoreCase get the same hash, as HashSet and HashMap require.
        h = 31 * h + Character.toLowerCase(Character.toUpperCase(cp));
        i += Character.charCount(cp);
      }
    }
    return h;
  }
}

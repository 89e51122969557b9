/*
 * Carries one search-history event: the typed keyword, stored as both keyword and label, plus its
 * list position and active type. The source field defaults to "searchq", and create is a static
 * shorthand for the constructor.
 */
package search.history;

import com.zalnotra.android.search.sap.history.HistoryEvent.ActiveType;

public class HistoryEventData {
  public String keyword;
  public String label;
  public int position;
  public ActiveType activeType;

  public String source = "searchq";

  public HistoryEventData(String inputKeyword, int position, ActiveType activeType) {
    this.keyword = inputKeyword;
    this.label = inputKeyword;
    this.position = position;
    this.activeType = activeType;
  }

  public static HistoryEventData create(String inputKeyword, int position, ActiveType activeType) {
    return new HistoryEventData(inputKeyword, position, activeType);
  }
}

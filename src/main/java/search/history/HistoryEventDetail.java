/*
 * Extends the history event with a text field; the constructor passes inputKeyword to the parent
 * and stores its last argument in text.
 */
package search.history;

import com.zalnotra.android.search.sap.history.HistoryEvent.ActiveType;

public class HistoryEventDetail extends HistoryEventData {
  public String text;

  public HistoryEventDetail(String inputKeyword, int position, ActiveType activeType,
                            String keyword) {
    super(inputKeyword, position, activeType);
    // The parameter named keyword ends up in text, while the inherited keyword and label both hold
    // inputKeyword.
    this.text = keyword;
  }

  public static HistoryEventDetail create(String inputKeyword, int position,
                                                             ActiveType activeType, String text) {
    return new HistoryEventDetail(inputKeyword, position, activeType, text);
  }
}

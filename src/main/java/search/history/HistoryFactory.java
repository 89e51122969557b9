/*
 * Holds no state; create returns a fresh instance on every call.
 */
package search.history;

public class HistoryFactory {

  public static HistoryFactory create() {
    return new HistoryFactory();
  }
}

/*
 * Callback told whether the latest search result has no cells.
 */
package recommend.base;

public interface EmptyListener {
    void onEmpty(boolean isEmpty);
}

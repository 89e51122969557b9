/*
 * Mutable pair of boxed Long values; nothing here rejects null for either.
 */
package app.maintab.navigation;

public class LongPair {
    public LongPair(Long left, Long right) {
        this.first = left;
        this.second = right;
    }

    public Long first;
    public Long second;
}

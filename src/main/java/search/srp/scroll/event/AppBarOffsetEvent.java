/*
 * An immutable event carrying the app bar's vertical offset, built directly or through create.
 */
package search.srp.scroll.event;

/** The app bar's current vertical offset. */
public class AppBarOffsetEvent {
    public final int offset;

    public AppBarOffsetEvent(int offset) {
        this.offset = offset;
    }

    public static AppBarOffsetEvent create(int offset) {
        return new AppBarOffsetEvent(offset);
    }
}

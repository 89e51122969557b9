package search.srp.scroll.event;

/** The result page header's scroll range in pixels, sent when the header is laid out. */
public class HeaderHeightEvent {
    public final int height;

    public HeaderHeightEvent(int height) {
        this.height = height;
    }

    public static HeaderHeightEvent create(int height) {
        return new HeaderHeightEvent(height);
    }
}

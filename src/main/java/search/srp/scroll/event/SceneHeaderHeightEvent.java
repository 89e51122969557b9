package search.srp.scroll.event;

/** The result page header's scroll range in pixels, sent when the header is laid out. */
public class SceneHeaderHeightEvent {
    public final int height;

    public SceneHeaderHeightEvent(int height) {
        this.height = height;
    }

    public static SceneHeaderHeightEvent create(int height) {
        return new SceneHeaderHeightEvent(height);
    }
}

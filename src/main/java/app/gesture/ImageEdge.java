package app.gesture;

/**
 * The edges of a zoomed picture that touch the edges of its view, as flags (a translate answers
 * them combined).
 */
public final class ImageEdge {
    public static final int NONE = 0;
    public static final int LEFT = 1;
    public static final int RIGHT = 1 << 1;
    public static final int TOP = 1 << 2;
    public static final int BOTTOM = 1 << 3;

    private ImageEdge() {
    }
}

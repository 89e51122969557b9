package app.image.loader.event;

/**
 * Told of one event of an image request; the answer says whether the event was handled.
 */
public interface ImageCallback<T> {
    boolean onHappen(T event);
}

package app.image.loader.event;

import app.image.loader.ImageHandle;

/**
 * A request that ended without an image, with its result code (-1: nothing to load from).
 */
public class ImageFailEvent extends ComponentEvent {
    private final int resultCode;

    public ImageFailEvent(String url, ImageHandle ticket, int resultCode) {
        super(url, ticket);
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}

package app.image.loader.event;

import android.graphics.drawable.BitmapDrawable;

import app.image.loader.ImageHandle;

/**
 * A loaded image. Images are decoded whole and not cached, so a result is never intermediate,
 * incomplete or from memory.
 */
public class ImageResult extends ComponentEvent {
    private final BitmapDrawable drawable;

    public ImageResult(String url, ImageHandle ticket, BitmapDrawable drawable) {
        super(url, ticket);
        this.drawable = drawable;
    }

    public BitmapDrawable getDrawable() {
        return drawable;
    }

    /** A placeholder is never handed out as a result. */
    public boolean isPlaceholder() {
        return false;
    }

    public ImageHandle getHandle() {
        return getTicket();
    }

    public boolean isIntermediate() {
        return false;
    }

    public boolean isIncomplete() {
        return false;
    }

    public boolean isFromMemory() {
        return false;
    }
}

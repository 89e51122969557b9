package app.image.loader.event;

import android.graphics.drawable.BitmapDrawable;

import app.image.loader.ImageHandle;

/**
 * A loaded image. Images are decoded whole and not cached, so a result is never intermediate,
 * incomplete or from memory.
 */
public class ImageResult extends ComponentEvent {
    private BitmapDrawable drawable;

    public ImageResult(String url, ImageHandle ticket, BitmapDrawable drawable) {
        super(url, ticket);
        this.drawable = drawable;
    }

    public BitmapDrawable getDrawable() {
        return drawable;
    }

    /** Lets a user drop (null) or replace the drawable it was handed. */
    public void setDrawable(BitmapDrawable drawable) {
        this.drawable = drawable;
    }

    /** A result is only handed out for a loaded image. */
    public boolean isFailed() {
        return false;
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

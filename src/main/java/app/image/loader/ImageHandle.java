package app.image.loader;

import android.text.TextUtils;

/**
 * The handle of a started image request: it can be cancelled, and a caller may mark it done.
 */
public class ImageHandle {
    private final ImageRequest request;
    private volatile boolean done;
    private volatile boolean cancelled;
    private String boundUrl;
    private boolean retained;

    ImageHandle(ImageRequest request) {
        this.request = request;
        this.boundUrl = request.getUrl();
    }

    public void cancel() {
        if (!done && !cancelled) {
            cancelled = true;
            request.onCancelled(this);
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    /** Marks the result as kept by its user (nothing is cached, so nothing is released). */
    public void setRetained(boolean retained) {
        this.retained = retained;
    }

    public void bindUrl(String url) {
        boundUrl = url;
    }

    public boolean isSameUrl(String url) {
        return TextUtils.equals(boundUrl, url);
    }
}

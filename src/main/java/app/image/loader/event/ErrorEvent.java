package app.image.loader.event;

import app.image.loader.ImageHandle;

/**
 * A failed request with its error: the result code and the cause, if one was thrown.
 */
public class ErrorEvent extends ImageFailEvent {
    private final Throwable cause;

    public ErrorEvent(String url, ImageHandle ticket, int resultCode, Throwable cause) {
        super(url, ticket, resultCode);
        this.cause = cause;
    }

    public int getErrorCode() {
        return getResultCode();
    }

    public Throwable getCause() {
        return cause;
    }
}

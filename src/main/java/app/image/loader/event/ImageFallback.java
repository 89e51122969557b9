package app.image.loader.event;

import app.image.loader.ImageRequest;

/**
 * Gives the url to try next after a request failed, or null for none.
 */
public interface ImageFallback {
    String fallbackUrl(ImageRequest request, Throwable throwable);
}

package app.image.loader.event;

import app.image.loader.ImageHandle;

/**
 * An event of an image request: the url it was for and the request's handle.
 */
public class ComponentEvent {
    private final String url;
    private final ImageHandle ticket;

    public ComponentEvent(String url, ImageHandle ticket) {
        this.url = url;
        this.ticket = ticket;
    }

    public String getUrl() {
        return url;
    }

    public ImageHandle getTicket() {
        return ticket;
    }
}

package app.global.image.resource;

/**
 * Urls of the app's own drawables, as the image loader reads them ("res://ID").
 */
public class ResourceUrls {
    public static String fromResource(int resId) {
        return "res://" + resId;
    }
}

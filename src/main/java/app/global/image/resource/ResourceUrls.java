package app.global.image.resource;

/**
 * Urls of the app's own drawables ("res://ID") and of local files ("file://PATH"), as the image
 * loader reads them.
 */
public class ResourceUrls {
    public static String fromResource(int resId) {
        return "res://" + resId;
    }

    public static String fromFile(String path) {
        return path == null || path.startsWith("file://") ? path : "file://" + path;
    }
}

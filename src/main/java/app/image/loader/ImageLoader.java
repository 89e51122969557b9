package app.image.loader;

/**
 * The app's image loader: load(url) makes a request, which decodes the image and tells its
 * listeners or fills an ImageView. Images come from this device only (resources, assets, files);
 * a network url ends in a failure with result code -1, so views keep their placeholder.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader instance() {
        return INSTANCE;
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public static ImageLoader get() {
        return INSTANCE;
    }

    public ImageRequest load(String url) {
        return new ImageRequest(url);
    }

    /** This loader keeps no cache, so the inspector's keys name nothing. */
    public ImageRequest load(String url, CacheKeyInspector inspector) {
        return load(url);
    }

    /** Cancels the request behind the handle; a null handle is ignored. */
    public void cancel(ImageHandle handle) {
        if (handle != null) {
            handle.cancel();
        }
    }
}

package app.image.loader;

/**
 * The app's image loader: load(url) makes a request, which decodes the image and tells its
 * listeners or fills an ImageView. Images come from this device only (resources, assets, files,
 * and the pictures the image host stand-in keeps); any other network url ends in a failure with
 * result code -1, so views keep their placeholder.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    /** The image SDK's settings as the "phenix" start task gives them (kept, not applied here). */
    private final g.r.t.c.i_2 settings = new g.r.t.c.i_2();
    public volatile android.content.Context context;
    public volatile boolean built;

    public static ImageLoader instance() {
        return INSTANCE;
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public static ImageLoader get() {
        return INSTANCE;
    }

    /** The image SDK's start calls under their shrunk names: with(context), settings, build, settings read back. */
    public ImageLoader E(android.content.Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public g.r.t.c.i_2 g() {
        return settings;
    }

    public void j() {
        built = true;
    }

    public g.r.t.c.i_2 k() {
        return settings;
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

package app;

/**
 * Fixed texts and addresses of the image-search pages.
 */
public class AppEnv {

    public static String networkErrorText = "Network is not available, please try again";
    public static String imageErrorText = "The picture could not be read, please try another one";
    public static final String ERR_PREFIX_2_3 = "Something went wrong, please try again";
    public static final String ERR_GENERIC_PREFIX = "Search failed, please try again";
    public static final String ERR_PREFIX_5 = "The picture could not be searched, please try another one";
    public static final String ERR_PREFIX_6 = "The picture could not be uploaded, please try again";
    public static final String ERR_PREFIX_CONFIRM = "This picture cannot be searched";

    /** True for a link to the app's image search (its path starts with /imagesearch/). */
    public static boolean isImageSearchUrl(String url) {
        if (url == null) {
            return false;
        }
        String path = android.net.Uri.parse(url).getPath();
        return path != null && path.startsWith("/imagesearch/");
    }

    public static String getBaseUrl() {
        return "https://www.shop.example";
    }
}

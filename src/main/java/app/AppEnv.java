package app;

/**
 * Fixed texts and addresses of the image-search pages.
 */
public class AppEnv {

    public static String networkErrorText = "Network is not available, please try again";
    public static String imageErrorText = "The picture could not be read, please try another one";
    public static final String ERR_PREFIX_2_3 = "Something went wrong, please try again";

    public static String getBaseUrl() {
        return "https://www.shop.example";
    }
}

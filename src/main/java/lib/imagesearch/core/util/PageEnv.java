package lib.imagesearch.core.util;

/**
 * Settings of the image-search result page.
 */
public class PageEnv {

    /** Load the result page while the image still uploads. */
    public static boolean preloadEnabled = false;
}

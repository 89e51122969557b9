package lib.imagesearch.core;

/**
 * A page made of components (the tabs of the capture page): its Weex modules reach a component by
 * its class.
 */
public interface ComponentHostActivity {

    /** The page's component of class cls, or null when the page has none. */
    <T> T getComponent(Class<T> cls);
}

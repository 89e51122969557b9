package app.init.lifecycle;

/**
 * Hub service: whether the app's launch has got as far as the main screen's set-up.
 */
public interface AppInitState {
    boolean isInitialized();
}

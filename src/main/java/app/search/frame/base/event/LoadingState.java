package app.search.frame.base.event;

/** Marker event posted on a recommend page to put its list back into the loading state. */
public class LoadingState {

    public static LoadingState create() {
        return new LoadingState();
    }
}

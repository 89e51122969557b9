package search.srp.page.event;

/** Marker event posted on a result page to take its footer out of the loading state. */
public class StopLoadingEvent {

    public static StopLoadingEvent create() {
        return new StopLoadingEvent();
    }
}

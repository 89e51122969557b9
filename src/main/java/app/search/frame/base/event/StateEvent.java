package app.search.frame.base.event;

/** Marker event posted on a recommend page after its list scrolled, so cells re-check their state. */
public class StateEvent {

    public static StateEvent create() {
        return new StateEvent();
    }
}

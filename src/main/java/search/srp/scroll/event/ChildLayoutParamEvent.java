package search.srp.scroll.event;

/** A layout value for the first visible child of the app bar. */
public class ChildLayoutParamEvent {
    public final int value;

    public ChildLayoutParamEvent(int value) {
        this.value = value;
    }
}

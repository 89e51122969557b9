package search.srp.scroll.event;

/** Asks the header to put the app bar back at offset 0. */
public class ResetAppBarEvent {
}

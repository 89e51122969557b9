package app.srp.filter.widget;

// Event that clears the current filter selection.
public class EmptyFilterMarker {
}

/*
 * Declares an empty marker interface with no methods.
 */
package ui.widget;

public interface IconButtonMarker {
}

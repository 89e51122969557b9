/*
 * Declares an empty interface for component events, with no members.
 */
package app.event;

public interface ComponentEvent {

}

/*
 * Empty marker event with a static factory; it carries no data.
 */
package app.srp.filter.event;

public class DismissEvent {

    public DismissEvent(){}

    public static DismissEvent create() {
        return new DismissEvent();
    }
}

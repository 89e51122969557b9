/*
 * Empty marker event; DropListPresenterImpl closes the drop list on receiving it.
 */
package app.srp.filter.event;

public class ClearEvent {
    public ClearEvent(){}
}

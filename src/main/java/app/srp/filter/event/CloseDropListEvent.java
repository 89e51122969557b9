/*
 * Empty marker posted to the child page scope whenever the drop list closes.
 */
package app.srp.filter.event;

public class CloseDropListEvent {
    public CloseDropListEvent(){}

    public static CloseDropListEvent create(){
        return new CloseDropListEvent();
    }
}

/*
 * Empty marker event with a static factory; it carries no data.
 */
package app.srp.filter.event;

public class ResetEvent {
    public ResetEvent(){}

    public static ResetEvent create(){
        return new ResetEvent();
    }
}

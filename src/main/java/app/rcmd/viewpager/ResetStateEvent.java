/*
 * Empty event; on receipt the presenter refreshes the non-current recommendation lists.
 */
package app.rcmd.viewpager;

public class ResetStateEvent {

    public static ResetStateEvent create() {
        return new ResetStateEvent();
    }
}

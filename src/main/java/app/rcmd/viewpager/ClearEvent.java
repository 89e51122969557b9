/*
 * Empty marker event; on receipt the view pager presenter empties its adapter.
 */
package app.rcmd.viewpager;

public class ClearEvent {
}

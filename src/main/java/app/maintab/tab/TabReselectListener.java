/*
 * Single callback, onReselect, with no arguments and no result.
 */
package app.maintab.tab;

public interface TabReselectListener {

    void onReselect();
}

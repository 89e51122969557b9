/*
 * Immutable wrapper carrying one boolean, fixed at construction and read as a field.
 */
package app.hybrid.route;

public class FlagHolder {

    public final boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

}

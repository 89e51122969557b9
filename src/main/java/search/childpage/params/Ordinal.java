/*
 * Wraps one int ordinal; of is a shorthand for the constructor.
 */
package search.childpage.params;

public class Ordinal {
    public int ordinal;

    public Ordinal(int ordinal1) {
        this.ordinal = ordinal1;
    }

    public static Ordinal of(int newIndex) {

        return new Ordinal(newIndex);
    }
}

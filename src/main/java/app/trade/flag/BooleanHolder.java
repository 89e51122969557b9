/*
 * Wraps a nullable Boolean in a public, mutable field.
 */
package app.trade.flag;

public class BooleanHolder {

    public Boolean value;

    public BooleanHolder(Boolean value) {
        this.value = value;
    }

    public Boolean getValue() {
        return value;
    }
}

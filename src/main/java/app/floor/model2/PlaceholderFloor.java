/*
 * Empty payment floor with no component, no floor name and no members of its own.
 */
package app.floor.model2;

public class PlaceholderFloor extends PaymentFloor {

    protected PlaceholderFloor() {
        super(null, null);
    }

}

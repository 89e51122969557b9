/*
 * ID_TWO is the variable id under which FloorItemBindingImpl accepts its view model.
 */
package app.databinding;

public class IdConstants {
    public static final int ID_ONE = 9;
    public static final int ID_TWO = 10;
}

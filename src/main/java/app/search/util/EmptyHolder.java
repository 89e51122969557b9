/*
 * Class with no fields or methods beyond the implicit constructor.
 */
package app.search.util;

public class EmptyHolder {
}

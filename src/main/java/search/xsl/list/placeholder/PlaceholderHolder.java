/*
 * Declares an empty class with no fields or methods.
 */
package search.xsl.list.placeholder;

public class PlaceholderHolder {
}

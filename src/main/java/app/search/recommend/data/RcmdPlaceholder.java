/*
 * Declares an empty class with no fields, methods or behavior.
 */
package app.search.recommend.data;

public class RcmdPlaceholder {
    //占位
}

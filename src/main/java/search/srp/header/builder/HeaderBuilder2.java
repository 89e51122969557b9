/*
 * Builder with no state; create() only returns a new instance.
 */
package search.srp.header.builder;

public class HeaderBuilder2 {

    public static HeaderBuilder2 create() {
        return new HeaderBuilder2();
    }
}

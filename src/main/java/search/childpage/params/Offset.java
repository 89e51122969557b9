/*
 * Mutable holder for a single int offset, built through of.
 */
package search.childpage.params;

public class Offset {
    public int offset;

    public static Offset of(int offset1){
        Offset p = new Offset();
        p.offset = offset1;
        return p;
    }
}

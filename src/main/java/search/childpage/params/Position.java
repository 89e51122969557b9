/*
 * Mutable holder for a single int position, created through of.
 */
package search.childpage.params;

public class Position {
    public int position;

    public static Position of(int position1){
        Position p = new Position();
        p.position = position1;
        return p;
    }
}

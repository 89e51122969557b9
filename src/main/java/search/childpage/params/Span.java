/*
 * Holds a pair of start and end ints; of assigns them in argument order.
 */
package search.childpage.params;

public class Span {
    public int start, end;

    public static Span of(int position1, int position2){
        Span span = new Span();
        span.start = position1;
        span.end = position2;
        return span;
    }
}

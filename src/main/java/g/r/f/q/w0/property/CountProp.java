/*
 * Property carrying a public int count that starts at 0.
 */
package g.r.f.q.w0.property;

public class CountProp extends BaseProp {
    public int count;

    public CountProp(long id) {
        super(id);
    }
}

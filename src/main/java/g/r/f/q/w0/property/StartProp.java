/*
 * IntBindProp subtype that adds nothing beyond passing its id up.
 */
package g.r.f.q.w0.property;

public class StartProp extends IntBindProp {
    public StartProp(long id) {
        super(id);
    }
}

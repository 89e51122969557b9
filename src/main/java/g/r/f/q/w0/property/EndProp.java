/*
 * IntBindProp subtype that adds nothing beyond passing its id up.
 */
package g.r.f.q.w0.property;

public class EndProp extends IntBindProp {
    public EndProp(long id) {
        super(id);
    }
}

/*
 * A ViewProp subtype that adds nothing beyond passing its id up to the parent class.
 */
package g.r.f.q.w0.property;

public class ExtViewProp extends ViewProp {
    public ExtViewProp(long id) {
        super(id);
    }
}

/*
 * Property with a boolean binding hook that is empty at this level.
 */
package g.r.f.q.w0.property;

public class BoolProp extends BaseProp {
    public BoolProp(long id) {
        super(id);
    }

    public void bindBoolean(boolean value) {

    }
}

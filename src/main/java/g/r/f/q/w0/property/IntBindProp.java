/*
 * Property with an int binding hook that is empty at this level.
 */
package g.r.f.q.w0.property;

public class IntBindProp extends BaseProp {
    public IntBindProp(long id) {
        super(id);
    }

    public void bindInt(int value) {

    }
}

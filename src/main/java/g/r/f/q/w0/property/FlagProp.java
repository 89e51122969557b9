/*
 * Property with a selected flag, false by default, alongside the inherited key and enabled flag.
 */
package g.r.f.q.w0.property;

public class FlagProp extends BaseProp {
    public boolean selected;

    public FlagProp(long id) {
        super(id);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean flag) {
        selected = flag;
    }
}

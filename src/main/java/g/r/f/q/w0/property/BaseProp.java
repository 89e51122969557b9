/*
 * Base property holding a long key fixed at construction and an enabled flag, which starts false
 * and can be changed later.
 */
package g.r.f.q.w0.property;

public class BaseProp {
    public long key;
    public boolean enabled;

    public BaseProp(long id) {
        key = id;
    }

    public long getKey() {
        return key;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean flag) {
        enabled = flag;
    }
}

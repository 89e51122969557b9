/*
 * Wraps one ViewBinder as an entry of FlatAdapter's flat binder list.
 */
package flatview;

public class BinderItem {
    public final ViewBinder binder;


    public BinderItem(ItemHolder item, ViewBinder binder){
        this.binder = binder;
    }

    public ViewBinder getBinder() {
        return binder;
    }
}

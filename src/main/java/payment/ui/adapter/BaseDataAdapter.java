/*
 * Keeps a nullable item list and reads count and items without failing while no list is set.
 */
package payment.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.List;

public abstract class BaseDataAdapter<T> extends AdapterBase {

    public List<T>   items;


    public BaseDataAdapter(
            Context context) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public T getItem(int position) {
        // With no list this returns null; a position outside a set list throws from List.get.
        return items != null ? items.get(position) : null;
    }

    public void setItems(List<T> vms) {
        items = vms;
    }

}

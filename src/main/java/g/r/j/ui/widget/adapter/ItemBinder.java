/*
 * Fills one row's holder with its item; adapters implement it.
 */
package g.r.j.ui.widget.adapter;

public interface ItemBinder<T> {
    void bind(ViewHolder2 holder, T item);
}

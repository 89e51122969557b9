/*
 * Base ViewPager adapter that owns an item list plus the context and inflater subclasses use to
 * build pages.
 */
package payment.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ListPagerAdapter<T> extends PagerAdapter {
    public ArrayList<T> items = new ArrayList<T>();
    public Context context;
    public LayoutInflater inflater;

    public ListPagerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the given list, which must be non-null, then asks the pager to rebuild.
     */
    public void replaceItems(List<T> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on each data change.
        return POSITION_NONE;
    }
}

/*
 * View operations the location presenter uses to draw group and item tags, set the title and mark
 * tags. In LocationViewImpl, clearOptions clears the item row's selection, clearItemOptions clears
 * the group row's selection, and resetSelection empties the item row.
 */
package app.srp.filter.location;

import com.taobao.android.searchbaseframe.widget.ViewContract;
import android.view.View;
import android.view.ViewGroup;

import com.zalnotra.android.search.srp.filter.bean.LocationFilterGroupBean;


public interface LocationView extends ViewContract<ViewGroup, LocationCallback> {

    void clearOptions();
    void addItemOption(String text, boolean selected, LocationFilterGroupBean.Item item);
    void addGroupOption(String text, boolean selected, LocationFilterGroupBean.LocationGroup groupItem);
    void clearItemOptions();
    void hideOptions();
    void showOptions();
    void resetSelection();
    void setTitle(String title);
    void setSelectedView(View v, boolean select);
}

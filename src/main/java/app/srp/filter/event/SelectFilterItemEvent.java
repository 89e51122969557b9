/*
 * Carries the filter item the user tapped; DropListPresenterImpl posts it to the "childPageWidget"
 * scope right after closing the drop list.
 */
package app.srp.filter.event;

import com.zalnotra.android.search.srp.filter.bean.FilterItemKVBean;

/**
 * Description : sort bar drop list pop item selected
 */
public class SelectFilterItemEvent{

    public FilterItemKVBean item;

    public SelectFilterItemEvent(){}

    public static SelectFilterItemEvent create(FilterItemKVBean item){
        SelectFilterItemEvent event=new SelectFilterItemEvent();
        event.item=item;
        return event;
    }
}

/*
 * Wraps one sort bar item for an event bus post; create only assigns the given reference, so a
 * null item stays null.
 */
package app.srp.filter.event;

import com.zalnotra.android.search.srp.sortbar.bean.LasSrpSortBarItemBean;

/**
 * Description : sort bar drop list pop item selected
 */
public class SelectSortBarItemEvent {

    public LasSrpSortBarItemBean item;

    public SelectSortBarItemEvent(){}

    public static SelectSortBarItemEvent create(LasSrpSortBarItemBean item){
        SelectSortBarItemEvent event=new SelectSortBarItemEvent();
        event.item=item;
        return event;
    }
}

/*
 * Holds an anchor view and a list of sort bar items for a drop list request; both the constructor
 * and create only store the references, so the list is shared with the caller.
 */
package app.srp.filter.event;

import android.view.View;

import com.zalnotra.android.search.srp.sortbar.bean.LasSrpSortBarItemBean;

import java.util.List;

/**
 * Description : Show sort bar drop list pop
 */
public class ShowSortBarEvent {

    public View anchorView;

    public List<LasSrpSortBarItemBean> items;

    public ShowSortBarEvent(View anchorView,List<LasSrpSortBarItemBean> items){
        this.anchorView=anchorView;
        this.items=items;
    }

    public static ShowSortBarEvent create(View anchorView,List<LasSrpSortBarItemBean> items){
        return new ShowSortBarEvent(anchorView,items);
    }
}

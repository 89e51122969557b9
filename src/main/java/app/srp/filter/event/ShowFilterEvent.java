/*
 * Asks the drop-list presenter to open the filter list under anchorView; its handler passes all
 * three fields to onSortClicked, which renders the items and marks the one whose value equals
 * selectedValue.
 */
package app.srp.filter.event;

import android.view.View;

import com.zalnotra.android.search.srp.filter.bean.FilterItemKVBean;

import java.util.List;

/**
 * Description : Show sort bar drop list pop
 */
public class ShowFilterEvent {

    public View anchorView;

    public List<FilterItemKVBean> items;

    public String selectedValue;

    public ShowFilterEvent(View anchorView,List<FilterItemKVBean> items,String selectedValue){
        this.anchorView=anchorView;
        this.items=items;
        this.selectedValue=selectedValue;
    }


    public static ShowFilterEvent create(View anchorView,List<FilterItemKVBean> items,String selectedValue){
        return new ShowFilterEvent(anchorView,items,selectedValue);
    }

}

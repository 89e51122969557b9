package app.srp.filter.widget2;

import android.view.View;
import android.widget.FrameLayout;

import com.zalnotra.android.search.srp.filter.bean.FilterItemKVBean;

import com.taobao.android.searchbaseframe.widget.ViewContract;

import java.util.List;

/**
 * Description : View for sort bar drop list
 *
 */
public interface DropListView extends ViewContract<FrameLayout,DropListPresenter>{

    /**
     * render sort bar drop list
     * @param items items in drop list
     * @param selectedValue selected item's value
     */
    void renderItems(List<FilterItemKVBean> items,String selectedValue);

    void removeAllViews();

    void showAtAnchor(View anchor);

    /**
     * Must be safe to call when nothing is shown, because hide paths call it unconditionally.
     */
    void dismissPopup();
}

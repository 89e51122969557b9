/*
 * View contract for the list header: a LinearLayout root that exposes its header, parent and child
 * containers, and adds or removes child views and sets margins, paddings and height.
 */
package search.xsl.header;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taobao.android.searchbaseframe.widget.ViewContract;

public interface ListHeaderView extends ViewContract<LinearLayout, ListHeaderPresenter>{
    View getHeaderView();

    void setMargins(int w, int h);

    void clearChildren();

    void setHeight(int height);

    void addViewAt(View view, int index);

    ViewGroup getChildContainer();

    void removeView(View view);

    void setPaddings(int leftAndRight, int topAndBottom);

    ViewGroup getParentContainer();
}

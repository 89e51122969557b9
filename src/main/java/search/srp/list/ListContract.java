/*
 * Contract for the result list widget. It has a RelativeLayout root, takes scroll callbacks from
 * the partner recycler and cell exposure events, and reads and writes the blank height.
 */
package search.srp.list;

import android.widget.RelativeLayout;

import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;

import com.taobao.android.searchbaseframe.datasource.CellExposureListener;
import com.taobao.android.searchbaseframe.widget.Widget;

public interface ListContract extends Widget<Void, RelativeLayout>, PartnerRecyclerView.ScrollListener, CellExposureListener {
    void setBlankHeight(int height);
    int getBlankHeight();
}

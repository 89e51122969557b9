/*
 * View contract for the alternative footer, limited to a loading toggle and a reset to the initial
 * state.
 */
package search.srp.footer.alt;

import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.widget.ViewContract;

public interface AltFooterView extends ViewContract<FrameLayout, AltFooterPresenterContract> {

    void setLoading(boolean isLoading); //loading显示

    void reset(); //初始reset状态

}

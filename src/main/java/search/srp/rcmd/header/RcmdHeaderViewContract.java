/*
 * Header view contract: a FrameLayout root whose content can be replaced, or cleared by passing
 * null.
 */
package search.srp.rcmd.header;

import android.view.View;
import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.widget.ViewContract;

public interface RcmdHeaderViewContract extends ViewContract<FrameLayout, RcmdHeaderPresenterContract> {
    
    void setContent(View view);
}

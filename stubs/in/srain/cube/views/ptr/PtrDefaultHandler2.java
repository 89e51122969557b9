// Stand-in for ultra-ptr's default load-more handler (see PtrFrameLayout): a refresh or load-more
// may start when the content is there (no drag position is kept by the stand-in frame).
package in.srain.cube.views.ptr;

import android.view.View;

public abstract class PtrDefaultHandler2 implements PtrHandler2 {
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content != null;
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return content != null;
    }
}

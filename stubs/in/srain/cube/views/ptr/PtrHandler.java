// Stand-in for ultra-ptr's refresh handler (see PtrFrameLayout): may a refresh start, and its start.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
